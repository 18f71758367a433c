/*
 * Carries one source's id, name, type, nullable last sync time and per-kind content counts.
 */
package com.elredex.core.database.dao

data class SourceSummaryRow(
    val id: Long,
    val name: String,
    val type: String,
    val lastSyncedAt: Long?,
    val channelCount: Int,
    val movieCount: Int,
    val seriesCount: Int,
)
