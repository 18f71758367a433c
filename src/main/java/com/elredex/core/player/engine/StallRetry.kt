package com.elredex.core.player.engine

import kotlinx.coroutines.delay

// Ein Stall zieht keine neue Session; dieselbe Player-Instanz wird nach der Wartezeit neu vorbereitet.
internal suspend fun handleStallRetry(
    verdict: StallWatchdog.Verdict,
    live: Boolean,
    current: PlayerFactory.Built,
    resumeAt: Long,
) {
    delay(verdict.delayMs)
    // prepare() acts only on an idle player: stop first so the stream is loaded anew.
    current.player.stop()
    when {
        // Live rejoins at the default position instead of resumeAt; VOD continues where it
        // stalled.
        live               -> current.player.seekToDefaultPosition()
        else               -> current.player.seekTo(resumeAt)
    }
    current.player.prepare()
    current.player.playWhenReady = true
}
