/*
 * Holds one source's identity, last sync time, content counts, and optional server status,
 * connection and expiry figures.
 */
package com.elredex.core.data.source

/**
 * The three counts are always present, while sync time, status, connections and expiry may be
 * null.
 */
data class SourceSummary(
    val id: Long,
    val name: String,
    val type: String,
    val lastSyncMs: Long?,
    val channelCount: Int,
    val movieCount: Int,
    val seriesCount: Int,
    val serverStatus: String?,
    val activeConnections: Int?,
    val maxConnections: Int?,
    val expiresAtMs: Long?,
)
