/*
 * Declares download-row storage: suspend calls write, read, update progress of or delete one row,
 * while observeAll streams the whole table as a Flow.
 */
package com.elredex.core.database.dao

import com.elredex.core.database.entity.DownloadEntity
import com.elredex.core.model.DownloadState
import kotlinx.coroutines.flow.Flow

interface DownloadDao {
    suspend fun upsert(download: DownloadEntity)

    fun observeAll(): Flow<List<DownloadEntity>>

    suspend fun get(id: String): DownloadEntity?

    suspend fun findByContent(contentKey: String, state: DownloadState): DownloadEntity?

    suspend fun updateProgress(id: String, state: DownloadState, bytesDownloaded: Long, totalBytes: Long)

    suspend fun delete(id: String)
}
