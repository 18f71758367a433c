/*
 * Builds each feature ViewModel directly over FeatureApp's real stores, database and sync, then
 * checks the state it publishes. Playlists are written as M3U files into a temporary directory
 * that FileStandIn serves over HTTP. source() adds each playlist as an M3U source and syncs it, so
 * the channels are already in the database when a ViewModel is built. Each test then waits on the
 * ViewModel's state for the case it checks, because that state arrives asynchronously.
 */
package com.elredex.feature

import androidx.lifecycle.SavedStateHandle
import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.model.ProgressType
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.core.model.WatchProgress
import com.elredex.feature.home.HomeViewModel
import com.elredex.feature.livetv.LiveTvViewModel
import com.elredex.feature.search.SearchStatus
import com.elredex.feature.search.SearchViewModel
import com.elredex.feature.settings.SettingsViewModel
import com.elredex.mobile.onboarding.OnboardingState
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.mobile.onboarding.OnboardingViewModel
import com.elredex.stubs.servers.FileStandIn
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ViewModels built as the DI component builds them, over real stores, database and sync. */
@RunWith(RobolectricTestRunner::class)
class FeatureViewModelsTest {
    private val app = FeatureApp()
    private val dir: File = Files.createTempDirectory("lists").toFile()
    /**
     * The server starts in the constructor over dir, and source() and the settings test write
     * their playlists into dir later, then fetch them through baseUrl.
     */
    private val files = FileStandIn(dir).start()

    @After
    fun close() {
        // Server first, then the app; JUnit builds a new instance for each test, so each test
        // closes its own pair.
        files.close()
        app.close()
    }

    /** Writes a playlist of "group,name" channels, adds it as a source and syncs it. */
    private suspend fun source(name: String, vararg channels: String): Long {
        File(dir, "$name.m3u").writeText("#EXTM3U\n" + channels.joinToString("") {
            // Each channel string needs a comma: with none, split gives one part and destructuring
            // the second throws IndexOutOfBoundsException; parts after a second comma are dropped.
            val (group, channel) = it.split(",")
            "#EXTINF:-1 group-title=\"$group\",$channel\nhttp://127.0.0.1/live/${channel.replace(' ', '-')}.ts\n"
        })
        // The source's URL is the file just written, so the sync below downloads this playlist.
        val id = app.secrets.add(SourceConfig(name = name, type = SourceType.M3U, url = "${files.baseUrl}/$name.m3u"))
        // The tests read the database right after source() returns, so they rely on this sync
        // having stored the channels by then.
        app.sync.sync(id)
        return id
    }

    @Test
    fun searchFindsAChannel() = runBlocking {
        source("home", "News,World News", "Sport,Match Day")
        // The same handle is passed to a second ViewModel below, as a restored process would pass
        // it.
        val savedState = SavedStateHandle()
        val vm = SearchViewModel(app.search, app.live, app.prefs, app.vod, app.hidden, savedState)
        vm.onQueryChange("world")
        // "world" matches World News but not Match Day, so exactly one channel is expected once
        // the status is Success.
        val status = vm.uiState.await { it.status is SearchStatus.Success }.status as SearchStatus.Success
        assertEquals(listOf("World News"), status.results.channels.map { it.title })
        // A search restored after the process was stopped starts from the saved query.
        assertEquals("world", SearchViewModel(app.search, app.live, app.prefs, app.vod, app.hidden, savedState).queryText.value)
    }

    @Test
    fun liveTvListsTheActiveSourcesChannelsByCategory() = runBlocking {
        // first holds three channels and second holds one; only first is made active, so Other
        // News must not appear.
        val first = source("first", "News,World News", "News,City News", "Sport,Match Day")
        source("second", "News,Other News")
        app.prefs.setActiveSourceId(first)
        val vm = LiveTvViewModel(app.live, app.session, app.profiles, app.hidden)
        val state = vm.uiState.await { !it.isLoading && it.channels.isNotEmpty() }
        assertEquals(false, state.loadFailed)
        val categories = state.categories.map { (it as com.elredex.core.model.Category).name }
        assertEquals(listOf("News", "Sport"), categories)
        // Only the News channels are expected, in playlist order and without Match Day, so the
        // list covers one category, here the first.
        assertEquals(listOf("World News", "City News"), state.channels.map { (it as com.elredex.core.model.Channel).name })
    }

