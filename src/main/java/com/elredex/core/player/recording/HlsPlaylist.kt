package com.elredex.core.player.recording

/**
 * A parsed HLS playlist: either a media playlist or a master playlist.
 */
public sealed interface HlsPlaylist {

    /** A media playlist: segment URIs in order, plus whether it was finite. */
    public data class Media(
        val targetDurationSec: Double,
        val segments: List<HlsSegment>,
        /** `#EXT-X-ENDLIST` present. */
        val endList: Boolean,
        /** `#EXT-X-KEY` present with METHOD != NONE — bytes are encrypted. */
        val protected: Boolean,
        /** The `#EXT-X-MAP` init-segment URI (CMAF/fMP4), if any. */
        val initSegmentUri: String? = null,
    ) : HlsPlaylist

    /** A master playlist: the variants' media-playlist URIs. */
    public data class Master(val variants: List<HlsVariant>, val protected: Boolean) : HlsPlaylist
}
