/*
 * Stands in for the outline holder R8 filed under androidsvg's SVG$Unit$EnumUnboxingLocalUtility
 * for lowered Compose code: a string resource read inside its own replace group (opened with
 * [key], closed again at once). It hands on to the real stringResource.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object `SVG$Unit$EnumUnboxingLocalUtility` {
    private val string: @Composable (Int) -> String = { androidx.compose.ui.res.stringResource(it) }

    /** [same] is the composer again, as R8 passes it; [isNode] is the end flag of the group (false). */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun m(composer: Composer, key: Int, id: Int, same: Composer, isNode: Boolean): String {
        composer.startReplaceGroup(key)
        val text = (string as (Int, Composer, Int) -> String)(id, composer, 0)
        composer.endReplaceGroup()
        return text
    }
}
