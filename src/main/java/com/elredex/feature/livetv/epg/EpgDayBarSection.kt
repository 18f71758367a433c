/*
 * Builds the handler that turns a chosen day into a clamped jump time stored in
 * state.pendingJumpMs, then shows EpgDayBar with that handler and the current selection.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId

@Composable
fun EpgDayBarSection(days: List<EpgDay>,
    zone: ZoneId,
    state: EpgGridState,
    anchorMs: Long,
    minMs: Long,
    maxMs: Long,
    selected: State<Int>,) {
    // This state is read here, so the section recomposes whenever the selection changes.
    val selectedIndex by selected
    val onSelectDay = remember(state, anchorMs, zone, minMs, maxMs) {
        { d: EpgDay ->
            val targetMs: Long =
                if (d.offset == 0) {
                    // Choosing today jumps straight to the anchor time.
                    anchorMs
                } else {
                    // Other days keep the anchor's local time of day. For example, an anchor at
                    // 20:30 in zone with offset 1 gives the next day's date at 20:30.
                    val localTime =
                        Instant
                            .ofEpochMilli(anchorMs)
                            .atZone(zone)
                            .toLocalTime()
                    d.date
                        .atTime(localTime)
                        .atZone(zone)
                        .toInstant()
                        .toEpochMilli()
                }
            // The upper bound is kept at or above minMs, so coerceIn never gets an empty range.
            // For example, min 1000 and max 1000 give 1000..1000.
            state.pendingJumpMs = targetMs.coerceIn(minMs, (maxMs - 1L).coerceAtLeast(minMs))
        }
    }
    EpgDayBar(
        days = days,
        selectedIndex = selectedIndex,
        onSelectDay = onSelectDay,
        modifier = Modifier,
    )
}
