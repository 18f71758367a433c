/*
 * Starts the player app with Two Sport as a favourite and waits for the launcher shortcut
 * published for it. A channel link with an id that matches no channel must start nothing. The
 * shortcut's own intent, handed to the running activity, must then start playing Two Sport.
 */
package com.elredex.feature.playerui

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import com.elredex.mobile.ElreDexApp
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A favourite channel's launcher shortcut, and links to channels from outside. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChannelLinkTest {
    private val tv = PlayerApp(favorite = "Two Sport")

    @After
    fun close() = tv.close()

    @Test
    fun aFavouritesShortcutOpensItsChannelAndAnUnknownLinkNothing() {
        val screen = tv.start()
        val shortcuts = tv.app.getSystemService(ShortcutManager::class.java)!!
        // The shortcut is published asynchronously, so the screen loops until ShortcutManager
        // lists one.
        screen.await { shortcuts.dynamicShortcuts.isNotEmpty() }
        screen.open(Intent(Intent.ACTION_VIEW, Uri.parse("elredex://channel/999")))
        val end = System.currentTimeMillis() + 1500
        // Keeps the looper running for 1.5 s so the unknown link is handled before checking that
        // nothing plays.
        screen.await { System.currentTimeMillis() > end }
        assertNull(tv.playing())
        // single() expects exactly one shortcut, the one favourite's.
        screen.open(shortcuts.dynamicShortcuts.single().intent!!)
        screen.await { tv.playing() == "Two Sport" }
    }
}
