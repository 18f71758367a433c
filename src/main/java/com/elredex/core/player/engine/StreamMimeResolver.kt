package com.elredex.core.player.engine

import androidx.media3.common.MimeTypes
import java.util.Locale

/**
 * MIME type a stream URL tells by its path ending (query and fragment left out), or by a given
 * type written in another spelling of HLS or DASH. Null when neither tells.
 */
internal object StreamMimeResolver {
    fun resolve(url: String, mimeType: String?, isLive: Boolean): String? {
        when (mimeType?.lowercase(Locale.ROOT)) {
            "application/x-mpegurl", "application/vnd.apple.mpegurl", "audio/mpegurl", "audio/x-mpegurl" -> return MimeTypes.APPLICATION_M3U8
            "application/dash+xml" -> return MimeTypes.APPLICATION_MPD
        }
        val path = url.substringBefore('#').substringBefore('?').lowercase(Locale.ROOT)
        return when {
            path.endsWith(".m3u8") || path.endsWith(".m3u") -> MimeTypes.APPLICATION_M3U8
            path.endsWith(".mpd") -> MimeTypes.APPLICATION_MPD
            path.endsWith(".ts") -> MimeTypes.VIDEO_MP2T
            path.endsWith(".mp4") || path.endsWith(".m4v") -> MimeTypes.VIDEO_MP4
            path.endsWith(".mkv") -> MimeTypes.VIDEO_MATROSKA
            path.endsWith(".webm") -> MimeTypes.VIDEO_WEBM
            else -> null
        }
    }
}
