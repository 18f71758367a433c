package com.elredex.core.player.engine

import com.elredex.core.player.reconnect.ReconnectBackoff

/**
 * Stream stall trigger: counts reconnect attempts per fired [Kind] and computes the backoff delay for each.
 * The clock is injected.
 */
class StallWatchdog(
    private val clockMs: () -> Long,
    private val config: Config,
) {

    enum class Kind { BUFFERING, POSITION_FROZEN, FRAMES_FROZEN }

    enum class Phase { IDLE, BUFFERING, READY }

    /** A fired trigger. [exhausted] means [attempt] exceeded [Config.maxAttempts]. */
    data class Verdict(
        val kind: Kind,
        val attempt: Int,
        val delayMs: Long,
        val exhausted: Boolean,
    )

    /** Tuning for the stall triggers. */
    data class Config(
        /** Live-buffering trigger (ms). */
        val liveBufferingMs: Long = 15_000L,
        /** VOD buffering trigger (ms). */
        val vodBufferingMs: Long = 20_000L,
        /** Position-advance freeze trigger (ms). */
        val positionFrozenMs: Long = 10_000L,
        /** Decoded-frame-stall trigger (ms). */
        val framesFrozenMs: Long = 12_000L,
        /** Continuous time at READY before the attempt count resets (ms). */
        val healthyResetMs: Long = 10_000L,
        /** Verdicts are marked exhausted once the attempt count climbs past this. */
        val maxAttempts: Int = 8,
        val backoff: ReconnectBackoff = ReconnectBackoff(maxAttempts = 7),
    )

    /** Number of triggers fired so far. */
    var attempt: Int = 0
        private set

    private var bufferingSince: Long? = null
    private var readySince: Long? = null
    private var lastPosition = Long.MIN_VALUE
    private var lastFrames = -1L
    private var lastPositionChangeAt = 0L
    private var lastFramesChangeAt = 0L

    /**
     * Feeds one sample of the player; returns a verdict when a stall trigger fires. [frames] is the
     * rendered video frame count, negative when there is no video.
     */
    fun observe(phase: Phase, live: Boolean, positionMs: Long, frames: Long): Verdict? {
        val now = clockMs()
        if (phase != Phase.BUFFERING) bufferingSince = null
        if (phase != Phase.READY) readySince = null
        when (phase) {
            Phase.IDLE -> return null
            Phase.BUFFERING -> {
                val since = bufferingSince ?: now.also { bufferingSince = it }
                val limit = if (live) config.liveBufferingMs else config.vodBufferingMs
                return if (now - since >= limit) trigger(Kind.BUFFERING) else null
            }
            Phase.READY -> {
                val since = readySince ?: now.also { readySince = it; lastPositionChangeAt = it; lastFramesChangeAt = it }
                if (positionMs != lastPosition) { lastPosition = positionMs; lastPositionChangeAt = now }
                if (frames != lastFrames) { lastFrames = frames; lastFramesChangeAt = now }
                if (now - lastPositionChangeAt >= config.positionFrozenMs) return trigger(Kind.POSITION_FROZEN)
                if (frames >= 0 && now - lastFramesChangeAt >= config.framesFrozenMs) return trigger(Kind.FRAMES_FROZEN)
                if (now - since >= config.healthyResetMs) attempt = 0
                return null
            }
        }
    }

    /** Fires a trigger of [kind]: bumps [attempt], builds the verdict and clears the watch state. */
    fun trigger(kind: Kind): Verdict {
        // Counting starts at 1, so the first trigger gets attempt 1 and its backoff delay.
        attempt += 1
        // The comparison is strict: with maxAttempts 8, attempts 1 to 8 are not exhausted and the
        // ninth trigger is the first that is.
        val verdict = Verdict(kind, attempt, config.backoff.delayFor(attempt), attempt > config.maxAttempts)
        // Dropping the buffering and ready start times makes the next buffering or healthy stretch
        // be timed from zero.
        bufferingSince = null
        readySince = null
        // These go back to their initial values, the same ones the fields start with.
        lastPosition = Long.MIN_VALUE
        lastFrames = -1L
        return verdict
    }
}
