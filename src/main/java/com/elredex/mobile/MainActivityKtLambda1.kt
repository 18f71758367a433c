@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
/*
 * Three composable bodies share one Function2 that takes a composer and a changed-flags Int, and
 * classId picks which one runs: id 0 runs HighRefreshRateEffect with flag, id 1 shows a cast label
 * chosen by flag, and any other id shows a GlassSwitch given flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.mobile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.res.stringResource
import com.elredex.core.designsystem.component.GlassSwitch

class MainActivityKtLambda1(private val classId: Byte, private val flag: Boolean) : Function2<Any?, Any?, Any?> {
    /**
     * unusedFlags is ignored, and this constructor always picks id 0, the effect case.
     */
    constructor(flag: Boolean, unusedFlags: Int) : this(0, flag)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (classId) {
            0.toByte() -> {
                val composer = p1 as Composer
                p2 as Int
                HighRefreshRateEffect(flag, composer, updateChangedFlags(1))
                return unit
            }
            1.toByte() -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // shouldExecute gets whether the low two bits differ from 2 and bit 0 of the
                // flags; when it returns false, skipToGroupEnd skips this group's body.
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    // If flag is true the cast-session string is shown, otherwise the
                    // cast-to-device string.
                    ((@Composable {
                        val string = stringResource(if (flag) R.string.playerui_cast_session else R.string.playerui_cast_to_device)
                        Text(string)
                    }) as Any as (Composer, Int) -> Unit).invoke(composer, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
        // Ids other than 0 and 1 fall through to the switch, with the same skip check as the label
        // case.
        val composer = p1 as Composer
        val intValue = p2 as Int
        if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
            ((@Composable { GlassSwitch(flag, null) }) as Any as (Composer, Int) -> Unit).invoke(composer, 1)
        } else {
            composer.skipToGroupEnd()
        }
        return unit
    }
}
