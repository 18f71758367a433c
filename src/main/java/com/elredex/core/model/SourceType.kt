/*
 * Lists source kinds; each entry's two flags say whether live streams and video-on-demand are
 * supported.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class SourceType(val supportsLive: Boolean, val supportsVod: Boolean) {
    M3U(true, true),
    XTREAM(true, true),
    PLEX(false, true),       // VOD only
    JELLYFIN(true, true),    // live + vod
    EMBY(true, true),
    STREMIO(false, true),
}
