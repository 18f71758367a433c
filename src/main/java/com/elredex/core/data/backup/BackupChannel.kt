/*
 * Serializable channel record: sourceRef and remoteId, plus favorite flag and order and a hidden
 * flag, all defaulting off.
 */
package com.elredex.core.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class BackupChannel(
    val sourceRef: Long,
    val remoteId: String,
    val isFavorite: Boolean = false,
    val favoriteOrder: Int = 0,
    val isHidden: Boolean = false,
)
