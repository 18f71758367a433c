/*
 * Holds one reminder immutably, storing title and channel name beside their ids.
 */
package com.elredex.core.database.entity

data class ReminderEntity(
    val id: Long,
    val programId: Long,
    val channelId: Long,
    val title: String,
    val channelName: String,
    val startMs: Long,
)
