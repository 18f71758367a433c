package com.elredex.feature.livetv.epg

import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.data.sync.SyncReport
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * Emits the current time from [nowMs], then waits until the next wall-clock minute boundary
 * (computed from that same value) before emitting again.
 */
internal fun minuteTicks(nowMs: () -> Long): Flow<Long> {
    // Each loop reads the clock once so the emitted value and the sleep agree; floorMod keeps the
    // wait within 1..60_000 ms even for negative times, e.g. 125_000 waits 55_000.
    return kotlinx.coroutines.flow.flow {
            while (true) {
                val now = nowMs()
                emit(now)
                // Sleep until the next minute boundary after `now`.
                delay(60_000L - Math.floorMod(now, 60_000L))
            }
        }
}

/**
 * JELLYFIN and EMBY share one sync path; adding a SourceType stops this compiling until it is
 * mapped.
 */
private suspend fun syncOnce(config: SourceConfig, sync: SourceSyncRepository, nowMs: Long): SyncReport = when (config.type) {
    SourceType.M3U -> sync.syncM3u(config, nowMs)
    SourceType.XTREAM -> sync.syncXtream(config, nowMs)
    SourceType.PLEX -> sync.syncPlex(config, nowMs)
    SourceType.JELLYFIN, SourceType.EMBY -> sync.syncMediaBrowser(config, nowMs)
    SourceType.STREMIO -> sync.syncStremio(config, nowMs)
}
