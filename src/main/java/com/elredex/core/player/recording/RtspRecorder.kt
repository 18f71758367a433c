package com.elredex.core.player.recording

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import java.io.BufferedOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Records an RTSP stream into fragmented MP4: an ExoPlayer on its own looper thread reads the
 * stream, [RtspCopyRenderer]s pass the undecoded samples to a [RecordingSampleWriter].
 */
class RtspRecorder(private val context: Context) {
    typealias Session = RtspRecorderSession

    /**
     * Records the RTSP stream of [request] into [output] until its end time, cancellation or the end of the stream.
     */
    public suspend fun record(
        request: RecordingRequest,
        output: BufferedOutputStream,
        nowMs: () -> Number,
        onContainerStarted: (RecordedContainer) -> Unit,
        onBytesWritten: (Long) -> Unit,
    ): Unit? {
        onContainerStarted(RecordedContainer.MP4)
        // The session runs on its own looper thread, so its callbacks never run on the coroutine's
        // thread.
        val thread = HandlerThread("rtsp-record").apply { start() }
        val handler = Handler(thread.looper)
        val writer = RecordingSampleWriter(FragmentedMp4Sink(CountingOutputStream(output, onBytesWritten)))
        val session = RtspRecorder.Session(handler, writer)
        val waitStartedMs = nowMs().toLong()
        try {
            val startLatch = CountDownLatch(1)
            handler.post { startSession(false, request, session, thread.looper, startLatch) }
            // The await result is ignored: after a 10 s timeout the loop still runs, and the 30 s
            // no-data check below catches a session that never starts.
            startLatch.await(10L, TimeUnit.SECONDS)
            var restarted = false
            // The loop ends at endAtMs, on cancellation, or when the session reports the stream
            // ended.
            while (coroutineContext.isActive && nowMs().toLong() < request.endAtMs) {
                val failure = session.failure.get()
                if (failure != null) {
                    // A failure before any data arrived gets a single restart of the session
                    if (!restarted && !synchronized(writer) { writer.started } && failure !is UnsupportedRecordingException) {
                        restarted = true
                        // The old failure is cleared first, because `restarted` is now true and
                        // any failure still present on the next poll would be thrown at once.
                        session.failure.set(null)
                        val stopLatch = CountDownLatch(1)
                        // post() returns false when the looper is no longer taking messages; then
                        // nothing would count the latch down, so the 10 s wait is skipped.
                        if (session.handler.post { stopSession(session, stopLatch) }) {
                            stopLatch.await(10L, TimeUnit.SECONDS)
                        }
                        val restartLatch = CountDownLatch(1)
                        session.handler.post { startSession(true, request, session, thread.looper, restartLatch) }
                        restartLatch.await(10L, TimeUnit.SECONDS)
                    } else {
                        throw (failure as? IOException) ?: IOException(failure.message ?: "RTSP-Fehler", failure)
                    }
                }
                if (session.ended.get()) break
                val started = synchronized(writer) { writer.started }
                // The window is measured from before the first start, so any restart time counts
                // against it. Example: waitStartedMs = 1_000 with no sample by nowMs = 31_001
                // gives a difference of 30_001 and throws.
                if (!started && nowMs().toLong() - waitStartedMs > 30_000) {
                    throw IOException("Keine RTSP-Daten empfangen")
                }
                // Polling every 250 ms means the end time, cancellation and session end are
                // noticed up to about a quarter second late.
                delay(250)
            }
        } catch (t: Throwable) {
            // NonCancellable lets the cleanup suspend and finish even when the failure is the
            // coroutine's own cancellation.
            withContext(NonCancellable) {
                session.shutdown()
                thread.quitSafely()
                writer.close()
            }
            // The original throwable is rethrown unchanged, so cancellation still reaches the
            // caller as cancellation.
            throw t
        }
        // This is the same cleanup as the failure path: stop the session, let the looper drain and
        // quit, then close the writer.
        withContext(NonCancellable) {
            session.shutdown()
            thread.quitSafely()
            writer.close()
        }
        // `started` is read under the writer's lock, as in the loop, because the session updates
        // it from the handler thread.
        val wrote = synchronized(writer) { writer.started }
        // Success requires at least one written sample; reaching the end time with no data reports
        // the error and returns null instead.
        if (wrote) {
            return Unit
        }
        throw IOException("Keine RTSP-Daten empfangen")
    }

    /**
     * Builds the session's player on [looper] and starts it; a failure is stored in the session.
     * The RTSP media source comes from media3-exoplayer-rtsp through the default media source
     * factory; without that module the start fails and the failure ends the recording.
     */
    private fun startSession(restart: Boolean, request: RecordingRequest, session: Session, looper: Looper, started: CountDownLatch) {
        try {
            val writer = session.writer
            val renderersFactory = RenderersFactory { _, _, _, _, _ ->
                arrayOf(RtspCopyRenderer(C.TRACK_TYPE_VIDEO, writer), RtspCopyRenderer(C.TRACK_TYPE_AUDIO, writer))
            }
            val player = ExoPlayer.Builder(context, renderersFactory).setLooper(looper).build()
            session.player = player
            player.addListener(RtspRecorderListener(session))
            player.setMediaItem(MediaItem.Builder().setUri(request.url).setMimeType(MimeTypes.APPLICATION_RTSP).build())
            player.prepare()
            player.play()
        } catch (t: Throwable) {
            session.failure.compareAndSet(null, t)
        } finally {
            started.countDown()
        }
    }

    /** Releases the session's player; runs on the session's looper. */
    private fun stopSession(session: Session, stopped: CountDownLatch) {
        session.player?.release()
        session.player = null
        stopped.countDown()
    }
}
