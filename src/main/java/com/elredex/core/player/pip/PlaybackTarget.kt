package com.elredex.core.player.pip

/** The item a playback was started for, by the ids the player was given (0 when not given). */
data class PlaybackTarget(
    val channelId: Long,
    val vodId: Long,
    val episodeId: Long,
    val programId: Long,
    val progressKey: String?,
)
