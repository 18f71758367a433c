package com.elredex.core.model

/** Playback progress of one item; stored rows are keyed by [keyFor]. */
class WatchProgress {
    companion object {
        /** The row key of an item, "<TYPE>:<id>", e.g. "MOVIE:42". */
        @JvmStatic
        fun keyFor(type: ProgressType, itemId: Long): String = "${type.name}:$itemId"
    }
}
