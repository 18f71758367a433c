/*
 * Describes one recording's channel, title, timing, status, output file, size and error text.
 */
package com.elredex.core.player.recording

public data class Recording(
    val id: String,
    val title: String,
    val channelId: Long,
    val startedAt: Long,
    val endedAt: Long?,
    val status: RecordingStatus,
    val fileName: String,
    val sizeBytes: Long,
    val plannedEndAt: Long?,
    val error: String?,
) {
    /**
     * A COMPLETED recording with zero bytes still counts as unplayable.
     */
    val isPlayable: Boolean get() = status == RecordingStatus.COMPLETED && sizeBytes > 0
}
