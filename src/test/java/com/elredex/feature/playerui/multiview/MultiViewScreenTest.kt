/*
 * Opens multiview from a live channel's player, fills two tiles from the channel picker, gives the
 * audio to the second tile and closes the first. Progress is read from the MultiViewController's
 * state: activeCount counts the filled tiles and audioFocusSlot names the tile that is heard.
 */
package com.elredex.feature.playerui.multiview

import com.elredex.core.player.avcDecoder
import com.elredex.feature.playerui.PlayerApp
import com.elredex.mobile.ElreDexApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiViewScreenTest {
    private val tv = PlayerApp()

    @After
    fun close() = tv.close()

    @Test
    fun playerOpensMultiviewWithTwoTilesOneAudibleAndATileCloses() {
        // The codec list is cleared and given one hardware AVC decoder before the player opens, so
        // the app's codec queries see only that decoder.
        ShadowMediaCodecList.reset()
        ShadowMediaCodecList.addCodec(avcDecoder("c2.vendor.avc.decoder", hardware = true))
        val screen = tv.openChannel()
        val multiView = tv.component.multiViewControllerProvider.get()
        screen.click("Multiview")
        // The picker lists the channels (the mini player goes on showing the first).
        screen.click("Add channel to tile 1")
        screen.click("Two Sport")
        screen.await { multiView.state.value.activeCount == 1 }
        screen.click("Add channel to tile 2")
        screen.click("Three Film")
        screen.await { multiView.state.value.activeCount == 2 }
        // Tapping a playing tile gives it the audio.
        screen.click("Three Film")
        screen.await { multiView.state.value.audioFocusSlot == 1 }
        // The unfocused tile is muted and the focused one is at full volume.
        assertEquals(listOf(0f, 1f), multiView.state.value.slots.take(2).map { it!!.player.volume })
        screen.click("Close", 0)
        screen.await { multiView.state.value.activeCount == 1 }
    }
}
