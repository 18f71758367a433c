package com.elredex.core.model

/**
 * A playback event reported by the player.
 */
data class PlaybackEvent(
    val type: ProgressType,
    val itemId: Long,
    val action: PlaybackAction,
    val progressPercent: Double,
)
