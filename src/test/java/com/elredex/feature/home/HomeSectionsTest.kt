package com.elredex.feature.home

import com.elredex.mobile.ElreDexApp
import com.elredex.stubs.servers.XtreamStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class, qualifiers = "w480dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSectionsTest {
    @Test
    fun eachSectionShowsItsItemsAndOpensThem() = XtreamStandIn(xtreamData()).start().use { xtream ->
        val screen = Screen()
        screen.addXtream(xtream.baseUrl)
        screen.await("Harbour Lights")
        screen.click("Live TV")
        screen.click("Add to favorites")
        screen.click("Home")
        val texts = screen.await("Favorites")
        assertTrue(texts.toString(), texts.containsAll(listOf("News One", "On now", "Cup Final", "Upcoming", "Match Day",
            "New movies", "The Long Road", "New series", "Harbour Lights")))
        screen.click("The Long Road")
        // The movie's page, with its actions.
        assertTrue(screen.texts().toString(), screen.await("Download").containsAll(listOf("2021", "Play", "Download")))
    }
}
