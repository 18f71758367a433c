package com.elredex.feature.search

import com.elredex.feature.home.Screen
import com.elredex.feature.home.xtreamData
import com.elredex.mobile.ElreDexApp
import com.elredex.stubs.servers.XtreamStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class, qualifiers = "w480dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchScreenTest {
    @Test
    fun typingFindsEachKindFiltersNarrowHistoryIsReusedAndAResultOpens() = XtreamStandIn(xtreamData()).start().use { xtream ->
        val screen = Screen()
        screen.addXtream(xtream.baseUrl)
        screen.await("Harbour Lights")
        screen.click("Search channels, movies and series")
        // A blank query shows the introduction while there is no history.
        assertTrue(screen.texts().toString(), "Search channels, programs, movies and series" in screen.texts())
        screen.type("Search", "news")
        assertTrue(screen.await("Road News").toString(), screen.texts().containsAll(listOf("News One", "Road News")))
        // Each section's header names its type and count, as its filter chip does.
        assertEquals(screen.texts().toString(), 2, screen.texts().count { it.startsWith("Channels (") })
        screen.type("news", "road")
        assertTrue(screen.await("The Long Road").toString(), "Road News" in screen.texts())
        screen.click("Movies (1)")
        assertEquals(screen.texts().toString(), listOf(false, true), listOf("Road News" in screen.texts(), "The Long Road" in screen.texts()))
        screen.imeAction("road")
        screen.type("road", "harbour")
        assertTrue(screen.await("Harbour Lights").toString(), "Series (1)" in screen.texts())
        // A query that finds nothing says so, not that a category is empty.
        screen.type("harbour", "zzzz")
        assertTrue(screen.await("No results").toString(), "No results" in screen.texts())
        // Back to a blank query: the recorded query shows and searches again when picked.
        screen.type("zzzz", "")
        screen.await("Recent searches")
        screen.click("road")
        assertTrue(screen.await("The Long Road").toString(), "road" in screen.texts())
        // A result row opens its film.
        screen.click("The Long Road")
        assertTrue(screen.await("Download").toString(), "Play" in screen.texts())
    }
}
