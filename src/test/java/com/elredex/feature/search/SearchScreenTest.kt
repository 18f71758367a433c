package com.elredex.feature.search

import com.elredex.feature.home.Screen
import com.elredex.mobile.ElreDexApp
import com.elredex.stubs.servers.XtreamStandIn
import java.io.File
import java.nio.file.Files
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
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
    /** The Xtream stand-in's data with a guide whose programme "Road News" runs now on News One. */
    private fun xtreamData(): File {
        val dir = Files.createTempDirectory("xtream").toFile()
        File("stubs/data/xtream.json").copyTo(File(dir, "xtream.json"))
        val time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
        val now = Instant.now()
        File(dir, "epg.xml").writeText(
            "<tv><channel id=\"news.one\"><display-name>News One</display-name></channel><programme start=\"" +
                time.format(now.minusSeconds(600)) + "\" stop=\"" + time.format(now.plusSeconds(7200)) +
                "\" channel=\"news.one\"><title>Road News</title></programme></tv>",
        )
        return File(dir, "xtream.json")
    }

    @Test
    fun typingFindsEachKindFiltersNarrowAndHistoryIsReused() = XtreamStandIn(xtreamData()).start().use { xtream ->
        val screen = Screen()
        screen.click("Add source")
        screen.click("Sources")
        screen.click("Add source")
        screen.click("Xtream")
        screen.type("Name", "Demo")
        screen.type("Address", xtream.baseUrl)
        screen.type("Username", "demo")
        screen.type("Password", "secret")
        screen.click("Save")
        screen.pump(3000)
        screen.click("Home")
        screen.await("Harbour Lights")
        screen.click("Search channels, movies and series")
        // A blank query shows the introduction while there is no history.
        assertTrue(screen.texts().toString(), "Search channels, programs, movies and series" in screen.texts())
        screen.type("Search", "news")
        assertTrue(screen.await("Road News").toString(), screen.texts().containsAll(listOf("News One", "Road News")))
        screen.type("news", "road")
        assertTrue(screen.await("The Long Road").toString(), "Road News" in screen.texts())
        screen.click("Movies (1)")
        assertEquals(screen.texts().toString(), listOf(false, true), listOf("Road News" in screen.texts(), "The Long Road" in screen.texts()))
        screen.imeAction("road")
        screen.type("road", "harbour")
        assertTrue(screen.await("Harbour Lights").toString(), "Series (1)" in screen.texts())
        // Back to a blank query: the recorded query shows and searches again when picked.
        screen.type("harbour", "")
        screen.await("Recent searches")
        screen.click("road")
        assertTrue(screen.await("The Long Road").toString(), "road" in screen.texts())
    }
}
