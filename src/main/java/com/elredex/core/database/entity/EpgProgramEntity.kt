/*
 * Holds one programme listing as an immutable value, bounded by startMs and endMs, with a required
 * title and optional descriptive fields.
 */
package com.elredex.core.database.entity

data class EpgProgramEntity(
    val id: Long,
    val sourceId: Long,
    val epgChannelId: String,
    val startMs: Long,
    val endMs: Long,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val category: String?,
    val iconUrl: String?,
    val episodeNum: String?,
    val isSportEvent: Boolean,
    val isLive: Boolean,
    val syncToken: Long,
)
