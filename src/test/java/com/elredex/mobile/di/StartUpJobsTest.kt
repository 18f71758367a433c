/*
 * Runs the real app under Robolectric and checks the work it does after starting. It looks at four
 * things: the periodic source sync held by WorkManager, the launcher shortcut published when a
 * channel is made a favourite, the activity that answers elredex links, and the Trakt device login
 * against a local server. Objects come from the app's singleton component through its providers,
 * so the tests use the same instances the app wires together. Results that arrive later are waited
 * for with awaitMain, which moves the main looper and sleeps in turns until a condition holds or
 * 20 seconds pass.
 */
package com.elredex.mobile.di

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elredex.core.data.trakt.TraktLoginState
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
import com.elredex.mobile.ElreDexApp
import com.elredex.mobile.MainActivity
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import com.elredex.stubs.servers.FileStandIn
import com.elredex.stubs.servers.TraktStandIn
import java.time.Duration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The work the app does by itself once started: sync schedule, launcher shortcuts, outside links, service addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
class StartUpJobsTest {
    private val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
    /**
     * Cast to the component's implementation class so that its provider fields can be read. As a
     * getter, it reads the component again at each use.
     */
    private val component get() = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`

    /**
     * Each pass advances Robolectric's paused main looper by 50 ms of looper time and sleeps 20 ms
     * of real time. This lets both main-thread posts and background threads make progress. The
     * final assert fails the test if done() is still false after about 20 real seconds.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun startSchedulesThePeriodicSyncAtTheDefaultInterval() {
        // A lambda rather than a value, so the query runs again on each call. The unique work
        // shows up only once start-up has enqueued it.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("c0re-source-sync").get() }
        awaitMain { work().isNotEmpty() }
        // single() requires exactly one entry under the unique name, so start-up must leave one
        // periodic request and not several.
        val info = work().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // UserPreferences' default interval is 12 hours.
        assertEquals(Duration.ofHours(12).toMillis(), info.periodicityInfo!!.repeatIntervalMillis)
    }

    @Test
    fun aFavouriteChannelBecomesALauncherShortcutThatOpensIt() = runBlocking {
        // Installed before the component is used to add a source and sync it.
        AndroidKeyStoreStandIn.install()
        val files = FileStandIn().start()
        val sourceId = component.sourceSecretsProvider.get()
            .add(SourceConfig(name = "TV", type = SourceType.M3U, url = "${files.baseUrl}/playlist.m3u"))
        // The sync fills the channel table from the served playlist. The first visible channel
        // then becomes the favourite below.
        component.sourceSyncRepositoryProvider.get().sync(sourceId)
        val channel = component.providesDatabaseProvider.get().channelDao().observeVisible().first().first()
        // setup() creates, starts and resumes MainActivity before the favourite is toggled.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        component.liveRepositoryProvider.get().toggleFavorite(channel.id)

        val manager = app.getSystemService(ShortcutManager::class.java)!!
        awaitMain { manager.dynamicShortcuts.isNotEmpty() }
        val shortcut = manager.dynamicShortcuts.single()
        assertEquals("channel_${channel.id}", shortcut.id)
        // The shortcut's link is one the app's own activity answers.
        val resolved = app.packageManager.resolveActivity(shortcut.intent!!.setComponent(null).setPackage(app.packageName), 0)
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)
        files.close()
    }

    @Test
    fun linksFromOtherAppsOpenTheMainActivity() {
        // With CATEGORY_BROWSABLE added, only a filter that also lists that category can match the
        // link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("elredex://search?q=news")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
    }

    @Test
    fun traktDeviceLoginReachesTheAddressSetting() = runBlocking {
        AndroidKeyStoreStandIn.install()
        val server = TraktStandIn().also { it.start() }
        // Points the Trakt address property at the local server, adding the trailing slash, before
        // the repository is taken from the component.
        System.setProperty("elredex.trakt.url", server.baseUrl + "/")
        component.secureStorageProvider.get().setTraktClient("standin-client", "standin-secret")
        val http = OkHttpClient()
        val states = mutableListOf<TraktLoginState>()
        // login() is a flow that collect() runs to its end. On AwaitingUser, the test acts as the
        // user and requests the verification URL with the user code, so the flow can move on to
        // its last state.
        component.traktRepositoryProvider.get().login().onEach { state ->
            states += state
            if (state is TraktLoginState.AwaitingUser) {
                http.newCall(Request.Builder().url("${state.verificationUrl}?user_code=${state.userCode}").build()).execute().close()
            }
        }.collect()
        assertEquals(TraktLoginState.Connected, states.last())
        server.close()
    }
}
