/*
 * Composes the text of an onboarding GlassButton: when addSource is true it shows the
 * onboarding_add_source string, otherwise onboarding_next, with no explicit text style.
 */
package com.elredex.feature.livetv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.room.Room
import com.elredex.mobile.R

class ProgramDetailSheetOnboardingLabel(private val addSource: Boolean) : (RowScope, GapComposer, Int) -> Unit {
    override fun invoke(
        `$this$GlassButton`: RowScope,
        `$composer`: GapComposer,
        `$changed`: Int,
        ) {
        if (`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 16)) {
            // The string is chosen on every run, so the caller changes the label by creating the
            // object with a different addSource.
            val text = if (addSource) {
                Room.stringResource(R.string.onboarding_add_source, `$composer`)
            } else {
                Room.stringResource(R.string.onboarding_next, `$composer`)
            }
            TextKt.Text_Nvy7gAk(
                text,
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                `$composer`,
                0,
                0,
                262142,
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
