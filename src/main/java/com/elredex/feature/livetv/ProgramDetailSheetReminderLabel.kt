/*
 * Composes the reminder GlassButton's text: when reminderOn is true it shows
 * livetv_reminder_remove, otherwise livetv_reminder_add. ProgramDetailSheetActions passes the same
 * flag that chooses the bell icon, so the label and the icon stay in step.
 */
package com.elredex.feature.livetv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.GapComposer
import androidx.compose.material3.TextKt
import androidx.room.Room
import com.elredex.mobile.R

class ProgramDetailSheetReminderLabel(private val reminderOn: Boolean) : (RowScope, GapComposer, Int) -> Unit {
    override fun invoke(
        `$this$GlassButton`: RowScope,
        `$composer`: GapComposer,
        `$changed`: Int,
        ) {
        if (`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 16)) {
            // Resolved on every run; passing null as the style leaves Text on its default style.
            val text = if (reminderOn) {
                Room.stringResource(R.string.livetv_reminder_remove, `$composer`)
            } else {
                Room.stringResource(R.string.livetv_reminder_add, `$composer`)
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
