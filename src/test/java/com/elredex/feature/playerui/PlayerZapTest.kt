/*
 * Checks that the player's "Next channel" button moves from the first channel, playing live, to
 * the second in playlist order.
 */
package com.elredex.feature.playerui

import com.elredex.mobile.ElreDexApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerZapTest {
    private val tv = PlayerApp()

    @After
    fun close() = tv.close()

    @Test
    fun nextChannelButtonZaps() {
        val screen = tv.openChannel()
        // openChannel has already waited for live playback, which zapping needs.
        screen.click("Next channel")
        screen.await { tv.playing() == "Two Sport" }
    }
}
