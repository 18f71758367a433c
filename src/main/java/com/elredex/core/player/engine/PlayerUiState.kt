package com.elredex.core.player.engine

/**
 * Snapshot of the state the player screen renders. [request] is null when no media is set.
 * ([videoWidth]/[videoHeight]/[videoFrameRate] are 0/0/0.0 when unknown.)
 */
data class PlayerUiState(
    val request: PlaybackRequest? = null,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val videoFrameRate: Float = 0f,
    val reconnectAttempt: Int = 0,
    val errorMessage: String? = null,
    /** Audio renditions / subtitles. */
    val audioTracks: List<Any> = emptyList(),
    val textTracks: List<Any> = emptyList(),
    val subtitlesEnabled: Boolean = false,
    val audioDelayMs: Int = 0,
    val subtitleDelayMs: Long = 0L,
    /** Sound normalization (loudness boost) on. */
    val nightMode: Boolean = false,
    /** Video is on a Cast receiver. */
    val isCasting: Boolean = false,
    /** Failover to an alternative source, if any; null when none. */
    val failover: FailoverStatus? = null,
    /** Video qualities the current stream offers — empty when unknown. */
    val videoQualities: List<Any> = emptyList(),
    /** True when the quality selection is Auto. */
    val qualityAuto: Boolean = true,
    /** Playback speed — 1.0 normal. */
    val playbackSpeed: Float = 1.0f,
    /** Sleep timer: the wall-clock instant to stop at (null = off) + the stop-at-end-of-item flag. */
    val sleepTimerEndsAtMs: Long? = null,
    val sleepAtEndOfItem: Boolean = false,
) {
    /**
     * A null request makes this false, since the safe call yields null and only true matches.
     */
    val isLive: Boolean get() = request?.isLive == true

    /** True while a reconnect is in progress ([reconnectAttempt] is the try). */
    val isReconnecting: Boolean get() = reconnectAttempt > 0
}
