package com.elredex.feature.livetv

import com.elredex.feature.livetv.epg.EpgRequest
import com.elredex.feature.livetv.epg.EpgViewModel

internal fun EpgViewModel.requestEpgForViewport(
    firstIndex: Int,
    lastIndex: Int,
    startMillis: Long,
    endMillis: Long
) {
    // Request guide data for the visible rows plus a margin of rows on each side,
    // widening the time range by three hours in both directions.
    val channels = loadedChannels.value.orEmpty()
    if (channels.isEmpty()) return

    val overscan = 12
    val safeStart = (firstIndex - overscan).coerceAtLeast(0)
    val safeEnd = (lastIndex + overscan).coerceAtMost(channels.lastIndex)
    // A first index more than twelve rows past the last channel leaves the start beyond the end;
    // returning here keeps subList from throwing.
    if (safeStart > safeEnd) return

    // The end bound is exclusive, hence the +1.
    val visibleChannels = channels.subList(safeStart, safeEnd + 1)
    // 3 * 60 * 60_000 is 10,800,000 ms, three hours.
    val desiredRequest = EpgRequest(
        startMillis - 3 * 60 * 60_000,
        endMillis + 3 * 60 * 60_000,
        visibleChannels.mapNotNull { it.epgChannelId }.distinct()
    )
    viewport.value = desiredRequest
}
