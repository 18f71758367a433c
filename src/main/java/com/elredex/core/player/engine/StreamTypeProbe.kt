/*
 * Classifies a stream over HTTP(S). Both `probe` overloads share `sniff`, which issues a GET on
 * `ioDispatcher`, reads the Content-Type and up to 1024 leading bytes, and lets `mimeTypeOf` pick
 * a MIME type. The first overload returns that MIME type for playback, with optional user agent
 * and referrer. The second maps it to a `StreamPlaybackType` for the recorder and sends neither
 * header.
 */
package com.elredex.core.player.engine

import androidx.media3.common.MimeTypes
import com.elredex.core.model.UserAgents
import com.elredex.core.player.recording.StreamPlaybackType
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Finds out what an HTTP(S) stream is from its Content-Type and its first bytes, for URLs
 * whose type the URL itself does not tell.
 */
class StreamTypeProbe(
    private val okHttpClient: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** The stream's MIME type (HLS, DASH, MPEG-TS, MP4), or null when the probe cannot tell. */
    suspend fun probe(url: String, userAgent: String?, referrer: String?): String? =
        sniff(url, userAgent, referrer)?.mimeType

    /** How the recorder can take the stream at [url]; null when it cannot be reached. */
    suspend fun probe(url: String): StreamPlaybackType? {
        // Non-HTTP schemes, malformed URLs, non-2xx replies and I/O errors all end here as null.
        val sniffed = sniff(url, null, null) ?: return null
        return when (sniffed.mimeType) {
            MimeTypes.APPLICATION_M3U8 -> StreamPlaybackType.HLS
            MimeTypes.VIDEO_MP2T, MimeTypes.VIDEO_MP4 -> StreamPlaybackType.PROGRESSIVE
            // Without a MIME type from the sniff, the Content-Type decides. A media type,
            // octet-stream or no header at all counts as progressive. A DASH result falls to
            // `else` and is unsupported.
            null -> {
                val type = sniffed.contentType
                if (type.startsWith("video/") || type.startsWith("audio/") ||
                    type.startsWith("application/octet-stream") || type.isEmpty()
                ) {
                    StreamPlaybackType.PROGRESSIVE
                } else {
                    StreamPlaybackType.UNSUPPORTED
                }
            }
            else -> StreamPlaybackType.UNSUPPORTED
        }
    }

    private class Sniffed(val contentType: String, val mimeType: String?)

    /** Reads the Content-Type and up to [HEAD_BYTES] bytes; null for non-HTTP URLs and failures. */
    private suspend fun sniff(url: String, userAgent: String?, referrer: String?): Sniffed? =
        withContext(ioDispatcher) {
            val scheme = url.substringBefore(':').lowercase(Locale.ROOT)
            if (scheme != "http" && scheme != "https") return@withContext null
            /**
             * `Request.Builder.url` throws `IllegalArgumentException` for a URL it cannot parse.
             */
            val request = try {
                Request.Builder().url(url).apply {
                    UserAgents.first(userAgent)?.let { header("User-Agent", it) }
                    referrer?.let { header("Referer", it) }
                }.build()
            } catch (_: IllegalArgumentException) {
                return@withContext null
            }
            try {
                okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext null
                    val contentType = response.header("Content-Type").orEmpty().lowercase(Locale.ROOT)
                    val source = response.body.source()
                    // This buffers at least 1024 bytes unless the body ends first, and the buffer
                    // may hold more. Example: 8192 buffered bytes are cut to the first 1024 in the
                    // next line.
                    source.request(HEAD_BYTES)
                    val head = source.buffer.snapshot().toByteArray().let { it.copyOf(minOf(it.size, HEAD_BYTES.toInt())) }
                    Sniffed(contentType, mimeTypeOf(contentType, head))
                }
            } catch (_: IOException) {
                null
            }
        }

    private companion object {
        const val HEAD_BYTES = 1024L

        fun mimeTypeOf(contentType: String, head: ByteArray): String? {
            // ISO-8859-1 maps each byte to one char, so prefixes can be tested on raw bytes.
            // Leading whitespace is trimmed first.
            val text = String(head, Charsets.ISO_8859_1).trimStart('\uFEFF', ' ', '\r', '\n', '\t')
            // The first matching branch wins, so an HLS or DASH Content-Type takes precedence over
            // the byte checks below.
            return when {
                "mpegurl" in contentType || text.startsWith("#EXTM3U") -> MimeTypes.APPLICATION_M3U8
                "dash+xml" in contentType || (text.startsWith("<") && "<MPD" in text) -> MimeTypes.APPLICATION_MPD
                "mp2t" in contentType || (head.isNotEmpty() && head[0] == 0x47.toByte()) -> MimeTypes.VIDEO_MP2T
                // Needs at least 8 bytes; bytes 4 to 7 must read "ftyp".
                head.size >= 8 && String(head, 4, 4, Charsets.ISO_8859_1) == "ftyp" -> MimeTypes.VIDEO_MP4
                else -> null
            }
        }
    }
}
