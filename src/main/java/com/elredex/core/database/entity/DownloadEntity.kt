/*
 * Holds one download record immutably, pairing its state with downloaded and total byte counts and
 * creation time.
 */
package com.elredex.core.database.entity

import com.elredex.core.model.DownloadState

data class DownloadEntity(
    val id: String,
    val contentKey: String,
    val title: String,
    val posterUrl: String?,
    val uri: String,
    val state: DownloadState,
    val bytesDownloaded: Long,
    val totalBytes: Long,
    val createdAt: Long,
)
