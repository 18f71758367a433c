/*
 * Adds an M3U source through the settings form, pointing at the playlist.m3u that FileStandIn
 * serves, then returns Home. With only two channels, Home must show its empty state. Opening
 * Playlists and pressing the source's Sync button must bring up a sheet with the source's name,
 * its last sync, a channel count of 2 and its own Sync button.
 */
package com.elredex.feature.home

import com.elredex.mobile.ElreDexApp
import com.elredex.stubs.servers.FileStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class, qualifiers = "w480dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeSyncSheetTest {
    @Test
    fun aSourcesSyncButtonOpensItsSyncSheetWithTheSourceInfo() = FileStandIn().start().use { files ->
        val screen = Screen()
        screen.click("Add source")
        screen.click("Sources")
        screen.click("Add source")
        screen.type("Name", "My TV")
        screen.type("Address", "${files.baseUrl}/playlist.m3u")
        screen.click("Save")
        // Pumping for three seconds lets the save and its sync finish before Home is read.
        screen.pump(3000)
        screen.click("Home")
        // Two channels and nothing else to show: the empty state.
        assertTrue(screen.await("Nothing here yet").toString(), "Add a source and sync it to fill this screen." in screen.texts())
        screen.click("Playlists")
        screen.click("Sync")
        // The sheet: its title, the source's info rows (two channels in the playlist) and the sync button.
        val texts = screen.await("Last sync")
        assertTrue(texts.toString(), texts.containsAll(listOf("My TV", "Last sync", "Channels", "2")))
        // One Sync is the source row's button, still walked beneath the sheet, and another is the
        // sheet's own.
        assertTrue(texts.toString(), texts.count { it == "Sync" } >= 2)
    }
}
