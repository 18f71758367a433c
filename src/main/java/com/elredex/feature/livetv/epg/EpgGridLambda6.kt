/*
 * Fills the grid's lazy list with one row per channel, in list order. Every callback, the shared
 * scroll state and the programme map go unchanged to each row.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.unit.Dp
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram

/** Lazy list content of the grid: one row per channel. */
class LambdaItemContent(
    private val channels: List<Channel>,
    private val rowHeight: Dp,
    private val onChannelClick: (Channel) -> Unit,
    private val viewport: EpgViewport,
    private val window: LongRange,
    private val nowMs: Long,
    private val reminders: Set<String>,
    private val state: EpgGridState,
    private val onProgramClick: (EpgProgram, Boolean) -> Unit,
    private val onProgramLongClick: (EpgProgram, Boolean) -> Unit,
    private val onProgramFocused: (EpgProgram) -> Unit,
    private val programsByChannel: Map<String, List<EpgProgram>>,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // Rows are keyed by channel id, so ids must be unique, because a lazy list rejects
        // duplicate keys. One content type lets any row slot be reused for any channel.
        content.items(
            channels,
            key = { it.id },
            contentType = { "epg_row" },
        ) { channel ->
            EpgGridItemContent(
                channel, rowHeight, onChannelClick,
                viewport, window, nowMs, reminders, state, onProgramClick,
                onProgramLongClick, onProgramFocused, programsByChannel,
            )
        }
    }
}
