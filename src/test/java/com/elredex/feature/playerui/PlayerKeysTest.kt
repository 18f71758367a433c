/*
 * Checks that the channel-up key, sent while the first channel plays live, moves playback to the
 * next channel in playlist order, "Two Sport".
 */
package com.elredex.feature.playerui

import android.view.KeyEvent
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
class PlayerKeysTest {
    private val tv = PlayerApp()

    @After
    fun close() = tv.close()

    @Test
    fun channelUpKeyZaps() {
        val screen = tv.openChannel()
        screen.key(KeyEvent.KEYCODE_CHANNEL_UP)
        // Polls until the player manager's current request carries the next channel's title.
        screen.await { tv.playing() == "Two Sport" }
    }
}
