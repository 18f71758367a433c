package com.elredex.core.model

import kotlinx.serialization.Serializable

/**
 * A stored reminder for a programme on a channel, starting at [startMs].
 */
@Serializable
data class Reminder(
    val id: Long = 0L,
    val programId: Long,
    val channelId: Long,
    val title: String,
    val channelName: String,
    val startMs: Long,
)
