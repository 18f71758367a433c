package com.elredex.feature.home

import com.elredex.core.model.ProgressType
import com.elredex.core.model.WatchProgress
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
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
        // Harbour Lights shows only once the sync has filled Home, so the film row queried next
        // exists by then.
        screen.await("Harbour Lights")
        // A film half watched: it continues, and the other films of its category are for you.
        val component = (screen.activity.application as ElreDexApp).generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
        val db = component.providesDatabaseProvider.get().openHelper.writableDatabase
        val id = db.query("SELECT id FROM vod_items WHERE title = 'The Long Road'").use { it.moveToFirst(); it.getLong(0) }
        db.execSQL(
            "INSERT INTO watch_progress (contentKey, type, itemId, title, posterUrl, streamUrl, positionMs, durationMs, updatedAt, completed, profileId) " +
                "VALUES (?, 'MOVIE', ?, 'The Long Road', NULL, '', 90000, 6300000, 1, 0, 1)",
            arrayOf<Any>(WatchProgress.keyFor(ProgressType.MOVIE, id), id),
        )
        screen.click("Live TV")
        // Clicks the first "Add to favorites" on Live TV, so that Home gets a Favorites section.
        screen.click("Add to favorites")
        screen.click("Home")
        val texts = screen.await("Favorites")
        assertTrue(texts.toString(), texts.containsAll(listOf("News One", "On now", "Cup Final", "Upcoming", "Match Day",
            "New movies", "The Long Road", "New series", "Harbour Lights", "Continue watching", "For you", "Cold River")))
        // Starting a film over opens its page.
        screen.click("Start over")
        assertTrue(screen.texts().toString(), screen.await("Download").containsAll(listOf("2021", "Resume from 1:30")))
        @Suppress("DEPRECATION") screen.activity.onBackPressed()
        screen.await("For you")
        screen.click("Cold River")
        assertTrue(screen.texts().toString(), "Download" in screen.await("Download"))
    }
}
