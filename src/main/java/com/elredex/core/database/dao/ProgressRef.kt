/*
 * Names an item by source and remote id, with a nullable series remote id.
 */
package com.elredex.core.database.dao

data class ProgressRef(
    val sourceId: Long,
    val remoteId: String,
    val seriesRemoteId: String?,
)
