package com.elredex.core.data.backup

import kotlinx.serialization.Serializable

/**
 * Backup favorite entry.
 */
@Serializable
data class BackupFavorite(
    val sourceRef: Long,
    val remoteId: String,
    val profileId: Long = 1,
    val sortOrder: Int = 0
)
