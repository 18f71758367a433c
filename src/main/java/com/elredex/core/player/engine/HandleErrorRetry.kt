package com.elredex.core.player.engine

import com.elredex.core.player.reconnect.RecoveryAction
import kotlinx.coroutines.delay

// Ein Fehler zieht keine neue Session; dieselbe Player-Instanz wird nach dem Backoff neu vorbereitet.
internal suspend fun handleErrorRetry(
    manager: ElreDexManager,
    attempt: Int,
    action: RecoveryAction,
    current: PlayerFactory.Built,
    resumeAt: Long,
) {
    // Wait time comes from manager.backoff for this attempt number; the player is then re-prepared
    // in place, not rebuilt.
    delay(manager.backoff.delayFor(attempt))
    when (action) {
        // Live-edge recovery jumps to the default position; every other action resumes at the
        // saved position.
        RecoveryAction.RECONNECT_LIVE_EDGE -> current.player.seekToDefaultPosition()
        else -> current.player.seekTo(resumeAt)
    }
    current.player.prepare()
    current.player.playWhenReady = true
}
