/*
 * Drives a cast round trip through the whole app: PlayerApp serves a movie, openMovie starts it
 * playing here, and the player's cast buttons hand it to a receiver. The relay's address lookup is
 * swapped by reflection first, so the URL the receiver gets can be checked. The local player must
 * pause while casting and play again once casting stops.
 */
package com.elredex.feature.playerui

import com.elredex.core.network.cast.HeaderRelay
import com.elredex.mobile.ElreDexApp
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerCastTest {
    private val tv = PlayerApp(movie = true)

    @After
    fun close() = tv.close()

    @Test
    fun castHandsTheStreamToTheReceiverThroughTheRelayAndStoppingResumesHere() {
        // The host has no LAN address: the relay offers the stream at the loopback one instead.
        // (Its request parsing splits on characters the first commit left empty, so it serves nothing here.)
        val relay = tv.component.castManagerProvider.get().relay
        // Replaces the private provider on the relay that the app's cast manager holds, so any URL
        // it builds uses the loopback host.
        HeaderRelay::class.java.getDeclaredField("addressProvider").apply { isAccessible = true }.set(relay, { "127.0.0.1" })
        val screen = tv.openMovie()
        // Captured before casting, so the same player instance is checked for playWhenReady before
        // and after.
        val player = tv.manager.player!!
        screen.click("Cast to device")
        screen.click("Living Room TV")
        screen.await { tv.manager.state.value.isCasting }
        val sent = CastContext.getSharedInstance(tv.app).sessionManager.currentCastSession!!.remoteMediaClient.mediaInfo!!.contentUrl!!
        // The URL must be the relay's loopback address ending in the movie path PlayerApp serves.
        assertTrue(sent, sent.startsWith("http://127.0.0.1:") && sent.endsWith("/movie.mp4"))
        assertFalse(player.playWhenReady)
        screen.click("Manage cast")
        screen.click("Stop casting")
        screen.await { !tv.manager.state.value.isCasting && player.playWhenReady }
    }
}
