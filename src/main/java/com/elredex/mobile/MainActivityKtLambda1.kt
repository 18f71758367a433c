/*
 * Three composable bodies share one Function2 that takes a composer and a changed-flags Int, and
 * classId picks which one runs: id 0 runs HighRefreshRateEffect with flag, id 1 shows a cast label
 * chosen by flag, and any other id shows a GlassSwitch given flag.
 */
package com.elredex.mobile

import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.GapComposer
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
                val composer = p1 as GapComposer
                p2 as Int
                HighRefreshRateEffect(flag, composer, updateChangedFlags(1))
                return unit
            }
            1.toByte() -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                // shouldExecute gets bit 0 of the flags and whether the low two bits differ from
                // 2; when it returns false, skipToGroupEnd skips this group's body.
                if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    // If flag is true the cast-session string is shown, otherwise the
                    // cast-to-device string.
                    val string = stringResource(if (flag) R.string.playerui_cast_session else R.string.playerui_cast_to_device, composer)
                    Text_Nvy7gAk(string, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
        // Ids other than 0 and 1 fall through to the switch, with the same skip check as the label
        // case.
        val composer = p1 as GapComposer
        val intValue = p2 as Int
        if (composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
            GlassSwitch(flag, null, null, false, composer, 48, 12)
        } else {
            composer.skipToGroupEnd()
        }
        return unit
    }
}
