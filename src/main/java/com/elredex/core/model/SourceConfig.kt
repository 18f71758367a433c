package com.elredex.core.model

import kotlinx.serialization.Serializable

/**
 * A configured source as the app uses it. A new config has id 0 until the database assigns one.
 */
@Serializable
data class SourceConfig(
    val id: Long = 0,
    val name: String,
    val type: SourceType,
    val url: String,
    val username: String? = null,
    val epgUrl: String? = null,
    val userAgent: String? = null,
    val epgOffsetMinutes: Int = 0,
    val enabled: Boolean = true,
    val sortOrder: Int = 0,
    val lastSyncedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
)
