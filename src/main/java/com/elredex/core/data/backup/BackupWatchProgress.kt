/*
 * Holds one watch-progress record in serializable backup form, keeping the progress type as a
 * plain string and resolving it to a ProgressType only when read.
 */
package com.elredex.core.data.backup

import com.elredex.core.model.ProgressType
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input and then take those values, such as
 * profileId 1 and completed false.
 */
@Serializable
data class BackupWatchProgress(
    val sourceRef: Long,
    val type: String,
    val remoteId: String,
    val seriesRemoteId: String? = null,
    val title: String,
    val posterUrl: String? = null,
    val streamUrl: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    val completed: Boolean = false,
    val profileId: Long = 1L,
) {
    // Null when the stored type name matches no known ProgressType.
    val progressType: ProgressType? get() = ProgressType.entries.find { it.name == type }
}
