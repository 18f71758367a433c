package com.elredex.mobile.parts

import android.content.Intent
import android.content.pm.ShortcutManager
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.profile.ProfileRepositoryActiveIdSource
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.datastore.AndroidBootClock
import com.elredex.core.datastore.ParentalControl
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.model.Channel
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.mobile.link.LauncherIntegration
import com.elredex.mobile.link.ShortcutPublisher
import com.elredex.mobile.widget.DebouncedWidgetUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The launcher integration with the repositories SwitchingProvider gives it. */
    private fun integration(): LauncherIntegration {
        // One database and one secure store are shared by every repository built here, so
        // profiles, sources and channels read the same rows and secrets.
        val db = database()
        val prefs = preferences()
        val secure = secureStore()
        val http = OkHttpClient()
        // Runs on GlobalScope with an empty update action, so widget refreshes the repositories
        // ask for do nothing.
        val widgets = DebouncedWidgetUpdater(GlobalScope) {}
        // ParentalControl here and SecureStorage in the sources chain wrap the same secure store.
        val profiles = ProfileRepository(db.profileDao(), db.favoriteDao(), prefs, ParentalControl(secure, PinHasher(), AndroidBootClock(context)), widgets)
        val sources = ActiveSourceRepository(prefs, db.sourceDao(),
            SourceSessions(SecureStorage(secure), MediaBrowserClient(http, C0reNetworkJson.default, Dispatchers.IO)),
            XtreamClient(http, C0reNetworkJson.default, Dispatchers.IO))
        val live = LiveRepository(db.categoryDao(), db.channelDao(), db.epgDao(), db.favoriteDao(), ProfileRepositoryActiveIdSource(profiles), sources, widgets)
        return LauncherIntegration(context, live, profiles, db.watchProgressDao(), widgets)
    }

    private fun channel(id: Long, name: String) = Channel(id = id, sourceId = 1, remoteId = "$id", name = name, streamUrl = "http://x/$id.ts")

    @Test
    fun recentChannelsBecomeDeepLinkShortcutsWithinTheLauncherLimit() = runBlocking {
        val publisher = ShortcutPublisher(integration())
        val manager = context.getSystemService(ShortcutManager::class.java)!!
        val shortcuts = shadowOf(manager)
        // The order matters: channel 3 comes first and its name is longer than 48 characters.
        val recent = listOf(channel(3, "A channel with a name longer than forty-eight characters"), channel(1, "One"), channel(2, "Two"), channel(4, "Four"))

        // Two below the launcher's limit, at most three.
        shortcuts.setMaxShortcutCountPerActivity(10)
        // With a limit of 10, the publisher keeps min(10 − 2, 3) = 3 channels, the first three in
        // the list, so channel 4 is left out.
        publisher.emit(recent)
        val published = manager.dynamicShortcuts.associateBy { it.id }
        assertEquals(setOf("channel_3", "channel_1", "channel_2"), published.keys)
        val first = published.getValue("channel_3")
        // The short label is cut to 24 characters and the long label to 48. Both cuts fall in
        // mid-word, with no ellipsis.
        assertEquals("A channel with a name lo", first.shortLabel)
        assertEquals("A channel with a name longer than forty-eight ch", first.longLabel)
        val open = first.intent!!
        // Comparing pairs lets one assert cover both the action and the link.
        assertEquals(Intent.ACTION_VIEW to "elredex://channel/3", open.action to open.dataString)

        shortcuts.setMaxShortcutCountPerActivity(3)
        publisher.emit(recent)
        // A limit of 3 leaves 3 − 2 = 1 slot. Emitting again replaces the earlier three, so only
        // channel_3 remains.
        assertEquals(listOf("channel_3"), manager.dynamicShortcuts.map { it.id })
    }
}
