/*
 * Checks that the playback service, created through Robolectric as Android creates it, refuses
 * media controllers until its player manager has a player, then hands every controller the one
 * MediaSession built around that player, and drops the session when destroyed. A WAV served by a
 * local StreamServer is played through the service's own manager, and the main looper is pumped
 * until the player is ready. The order matters: onGetSession is asked before and after play, and
 * destroy comes before manager.stop. The server is closed after each test.
 */
package com.elredex.core.player

import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import com.elredex.core.player.engine.PlaybackRequest
import com.elredex.core.player.service.C0rePlaybackService
import com.elredex.mobile.ElreDexApp
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
class PlaybackServiceTest {
    private val server = StreamServer()

    @After
    fun stop() = server.close()

    /** One second of silence as a 48 kHz stereo 16-bit WAV file. */
    private fun wav(): ByteArray {
        // The 44-byte header for one second of data: 192_000 bytes is 48_000 frames times 2
        // channels times 2 bytes, and the RIFF size is that plus the 36 header bytes that follow
        // it.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + 192_000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(2).putInt(48_000).putInt(192_000).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(192_000).array()
        // The data is all zero bytes, which in 16-bit PCM is silence.
        return header + ByteArray(192_000)
    }

    @Test
    fun serviceStartsASessionForTheCurrentItem() {
        server.serve("/movie.wav", "audio/wav") { wav() }
        AndroidKeyStoreStandIn.install()
        // Created as Android creates it: the app's component injects the player manager.
        val controller = Robolectric.buildService(C0rePlaybackService::class.java).create()
        val service = controller.get()
        val manager = service.playerManager
        val info = MediaSession.ControllerInfo.createTestOnlyControllerInfo(
            "com.elredex.test", 0, 0, MediaLibraryInfo.VERSION_INT, 0, false, Bundle.EMPTY, true,
        )
        // Before anything plays there is no player, so controllers are refused.
        assertNull(service.onGetSession(info))

        // The contentKey given here is what the assertion below reads back as the current media
        // item's id.
        runBlocking { manager.play(PlaybackRequest(server.base + "/movie.wav", "Movie", null, isLive = false, contentKey = "movie:3")) }
        val session = service.onGetSession(info)!!
        assertSame(manager.player, session.player)
        assertEquals("movie:3", session.player.currentMediaItem?.mediaId)
        assertEquals(listOf(session), service.sessions)
        // A second controller gets the same session.
        assertSame(session, service.onGetSession(info))
        // Polls for up to 20 seconds of wall time, advancing the paused main looper 20 ms per pass
        // so that player callbacks posted to it can run.
        val end = System.currentTimeMillis() + 20_000
        while (session.player.playbackState != Player.STATE_READY && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(session.player.isPlaying)

        // Destroying the service must release its session, so the sessions list is empty
        // afterwards.
        controller.destroy()
        assertTrue(service.sessions.isEmpty())
        manager.stop()
    }
}
