/*
 * Pairs a profile with an item named by source and remote id, plus its sortOrder.
 */
package com.elredex.core.database.dao

data class FavoriteRow(
    val profileId: Long,
    val sourceId: Long,
    val remoteId: String,
    val sortOrder: Int,
)
