package com.elredex.feature.playerui

/**
 * What the player is asked to play, as the player route carries it: a channel (with a programme
 * for catch-up), a movie, an episode or a Continue Watching key. Ids not given stay 0.
 */
data class PlayerArgs(
    val channelId: Long = 0L,
    val vodId: Long = 0L,
    val episodeId: Long = 0L,
    val programId: Long = 0L,
    val progressKey: String? = null,
)
