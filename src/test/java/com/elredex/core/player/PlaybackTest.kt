/*
 * Drives the player manager end to end against a local StreamServer: playback and seeking, playing
 * from a completed download, failing over to an alternative, giving up when the alternative fails
 * too, reconnecting after transient HTTP errors, and preparing a stalled live stream again. Each
 * test builds its collaborators from a fresh PlayerWiring and wraps them in a manager that records
 * tracker events and posts to the main dispatcher. awaitMain then pumps Robolectric's main looper
 * until the expected state appears. Every test ends with manager.stop, and the server closes after
 * each test.
 */
package com.elredex.core.player

import android.os.Looper
import androidx.media3.common.Player
import com.elredex.core.database.entity.DownloadEntity
import com.elredex.core.model.DownloadState
import com.elredex.core.model.PlaybackEvent
import com.elredex.core.model.PlaybackTracker
import com.elredex.core.model.ResolvedStream
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.FailoverStatus
import com.elredex.core.player.engine.PlaybackRequest
import com.elredex.core.player.engine.StreamAlternative
import com.elredex.core.player.engine.StreamTypeProbe
import com.elredex.core.player.network.MulticastLockHolder
import com.elredex.core.player.StreamServer.Companion.wav
import com.elredex.core.player.stats.DeviceCapabilitiesProvider
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val server = StreamServer()

    @After
    fun stop() = server.close()

    /**
     * Builds the manager from the wiring's collaborators; the tracker appends every playback event
     * to events, which defaults to a fresh list, and Dispatchers.Main ties the manager's work to
     * the looper that awaitMain advances.
     */
    private fun manager(wiring: PlayerWiring, events: MutableList<PlaybackEvent> = mutableListOf()) = ElreDexManager(
        wiring.playerFactory,
        wiring.preferences,
        wiring.database.watchProgressDao(),
        object : PlaybackTracker { override suspend fun onPlaybackEvent(event: PlaybackEvent) { events += event } },
        wiring.contentResolver,
        StreamTypeProbe(wiring.client, Dispatchers.IO),
        MulticastLockHolder(wiring.context),
        wiring.downloads,
        DeviceCapabilitiesProvider(wiring.context, Dispatchers.IO),
        Dispatchers.Main,
    )

    /** Runs the main looper until [done] holds or [seconds] pass. */
    private fun awaitMain(seconds: Long = 60, done: () -> Boolean) {
        // Wall-clock deadline; the default of 60 seconds gives 60_000 ms.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass advances the looper's clock by 20 ms to run due callbacks, then sleeps 10
            // ms so work on other threads, such as the server's answers, can post its results
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", done())
    }

    @Test
    fun playsToReadyAndSeeks() {
        // Four seconds of tone, so the duration asserted below is 4_000 ms.
        server.serve("/movie.wav", "audio/wav") { wav(4) }
        val manager = manager(PlayerWiring())
        runBlocking { manager.play(PlaybackRequest(server.base + "/movie.wav", "Movie", null, isLive = false)) }
        val player = manager.player!!
        // Robolectric's AudioTrack counts audio as played once written, so a playing item can run
        // to its end within one looper step; paused, READY holds at each seek target.
        player.pause()
        awaitMain { player.playbackState == Player.STATE_READY }
        // Allows 1 ms of difference between the expected and reported duration.
        assertEquals(4_000.0, player.duration.toDouble(), 1.0)

        // seekBy is relative; from the start of the paused item it lands at 2_500 ms.
        manager.seekBy(2_500)
        awaitMain { player.playbackState == Player.STATE_READY && player.currentPosition >= 2_500 }
        // Seeking past the end clamps to the duration.
        manager.seekBy(10_000)
        // Read back right after seekBy without pumping the looper.
        assertEquals(player.duration.toDouble(), player.currentPosition.toDouble(), 1.0)
        manager.stop()
    }

    @Test
    fun aDownloadedMoviePlaysFromItsDownload() {
        server.serve("/movie.wav", "audio/wav") { wav(2) }
        val wiring = PlayerWiring()
        val url = server.base + "/movie.wav"
        // A COMPLETED download under the same content key, movie:7, as the request below; its
        // stored location is the same URL, so the assertion can compare offlineUri with it.
        runBlocking { wiring.database.downloadDao().upsert(DownloadEntity("d1", "movie:7", "Movie", null, url, DownloadState.COMPLETED, 1, 1, 0)) }
        val manager = manager(wiring)
        runBlocking { manager.play(PlaybackRequest(url, "Movie", null, isLive = false, contentKey = "movie:7")) }
        // The manager found the download by contentKey and put its location on the request as
        // offlineUri.
        assertEquals(url, manager.state.value.request?.offlineUri)
        manager.stop()
    }

    @Test
    fun failingPrimaryFailsOverToTheAlternative() {
        // The primary always answers 404 with an empty body.
        server.serve("/primary.wav", "audio/wav", status = { 404 }) { ByteArray(0) }
        server.serve("/backup.wav", "audio/wav") { wav(2) }
        // The resolver maps an alternative's path onto the server, so /backup.wav becomes the full
        // backup URL.
        val wiring = PlayerWiring { url -> ResolvedStream(server.base + url) }
        val manager = manager(wiring)
        val request = PlaybackRequest(
            server.base + "/primary.wav", "Channel", null, isLive = true,
            alternatives = listOf(StreamAlternative(2, "/backup.wav", "Backup")),
        )
        runBlocking { manager.play(request) }
        val player = manager.player!!
        // Waits until the manager has replaced its request with the backup URL and the player is
        // ready on it.
        awaitMain { manager.state.value.request?.url == server.base + "/backup.wav" && player.playbackState == Player.STATE_READY }
        // The failover state expected after one switch to the single alternative.
        assertEquals(FailoverStatus(1, 1, false), manager.state.value.failover)
        manager.stop()
    }

    @Test
    fun failoverThatAlsoFailsEndsInProgress() {
        server.serve("/primary.wav", "audio/wav", status = { 404 }) { ByteArray(0) }
        server.serve("/backup.wav", "audio/wav", status = { 404 }) { ByteArray(0) }
        val manager = manager(PlayerWiring { url -> ResolvedStream(server.base + url) })
        val request = PlaybackRequest(
            server.base + "/primary.wav", "Channel", null, isLive = true,
            alternatives = listOf(StreamAlternative(2, "/backup.wav", "Backup")),
        )
        runBlocking { manager.play(request) }
        // Waits for the manager to surface an error after both URLs answer 404.
        awaitMain { manager.state.value.errorMessage != null }
        // A failover that ends in an error must not be left marked as in progress.
        assertEquals(false, manager.state.value.failover?.inProgress)
        manager.stop()
    }

    @Test
    fun transientErrorsReconnectWithBackoff() {
        // Counts every request to /flaky.wav, across both the load policy's retries and the
        // manager's reconnect.
        val requests = AtomicInteger()
        // The first six loads fail: the load policy's retries end in a player error, then the
        // manager's reconnect loads again.
        server.serve("/flaky.wav", "audio/wav", status = { if (requests.incrementAndGet() <= 6) 503 else 200 }) { wav(2) }
        val manager = manager(PlayerWiring())
        runBlocking { manager.play(PlaybackRequest(server.base + "/flaky.wav", "Movie", null, isLive = false)) }
        // The first reconnect attempt shows that the load policy gave up and the manager took
        // over.
        awaitMain(30) { manager.state.value.reconnectAttempt == 1 }
        awaitMain(30) { manager.player!!.playbackState == Player.STATE_READY }
        // A successful load resets the attempt counter to zero.
        assertEquals(0, manager.state.value.reconnectAttempt)
        manager.stop()
    }

    @Test
    fun stalledStreamIsPreparedAgainAfterTheBackoff() {
        // Set to false later so that the server answers with the whole file.
        val stalling = AtomicBoolean(true)
        val requests = AtomicInteger()
        // Built once; a stalled answer sends its 44-byte header plus 48_000 data bytes, a quarter
        // second at 192_000 bytes per second.
        val audio = wav(2)
        // While stalling, an answer sends a quarter second of audio, then a byte every two
        // seconds: the connection stays open (no read timeout) while the player buffers.
        server.serve("/live.wav", "audio/wav") {
            requests.incrementAndGet()
            // Throwing StallingBody makes the server send the head and then one byte every two
            // seconds, which keeps the connection open.
            if (stalling.get()) throw StallingBody(audio.copyOf(44 + 48_000)) else audio
        }
        val manager = manager(PlayerWiring())
        runBlocking { manager.play(PlaybackRequest(server.base + "/live.wav", "Channel", null, isLive = true)) }
        // The watchdog fires after the live buffering limit and schedules the retry.
        awaitMain(40) { manager.state.value.reconnectAttempt == 1 }
        // The request count when the retry is scheduled; a higher count later proves the player
        // loaded again.
        val before = requests.get()
        stalling.set(false)
        awaitMain(30) { manager.player!!.playbackState == Player.STATE_READY }
        assertTrue(requests.get() > before)
        manager.stop()
    }
}
