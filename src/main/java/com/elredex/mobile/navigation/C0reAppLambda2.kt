/*
 * Composes one of two single-parameter sub-trees: classId 0 shows MiniPlayerHost with a cached
 * expand callback, and any other classId shows AppNavHost with the given content padding. Both
 * branches record whether the parameter changed, then either compose or skip the whole group.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.mobile.navigation

import com.elredex.core.common.ui.compose
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.elredex.feature.playerui.MiniPlayerHost

// Remembered sub-composables (MiniPlayerHost content, the NavHost wrapper).
class C0reAppLambda2(private val controller: NavHostController, private val classId: Byte) :
    Function3<Any?, Composer, Int, Unit> {
    override fun invoke(param: Any?, composer: Composer, flags: Int) {
        var changed = flags
        when (classId.toInt()) {
            0 -> {
                val modifier = param as Modifier
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 4 else 2)
                }
                // Skips only when the masked flags equal 18; for example, flags 16 with an
                // unchanged modifier become 18 and skip, while a changed one gives 20, masks to 16
                // and composes.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val onExpand = composer.cache(composer.changedInstance(controller)) { C0reAppLambda0(controller, 1) }
                    composer.compose { MiniPlayerHost(onExpand, modifier) }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val contentPadding = param as PaddingValues
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(contentPadding)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The contentPadding flag bits are shifted three places into AppNavHost's
                    // second parameter slot, so flags 18 become 144, masked to 16.
                    AppNavHost(controller, contentPadding, composer, changed shl 3 and 0x70)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
