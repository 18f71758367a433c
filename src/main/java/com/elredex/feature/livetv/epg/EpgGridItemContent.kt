/*
 * Draws one channel row of the guide: a fixed 96 dp channel cell that passes its channel to the
 * click callback, then that channel's programme lane. The lane gets the horizontal offset as a
 * lambda over state.scrollX, not as a value.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram

/** One grid row: the fixed-width channel cell followed by the programme lane. */
@Composable
fun EpgGridItemContent(
    channel: Channel,
    rowHeight: Dp,
    onChannelClick: (Channel) -> Unit,
    viewport: EpgViewport,
    window: LongRange,
    nowMs: Long,
    reminders: Set<String>,
    state: EpgGridState,
    onProgramClick: (EpgProgram, Boolean) -> Unit,
    onProgramLongClick: (EpgProgram, Boolean) -> Unit,
    onProgramFocused: (EpgProgram) -> Unit,
    programsByChannel: Map<String, List<EpgProgram>>,
) {
    Row(Modifier.fillMaxWidth().height(rowHeight)) {
        ChannelCell(channel, Modifier.width(96.dp).fillMaxHeight()) { onChannelClick(channel) }

        // Channels without a guide id get an empty lane.
        val programs = channel.epgChannelId?.let { programsByChannel[it] } ?: emptyList()
        // weight(1f) gives the lane all the width left after the channel cell. Every row built by
        // the lazy list gets the same state and viewport, so all lanes share one offset and one
        // time scale.
        ProgramRow(
            channel,
            programs,
            viewport,
            window,
            nowMs,
            reminders,
            { state.scrollX },
            onProgramClick,
            onProgramLongClick,
            onProgramFocused,
            Modifier.weight(1.0f).fillMaxHeight(),
        )
    }
}
