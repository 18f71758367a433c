/*
 * Records a stream's bytes into an OutputStream until request.endAtMs passes or the coroutine is
 * cancelled. record probes the URL and picks one of two paths. copyRaw copies a progressive stream
 * through a Media3 data source and reconnects when needed. recordHls resolves a master playlist to
 * one variant, then polls the media playlist and appends each new segment in sequence order. In
 * both paths onContainer is called before any media bytes are written, and onProgress always
 * receives the running byte total rather than a delta.
 */
package com.elredex.core.player.recording

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import com.elredex.core.model.UserAgents
import com.elredex.core.player.engine.StreamTypeProbe
import com.elredex.core.player.engine.SwitchableHttpDataSourceFactory
import com.elredex.core.player.reconnect.ReconnectBackoff
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class StreamRecorder(
    private val okHttpClient: OkHttpClient,
    private val probe: StreamTypeProbe,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Runs entirely on ioDispatcher. currentTime can be replaced so the deadline check does not
     * depend on the wall clock; output is only flushed here, never closed.
     */
    suspend fun record(
        request: RecordingRequest,
        output: OutputStream,
        currentTime: () -> Long = System::currentTimeMillis,
        onContainer: (RecordedContainer) -> Unit,
        onProgress: (Long) -> Unit,
    ) = withContext(ioDispatcher) {
        val buffered = output.buffered()
        try {
            // A null probe result means the stream could not be reached, which is a different case
            // from an unsupported format.
            when (probe.probe(request.url)) {
                StreamPlaybackType.HLS -> recordHls(request, buffered, currentTime, onContainer, onProgress)
                StreamPlaybackType.PROGRESSIVE -> {
                    // Progressive streams are always reported as TS, whatever bytes they actually
                    // carry.
                    onContainer(RecordedContainer.TS)
                    copyRaw(request, buffered, currentTime, onProgress)
                }
                StreamPlaybackType.UNSUPPORTED -> throw UnsupportedRecordingException("Kein unterstütztes Format")
                null -> throw IOException("Stream nicht erreichbar")
            }
        } finally {
            // A flush failure here is ignored so it cannot hide the error that ended the recording.
            runCatching { buffered.flush() }
        }
        // Makes the lambda, and so record, return Unit whichever branch ran.
        Unit
    }

    private suspend fun copyRaw(
        request: RecordingRequest,
        output: BufferedOutputStream,
        currentTime: () -> Long,
        onProgress: (Long) -> Unit,
    ) {
        val dataSourceFactory = DefaultHlsDataSourceFactory(
            SwitchableHttpDataSourceFactory(okHttpClient, request.userAgent, request.referrer),
        )
        val buffer = ByteArray(64 * 1024)
        var written = 0L
        var failures = 0
        val backoff = ReconnectBackoff(7)
        // The outer loop opens a fresh data source after each failure or early end, and it stops
        // only at the deadline or on cancellation.
        while (currentCoroutineContext().isActive && currentTime() < request.endAtMs) {
            val source = dataSourceFactory.createDataSource(C.DATA_TYPE_MEDIA)
            try {
                try {
                    source.open(DataSpec(Objects.requireNonNull(Uri.parse(request.url))))
                    // A successful open counts as a recovered connection.
                    failures = 0
                    while (currentCoroutineContext().isActive && currentTime() < request.endAtMs) {
                        val read = source.read(buffer, 0, buffer.size)
                        if (read == C.RESULT_END_OF_INPUT) break
                        output.write(buffer, 0, read)
                        written += read
                        onProgress(written)
                    }
                    // If the input ends before the deadline, this is treated like a network error,
                    // so the recorder waits through the backoff and reconnects.
                    if (currentCoroutineContext().isActive && currentTime() < request.endAtMs) {
                        throw IOException("Stream beendet")
                    }
                } catch (error: IOException) {
                    failures += 1
                    // failures is reset on every successful open, so only repeated failed opens
                    // reach the seventh failure that rethrows. A source that opens and then ends
                    // early only ever brings the count back to 1.
                    if (failures > 6) throw error
                    delay(backoff.delayFor(failures))
                }
            } finally {
                // The source is closed on every pass, including failed ones, so connections are
                // not leaked across reconnects.
                runCatching { source.close() }
            }
        }
        output.flush()
    }

    private suspend fun recordHls(
        request: RecordingRequest,
        output: BufferedOutputStream,
        currentTime: () -> Long,
        onContainer: (RecordedContainer) -> Unit,
        onProgress: (Long) -> Unit,
    ) {
        var playlistUrl = request.url
        var playlist = fetchPlaylist(playlistUrl, request)
        // The master playlist is only resolved once. Later refreshes fetch playlistUrl, which is
        // the highest-bandwidth variant.
        if (playlist is HlsPlaylist.Master) {
            if (playlist.protected) throw ProtectedStreamException()
            playlistUrl = playlist.variants.maxByOrNull { it.bandwidth }?.uri
                ?: throw UnsupportedRecordingException("Keine Variante")
            playlist = fetchPlaylist(playlistUrl, request)
        }

        var written = 0L
        var latestSequence = -1L
        var initialized = false
        var failures = 0
        val backoff = ReconnectBackoff(7)

        while (currentCoroutineContext().isActive && currentTime() < request.endAtMs) {
            val media = playlist as? HlsPlaylist.Media
                ?: throw UnsupportedRecordingException("Keine Media-Playlist")
            if (media.protected) throw ProtectedStreamException()
            // The container is decided from the first media playlist only. Example: a segment
            // named "seg1.M4S?t=x" becomes "seg1.m4s" and is treated as MP4. Without an init
            // segment or one of these extensions, TS is reported.
            if (!initialized) {
                val containerUri = media.initSegmentUri
                val firstPathSegment = media.segments.firstOrNull()?.uri
                    ?.substringBefore('?')
                    ?.lowercase()
                val isMp4 = containerUri != null ||
                    firstPathSegment?.endsWith(".m4s") == true ||
                    firstPathSegment?.endsWith(".mp4") == true ||
                    firstPathSegment?.endsWith(".cmfv") == true
                onContainer(if (isMp4) RecordedContainer.MP4 else RecordedContainer.TS)
                // The init segment is written once, ahead of every media segment.
                containerUri?.let { written += download(it, request, output) }
                initialized = true
            }

            // Sequence numbers jumped back: the stream restarted, so start over.
            if (latestSequence >= 0L && (media.segments.lastOrNull()?.sequence ?: latestSequence) < latestSequence - 10L) {
                // Example: latestSequence is 500 and the newest segment is now 480. Since 480 <
                // 490 the stream counts as restarted, and the next pass picks segments as if this
                // were the first fetch.
                latestSequence = -1L
            }
            // After a segment has been written, only higher sequence numbers are taken, so no
            // segment is written twice. On the first pass a finished playlist is taken whole,
            // while a live one starts from its last two segments, near the live edge.
            val nextSegments = when {
                latestSequence >= 0L -> media.segments.filter { it.sequence > latestSequence }
                media.endList -> media.segments
                else -> media.segments.takeLast(2)
            }
            for (segment in nextSegments) {
                if (!currentCoroutineContext().isActive || currentTime() >= request.endAtMs) break
                written += download(segment.uri, request, output)
                latestSequence = segment.sequence
                onProgress(written)
            }
            // A finished playlist ends the recording once its last segment is written or when
            // nothing new remains.
            if (media.endList && (nextSegments.isEmpty() || latestSequence == media.segments.last().sequence)) break

            // The poll wait is half the target duration, clamped to between 1 and 10 seconds. For
            // example, 6 s gives 3000 ms and 30 s gives 10000 ms.
            val waitMs = (500.0 * media.targetDurationSec).toLong().coerceIn(1_000L, 10_000L)
            delay(waitMs)
            try {
                playlist = fetchPlaylist(playlistUrl, request)
                failures = 0
            } catch (error: CancellationException) {
                throw error
            } catch (error: IOException) {
                failures += 1
                if (failures > 6) throw error
                delay(backoff.delayFor(failures))
                // After a failed refresh the old playlist is kept. The sequence filter then finds
                // nothing new, so the loop just waits and tries again.
                playlist = media
            }
        }
        output.flush()
    }

    /**
     * Makes up to three attempts. Each segment is read fully into memory before it is written, so
     * a failed attempt never leaves part of a segment in output. Returns the number of bytes
     * written.
     */
    private fun download(
        url: String,
        request: RecordingRequest,
        output: BufferedOutputStream,
    ): Long {
        var failure: IOException? = null
        repeat(3) {
            try {
                val bytes = okHttpClient.newCall(httpRequest(url, request)).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    response.body.bytes()
                }
                output.write(bytes)
                return bytes.size.toLong()
            } catch (error: IOException) {
                failure = error
            }
        }
        throw failure ?: IOException("Segment nicht ladbar")
    }

    private fun fetchPlaylist(url: String, request: RecordingRequest): HlsPlaylist {
        okHttpClient.newCall(httpRequest(url, request)).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val source = response.body.source()
            // Asks for one byte more than 4 MiB, so a body longer than the limit shows up as a
            // buffer larger than 4 MiB.
            source.request(4L * 1024 * 1024 + 1)
            if (source.buffer.size > 4L * 1024 * 1024) throw IOException("Playlist zu groß")
            val text = source.buffer.readUtf8()
            // Passes the final request URL, which can differ from url after redirects, as the
            // playlist's base URL.
            return HlsPlaylistParser.parse(text, response.request.url.toString())
                ?: throw UnsupportedRecordingException("Keine HLS-Playlist")
        }
    }

    private companion object {
        /**
         * The User-Agent and Referer headers are only added when a value is present.
         */
        fun httpRequest(url: String, request: RecordingRequest): Request = Request.Builder().apply {
            url(url)
            UserAgents.first(request.userAgent)?.let { header("User-Agent", it) }
            request.referrer?.let { header("Referer", it) }
        }.build()
    }
}
