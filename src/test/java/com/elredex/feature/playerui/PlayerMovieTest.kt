package com.elredex.feature.playerui

import com.elredex.core.common.time.TimeFormat
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.mobile.ElreDexApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerMovieTest {
    private val tv = PlayerApp(movie = true)

    @After
    fun close() = tv.close()

    @Test
    fun movieControlsWorkAndLeavingSavesWhereItResumes() {
        val screen = tv.openMovie()
        val player = tv.manager.player!!
        // Played here, a movie runs at once through all it has loaded, so by now it may be
        // anywhere, even at its end: it is paused at 10 s, where both seeks stay inside it.
        player.pause()
        player.seekTo(10_000)
        val at = player.currentPosition
        screen.click("Forward 10 seconds")
        assertEquals(at + 10_000, player.currentPosition)
        screen.click("Rewind 10 seconds")
        assertEquals(at, player.currentPosition)
        screen.click("Play")
        assertTrue(player.playWhenReady)
        screen.click("Playback options")
        screen.click("1.5x")
        assertEquals(1.5f, player.playbackParameters.speed)
        screen.click("15 min")
        assertNotNull(tv.manager.state.value.sleepTimerEndsAtMs)
        // Leaving and closing the mini player saves the paused position; the movie's detail offers
        // to resume there, and does.
        val key = tv.manager.state.value.request!!.contentKey!!
        screen.click("Pause")
        screen.click("Back")
        screen.click("Close")
        var saved: WatchProgressEntity? = null
        screen.await { saved = runBlocking { tv.component.providesDatabaseProvider.get().watchProgressDao().get(1L, key) }; saved != null }
        val item = player.currentMediaItem
        screen.click("Resume from " + TimeFormat.formatDuration(saved!!.positionMs))
        screen.await { tv.manager.player!!.currentMediaItem !== item }
        assertTrue(tv.manager.player!!.currentPosition >= saved!!.positionMs)
    }
}
