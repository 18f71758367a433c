package com.elredex.core.model

/** Playback progress of one item; stored rows are keyed by [keyFor]. */
data class WatchProgress(
    val contentKey: String,
    val type: ProgressType,
    val itemId: Long,
    val title: String,
    val posterUrl: String?,
    val streamUrl: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    val completed: Boolean,
) {
    companion object {
        /** The row key of an item, "<TYPE>:<id>", e.g. "MOVIE:42". */
        @JvmStatic
        fun keyFor(type: ProgressType, itemId: Long): String = "${type.name}:$itemId"
    }
}
