package com.elredex.core.player.recording

/** How a stream can be recorded, as found by the stream type probe. */
enum class StreamPlaybackType {
    /** An HLS playlist. */
    HLS,

    /** A continuous media stream (MPEG-TS, MP4 or other media bytes) copied as it comes. */
    PROGRESSIVE,

    /** Reachable, but nothing the recorder can take (DASH manifest, web page, ...). */
    UNSUPPORTED,
}
