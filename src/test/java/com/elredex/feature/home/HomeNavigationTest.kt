/*
 * Starts the real app under Robolectric on a tall 480 by 1400 dp screen, with native graphics so
 * Compose draws and lays out, and drives it through Screen. Home's search bar must open Search.
 * Back must return Home, whose welcome state's "Add source" must then open the settings showing
 * "No sources".
 */
package com.elredex.feature.home

import com.elredex.mobile.ElreDexApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class, qualifiers = "w480dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeNavigationTest {
    @Test
    fun homeActionsOpenTheirOwnDestinations() {
        val screen = Screen()
        screen.await("Add source")
        screen.click("Search channels, movies and series")
        assertTrue(screen.texts().toString(), "Search channels, programs, movies and series" in screen.await("Search channels, programs, movies and series"))
        @Suppress("DEPRECATION") screen.activity.onBackPressed()
        // The welcome state's "Add source" opens the settings, with their sources first.
        screen.await("Add source")
        screen.click("Add source")
        assertTrue(screen.texts().toString(), "No sources" in screen.await("No sources"))
    }
}