    @Test
    fun settingsAddsAScannedSourceAndSyncsIt() = runBlocking {
        // The file is written directly, not through source(), because the settings ViewModel must
        // add this source itself.
        File(dir, "shared.m3u").writeText("#EXTM3U\n#EXTINF:-1 group-title=\"News\",World News\nhttp://127.0.0.1/live/w.ts\n")
        val vm = SettingsViewModel(
            app.context, app.sources, app.sync, app.prefs, app.secure, app.secrets, app.parental, app.hidden, app.db,
            app.connectionTester, app.trakt, app.syncScheduler, app.crashReports, app.profiles, app.backup, app.localNetwork,
        )
        // Produces the payload a scanned QR code would carry, which importQr then decodes into a
        // new source.
        val shared = SourceTransfer.encode(SourceConfig(name = "Shared", type = SourceType.M3U, url = "${files.baseUrl}/shared.m3u"), null, false, null)
        vm.importQr(shared, null)
        assertEquals(listOf("Shared"), vm.uiState.await { it.sources.isNotEmpty() }.sources.map { it.name })
        // Nothing here waits for the sync, so this polls up to 500 times, 10 ms apart, for any
        // visible channel. A hit returns from the test, and running out falls through to the
        // failure below.
        repeat(500) { if (app.db.channelDao().observeVisible().first().isNotEmpty()) return@runBlocking; Thread.sleep(10) }
        throw AssertionError("the added source was not synced")
    }

    @Test
    fun homeShowsContinueWatching() = runBlocking {
        source("home", "News,World News")
        // single() holds because the playlist has one channel; with more or none it throws.
        val channel = app.db.channelDao().observeVisible().first().single()
        // Home's contentKey is compared with this same key below.
        val key = WatchProgress.keyFor(ProgressType.LIVE, channel.id)
        app.db.watchProgressDao().upsert(WatchProgressEntity(key, ProgressType.LIVE, channel.id, "World News", null, channel.streamUrl, 60_000, 0, 1, false, 1))
        val vm = HomeViewModel(app.live, app.vod, app.sources, app.profiles, app.hidden, app.activeSource, app.sync)
        val state = vm.uiState.await { it.continueWatching.isNotEmpty() }
        assertEquals(listOf(key), state.continueWatching.map { it.contentKey })
        assertEquals(true, state.hasSources)
    }

    @Test
    fun homeLeavesOutTheProfilesHiddenCategories() = runBlocking {
        // Both channels are favourited, so only the lock on Adult can keep Late Show off Home's
        // favorites.
        source("home", "News,World News", "Adult,Late Show")
        val channels = app.db.channelDao().observeVisible().first()
        channels.forEach { app.live.toggleFavorite(it.id) }
        // Hiding of locked categories is turned on together with the lock below; the test expects
        // the two together to leave Late Show out.
        app.prefs.update { it.copy(hideLockedCategories = true) }
        // The !! relies on the sync having given Late Show a category from its group-title.
        app.live.setCategoryLocked(channels.single { it.name == "Late Show" }.categoryId!!, true)
        val vm = HomeViewModel(app.live, app.vod, app.sources, app.profiles, app.hidden, app.activeSource, app.sync)
        val state = vm.uiState.await { it.favorites.isNotEmpty() }
        assertEquals(listOf("World News"), state.favorites.map { it.name })
    }

    @Test
    fun onboardingShowsOnlyWithoutSources() = runBlocking {
        // No source exists yet, so Show comes first; adding one must turn the state to Hidden.
        val vm = OnboardingViewModel(OnboardingStore(app.context), app.sources)
        vm.state.await { it == OnboardingState.Show }
        source("home", "News,World News")
        vm.state.await { it == OnboardingState.Hidden }
        // Makes the runBlocking block return Unit, so the test method returns void as JUnit
        // requires.
        Unit
    }
}
