/*
 * Wires an ElreDexManager from PlayerWiring and a local StreamServer, starts a raw MPEG-TS live
 * stream, and then signals through CastSessionListener that a Cast session is available.
 * CastManager must refuse to hand that stream to the receiver: it reports UNSUPPORTED_FORMAT,
 * stays off the cast route and leaves local playback running. release is checked to drop the cast
 * player and clear availability, and the manager is stopped at the end.
 */
package com.elredex.core.player

import com.elredex.core.cast.CastManager
import com.elredex.core.cast.CastSessionListener
import com.elredex.core.model.PlaybackEvent
import com.elredex.core.model.PlaybackTracker
import com.elredex.core.player.cast.CastError
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.PlaybackRequest
import com.elredex.core.player.engine.StreamTypeProbe
import com.elredex.core.player.network.MulticastLockHolder
import com.elredex.core.player.stats.DeviceCapabilitiesProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastTest {
    private val server = StreamServer()

    @After
    fun stop() = server.close()

    @Test
    fun aReceiverIsRefusedUnsupportedStreams() {
        // The body is a single packet from StreamServer.tsPacket, served as video/mp2t.
        server.serve("/live.ts", "video/mp2t") { StreamServer.tsPacket(0x100, 1) }
        val wiring = PlayerWiring()
        // The manager gets a PlaybackTracker that ignores every event, a StreamTypeProbe running
        // on Dispatchers.IO, and Dispatchers.Main as its main dispatcher.
        val manager = ElreDexManager(
            wiring.playerFactory, wiring.preferences, wiring.database.watchProgressDao(),
            object : PlaybackTracker { override suspend fun onPlaybackEvent(event: PlaybackEvent) = Unit },
            wiring.contentResolver, StreamTypeProbe(wiring.client, Dispatchers.IO), MulticastLockHolder(wiring.context),
            wiring.downloads, DeviceCapabilitiesProvider(wiring.context, Dispatchers.IO), Dispatchers.Main,
        )
        val cast = CastManager(wiring.context, manager)
        cast.initialize()
        // A session that starts while a raw TS stream plays: receivers can't play it.
        runBlocking { manager.play(PlaybackRequest(server.base + "/live.ts", "News", null, isLive = true)) }
        CastSessionListener(cast).onCastSessionAvailable()
        assertEquals(CastError.UNSUPPORTED_FORMAT, cast.lastError.value)
        // The session is not taken over, so isCasting stays false.
        assertFalse(cast.isCasting.value as Boolean)
        // Local playback keeps playWhenReady, so the refusal doesn't pause the local player.
        assertTrue(manager.player!!.playWhenReady)

        cast.release()
        // After release, castPlayer is null and isAvailable is false.
        assertNull(cast.castPlayer)
        assertFalse(cast.isAvailable.value as Boolean)
        manager.stop()
    }
}
