package com.elredex.feature.playerui

import com.elredex.mobile.ElreDexApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A favourite channel's row in Live TV's favourites view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveTvFavoritesTest {
    private val tv = PlayerApp(favorite = "Two Sport")

    @After
    fun close() = tv.close()

    @Test
    fun aRowOfTheFavoritesViewRemovesItsFavorite() {
        val screen = tv.start()
        // Home settles with its source's summary before the tab is taken.
        screen.await { screen.shows("Last sync") }
        screen.click("Live TV")
        screen.click("Remove from favorites")
        screen.await { runBlocking { tv.component.liveRepositoryProvider.get().favorites().first() }.isEmpty() }
    }
}
