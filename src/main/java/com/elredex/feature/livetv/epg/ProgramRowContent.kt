/*
 * Wraps a ProgramRow call as a composable lambda object. All row inputs and callbacks are captured
 * at construction, so the row is drawn from those fixed values.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import kotlin.ranges.LongRange

internal class ProgramRowContent(
    private val channel: Channel,
    private val programs: List<EpgProgram>,
    private val viewport: EpgViewport,
    private val range: LongRange,
    private val time: Long,
    private val selected: Set<String>,
    private val scrollOffset: () -> Float,
    private val onProgramClick: (Channel, EpgProgram) -> Unit,
    private val onProgramFocus: (Channel, EpgProgram) -> Unit,
    private val onTimeChange: (Long) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable override operator fun invoke() {
        // The arguments are positional, so their order must match ProgramRow's parameter list
        // exactly.
        ProgramRow(channel, programs, viewport, range, time, selected, scrollOffset, onProgramClick, onProgramFocus, onTimeChange, modifier)
    }
}
