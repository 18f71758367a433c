/*
 * Parses HLS playlist text in one pass over its trimmed, non-empty lines. Tag lines update pending
 * state, and plain lines become entries: a variant when a STREAM-INF bandwidth is pending,
 * otherwise a segment numbered from the media sequence. Any STREAM-INF line makes the result a
 * master playlist.
 */
package com.elredex.core.player.recording

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Reads the parts of an HLS playlist the recorder needs: variants with their bandwidth for a
 * master playlist; segments with sequence numbers, target duration, `#EXT-X-ENDLIST`,
 * `#EXT-X-MAP` and encryption (`#EXT-X-KEY`/`#EXT-X-SESSION-KEY` with METHOD != NONE) for a
 * media playlist. URIs are resolved against [baseUrl]. Text without `#EXTM3U` gives null.
 */
internal object HlsPlaylistParser {
    /**
     * A value is either a quoted string, which may contain commas, or everything up to the next
     * comma.
     */
    private val ATTRIBUTE = Regex("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)")

    fun parse(text: String, baseUrl: String): HlsPlaylist? {
        // A leading byte order mark is removed so the #EXTM3U check sees the first tag.
        val lines = text.removePrefix("\uFEFF").lines().map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.firstOrNull()?.startsWith("#EXTM3U") != true) return null
        val base = baseUrl.toHttpUrlOrNull()
        // When baseUrl is not an HTTP URL, or resolving fails, the URI is kept as written.
        fun resolve(uri: String): String = base?.resolve(uri)?.toString() ?: uri

        var protected = false
        val variants = ArrayList<HlsVariant>()
        var pendingBandwidth: Long? = null
        val segments = ArrayList<HlsSegment>()
        var targetDurationSec = 0.0
        var sequence = 0L
        var pendingDuration: Double? = null
        var endList = false
        var initSegmentUri: String? = null
        var master = false

        for (line in lines) {
            when {
                line.startsWith("#EXT-X-STREAM-INF:") -> {
                    master = true
                    // A missing or unreadable BANDWIDTH still marks the next URI line as a
                    // variant, with bandwidth 0.
                    pendingBandwidth = attributes(line)["BANDWIDTH"]?.toLongOrNull() ?: 0L
                }
                line.startsWith("#EXT-X-KEY:") || line.startsWith("#EXT-X-SESSION-KEY:") -> {
                    val method = attributes(line)["METHOD"]
                    if (method != null && !method.equals("NONE", ignoreCase = true)) protected = true
                }
                line.startsWith("#EXT-X-TARGETDURATION:") ->
                    targetDurationSec = line.substringAfter(':').toDoubleOrNull() ?: 0.0
                line.startsWith("#EXT-X-MEDIA-SEQUENCE:") ->
                    sequence = line.substringAfter(':').toLongOrNull() ?: 0L
                line.startsWith("#EXTINF:") ->
                    pendingDuration = line.substringAfter(':').substringBefore(',').toDoubleOrNull() ?: 0.0
                line.startsWith("#EXT-X-ENDLIST") -> endList = true
                line.startsWith("#EXT-X-MAP:") ->
                    initSegmentUri = attributes(line)["URI"]?.let(::resolve)
                // Other tags and comment lines are skipped.
                line.startsWith("#") -> Unit
                pendingBandwidth != null -> {
                    variants += HlsVariant(resolve(line), pendingBandwidth!!)
                    pendingBandwidth = null
                }
                else -> {
                    // Example: MEDIA-SEQUENCE:100 followed by three URI lines numbers them 100,
                    // 101 and 102; a segment without a preceding EXTINF gets duration 0.
                    segments += HlsSegment(resolve(line), sequence++, pendingDuration ?: 0.0)
                    pendingDuration = null
                }
            }
        }
        // In a master playlist the collected segments and the target duration are dropped.
        return if (master) {
            HlsPlaylist.Master(variants, protected)
        } else {
            HlsPlaylist.Media(targetDurationSec, segments, endList, protected, initSegmentUri)
        }
    }

    private fun attributes(line: String): Map<String, String> =
        ATTRIBUTE.findAll(line.substringAfter(':')).associate { match ->
            match.groupValues[1] to match.groupValues[2].removeSurrounding("\"")
        }
}
