/*
 * Re-runs the programme detail sheet when the composer asks for recomposition. The object captures
 * the channel, the programme, nowMs, the active flag and the four callbacks, and invoke passes
 * them unchanged to LiveTvScreenKt.ProgramDetailSheet.
 */
package com.elredex.feature.livetv

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram

/** Re-runs [LiveTvScreenKt.ProgramDetailSheet] with the captured arguments when it recomposes. */
class ProgramDetailSheetRecompose(
    private val channel: Channel,
    private val program: EpgProgram,
    private val nowMs: Long,
    private val isActive: Boolean,
    private val onPlay: () -> Unit,
    private val onHistory: () -> Unit,
    private val onReminder: () -> Unit,
    private val onDismiss: () -> Unit,
    changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(`$composer`: GapComposer, `$force`: Int) {
        // The changed flags passed on are computed by Stack.updateChangedFlags from a fixed value.
        val updateChangedFlags = Stack.updateChangedFlags(12582913)
        LiveTvScreenKt.ProgramDetailSheet(
            channel,
            program,
            nowMs,
            isActive,
            onPlay,
            onHistory,
            onReminder,
            onDismiss,
            `$composer`,
            updateChangedFlags,
        )
    }
}
