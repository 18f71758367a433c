/*
 * Defines a kotlinx-serializable record of one download, tracking bytes received against a total
 * that may be unknown, and derives a completion percentage from the two.
 */
package com.elredex.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A downloaded (or in-progress) item. */
@Serializable
public data class OfflineDownload(
    @SerialName("") val id: String,
    val contentKey: String,
    val title: String,
    val posterUrl: String? = null,
    val uri: String,
    val state: DownloadState,
    val bytesDownloaded: Long = 0,
    /** Total size, or -1 when unknown. */
    val totalBytes: Long = -1,
    val createdAt: Long = 0,
) {
    /**
     * Yields 0 when totalBytes is -1 or 0, which also avoids dividing by zero; otherwise 250 of
     * 1000 bytes gives 25, and a count above the total is clamped to 100.
     */
    val percent: Float
        get() = if (totalBytes > 0) (bytesDownloaded.toFloat() / totalBytes * 100f).coerceIn(0f, 100f) else 0f
}
