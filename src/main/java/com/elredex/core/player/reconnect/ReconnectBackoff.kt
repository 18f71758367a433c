package com.elredex.core.player.reconnect

/**
 * Exponential-backoff schedule for live disconnect recovery:
 * 500ms base, doubling per attempt (500, 1000, 2000, 4000, 8000, 16000, then clamped),
 * optionally increased by a random jitter.
 */
public data class ReconnectBackoff(
    /** Consecutive failures the caller allows with this schedule; [delayFor] does not read it. */
    val maxAttempts: Int = 7,
    val baseDelayMs: Long = 500L,
    val maxDelayMs: Long = 16_000L,
    /** 0.0 = no jitter. 0.1 = up to +10% random jitter, clamped to [maxDelayMs]. */
    val jitterFraction: Double = 0.0,
) {
    /** Delay before the [attempt]-th retry (1-based: attempt 1 = first retry). */
    public fun delayFor(attempt: Int): Long {
        // Capping the shift at 20 keeps the left shift from overflowing; attempts below 1 get the
        // base delay.
        val shift = (attempt - 1).coerceIn(0, 20)
        val exp = baseDelayMs shl shift
        val capped = exp.coerceAtMost(maxDelayMs)
        if (jitterFraction <= 0.0) return capped
        val jitter = (capped * jitterFraction * Math.random()).toLong()
        // Jitter only lengthens the delay and never past maxDelayMs, so an already capped delay
        // gets none.
        return (capped + jitter).coerceAtMost(maxDelayMs)
    }
}
