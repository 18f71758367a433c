package com.elredex.feature.playerui

/** What the mini player reopens in the full-screen player; absent ids are null. */
data class MiniPlayerTarget(
    val channelId: Long?,
    val vodId: Long?,
    val episodeId: Long?,
    val programId: Long?,
    val progressKey: String?,
)
