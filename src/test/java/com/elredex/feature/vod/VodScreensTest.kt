package com.elredex.feature.vod

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.WritableDownloadIndex
import androidx.media3.session.MediaSessionService
import com.elredex.core.database.entity.DownloadEntity
import com.elredex.core.model.DownloadState
import com.elredex.core.model.ProgressType
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.WatchProgress
import com.elredex.core.player.recording.Recording
import com.elredex.core.player.recording.RecordingRequest
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.core.player.service.C0rePlaybackService
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
import com.elredex.mobile.ElreDexApp
import com.elredex.mobile.MainActivity
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import com.elredex.stubs.servers.XtreamStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The VOD screens as a user reaches them, over an Xtream source synced from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class, qualifiers = "w480dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VodScreensTest {
    private val app = ApplicationProvider.getApplicationContext<ElreDexApp>()
    /**
     * A getter, so each read casts the application's component to its concrete class; the tests
     * call its provider fields directly.
     */
    private val component get() = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
    /**
     * Started when the instance is built, which JUnit does once per test, and closed in stop.
     */
    private val server = XtreamStandIn().start()
    private lateinit var activity: MainActivity

    @Before
    fun syncAndStart() = runBlocking {
        AndroidKeyStoreStandIn.install()
        OnboardingStore(app).markSeen()
        // The user name given here and the password stored next both appear in the stream
        // addresses the tests expect, as in /movie/demo/secret/201.mkv.
        val id = component.sourceSecretsProvider.get().add(SourceConfig(name = "Xtream", type = SourceType.XTREAM, url = server.baseUrl, username = "demo"))
        component.secureStorageProvider.get().setCredentials(id, SourceCredentials(password = "secret"))
        // sync reports success as a Boolean; a failed sync stops the setup here instead of
        // surfacing later as an empty list.
        assertTrue(component.sourceSyncRepositoryProvider.get().sync(id))
        // The player screen binds the playback service, as on a device.
        val controller = Robolectric.buildService(C0rePlaybackService::class.java)
        // Assigned on the built but not yet created service, so it is already in place when
        // create() runs onCreate.
        controller.get().playerManager = component.elreDexManagerProvider.get()
        val service = controller.create().get()
        // From here on, a bind to this component name receives the binder of the service created
        // above.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, C0rePlaybackService::class.java),
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)),
        )
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = server.close()

    @Test
    fun moviesListsTheSyncedMoviesByCategory() {
        click("Movies")
        waitFor("Films")
        click("Films")
        waitFor("The Long Road")
    }

    /**
     * This Config overrides the class's qualifiers: at 1280dp width the list and the detail share
     * the screen.
     */
    @Test
    @Config(qualifiers = "w1280dp-h1400dp")
    fun wideBrowserPlaysATitleFromItsDetailPane() {
        click("Movies")
        click("The Long Road")
        // The detail pane's "Download" button shows that the detail has loaded.
        waitFor("Download")
        // The detail opens beside the list.
        assertTrue(semanticsRoots().any { "Films" in all(it) })
        click("Play")
        assertEquals("${server.baseUrl}/movie/demo/secret/201.mkv", playing())
    }

    @Test
    fun movieDetailShowsItsInfoDownloadsAndResumesFromSavedProgress() {
        // Writes a progress row straight into the database. positionMs 90000 is 90 s, which is the
        // "Resume from 1:30" label clicked below, out of a durationMs of 6300000 (105 min).
        val db = component.providesDatabaseProvider.get().openHelper.writableDatabase
        // The row id is looked up by title because the sync assigns it; the progress key is built
        // from it.
        val id = db.query("SELECT id FROM vod_items WHERE title = 'The Long Road'").use { it.moveToFirst(); it.getLong(0) }
        db.execSQL(
            "INSERT INTO watch_progress (contentKey, type, itemId, title, posterUrl, streamUrl, positionMs, durationMs, updatedAt, completed, profileId) " +
                "VALUES (?, 'MOVIE', ?, 'The Long Road', NULL, '', 90000, 6300000, 1, 0, 1)",
            arrayOf<Any>(WatchProgress.keyFor(ProgressType.MOVIE, id), id),
        )
        click("Movies")
        click("The Long Road")
        waitFor("2021")
        click("Download")
        waitFor("Queued")
        // first() takes the flow's current list, which by now holds the queued title.
        assertEquals(listOf("The Long Road"), runBlocking { component.offlineDownloadManagerProvider.get().downloads.first() }.map { it.title })
        click("Resume from 1:30")
        assertEquals("${server.baseUrl}/movie/demo/secret/201.mkv", playing())
    }

    @Test
    fun seriesDetailShowsSeasonsAndEpisodesAndPlaysOne() {
        click("Series")
        click("Harbour Lights")
        // "2. Storm" on screen means the episodes of the first season have loaded before season 2
        // is chosen.
        waitFor("2. Storm")
        click("Season 2")
        click("1. Return")
        assertEquals("${server.baseUrl}/series/demo/secret/3021.mp4", playing())
    }

    @Test
    fun anEpisodesDownloadIconDownloadsIt() {
        click("Series")
        click("Harbour Lights")
        waitFor("2. Storm")
        // The first clickable "Download" match is the first episode's icon, hence the episode
        // title below.
        click("Download")
        val downloads = component.offlineDownloadManagerProvider.get().downloads
        // first { it.isNotEmpty() } skips any empty list emitted before the queued download
        // appears.
        assertEquals(listOf("S1 E1 · Arrival"), runBlocking { downloads.first { it.isNotEmpty() } }.map { it.title })
    }

    @Test
    fun lockedCategoryOpensWithTheRightPinOnly() {
        runBlocking {
            component.parentalControlProvider.get().setPin("1234", null)
            val films = component.providesDatabaseProvider.get().openHelper.readableDatabase
                .query("SELECT id FROM categories WHERE name = 'Films'").use { it.moveToFirst(); it.getLong(0) }
            component.liveRepositoryProvider.get().setCategoryLocked(films, true)
        }
        click("Movies")
        click("Films")
        click("Unlock with PIN")
        enterPin("0000")
        // The wrong PIN leaves the category locked and shows the attempts left; the right PIN then
        // opens it.
        waitFor("Wrong PIN. 4 attempts left.")
        enterPin("1234")
        waitFor("The Long Road")
    }

    @Test
    fun downloadsDeletesARecordingAndPlaysADownloadOffline() {
        downloadAndRecording()
        click("Downloads")
        // Each row's delete asks first; recordings come before downloads.
        click("Delete")
        // last = true picks the last clickable match; this is the confirm button of the dialog,
        // not another row's delete icon.
        click("Delete", last = true)
        waitGone("News at Nine")
        click("The Long Road")
        assertEquals("${server.baseUrl}/movie/demo/secret/201.mkv", playing())
    }

    @Test
    fun downloadsDeletesADownloadAndPlaysARecording() {
        downloadAndRecording()
        click("Downloads")
        // With recordings listed first, the last row's delete belongs to the download; the second
        // click confirms it.
        click("Delete", last = true)
        click("Delete", last = true)
        waitGone("The Long Road")
        click("News at Nine")
        // The recording plays from its local file, so only the address's end is checked.
        assertEquals(true, playing()?.endsWith("/recordings/r1.ts"))
    }

    @Test
    fun downloadsStopsARunningRecording() {
        val id = runBlocking { component.recordingStoreProvider.get().create(RecordingRequest(1, "Late Show", server.baseUrl, null, null, 0)) }.id
        // The running row's progress bar asks for frames without end: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        click("Downloads")
        click("Stop recording")
        // nextStartedService pops started intents one by one and returns null once none are left,
        // which ends the sequence.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.action to it.getStringExtra("id") }.toList()
        assertTrue(started.toString(), "com.elredex.recording.STOP" to id in started)
    }

    /** A finished download of the synced movie and a finished recording. */
    private fun downloadAndRecording() = runBlocking {
        val db = component.providesDatabaseProvider.get()
        val id = db.openHelper.readableDatabase.query("SELECT id FROM vod_items WHERE title = 'The Long Road'").use { it.moveToFirst(); it.getLong(0) }
        val key = WatchProgress.keyFor(ProgressType.MOVIE, id)
        val uri = "${server.baseUrl}/movie/demo/secret/201.mkv"
        db.downloadDao().upsert(DownloadEntity(key, key, "The Long Road", null, uri, DownloadState.COMPLETED, 10, 10, 1))
        (component.offlineDownloadManagerProvider.get().downloadManager.downloadIndex as WritableDownloadIndex)
            .putDownload(Download(DownloadRequest.Builder(key, Uri.parse(uri)).build(), Download.STATE_COMPLETED, 1, 1, 10, 0, 0))
        val store = component.recordingStoreProvider.get()
        store.write(Recording("r1", "News at Nine", 1, 1, 2, RecordingStatus.COMPLETED, "r1.ts", 4, null, null))
        // Gives the recording's file content in the store's directory, next to the metadata
        // written above.
        File(store.directory, "r1.ts").writeText("data")
    }

    /** The address the app's player plays. */
    /** The address the app's player was handed, once the player screen has started it. */
    private fun playing(): String? {
        // player stays null until the player screen starts it, so this polls for up to 20 s and
        // returns null if nothing was handed over.
        val deadline = System.currentTimeMillis() + 20_000
        var uri: String? = null
        while (uri == null && System.currentTimeMillis() < deadline) {
            settle(2)
            uri = component.elreDexManagerProvider.get().player?.currentMediaItem?.localConfiguration?.uri?.toString()
        }
        return uri
    }

    /** The app's windows: the activity's and its dialogs'. */
    private fun windows(): List<View> {
        // Reads WindowManagerGlobal's private mViews list by reflection; toList copies it so later
        // window changes do not affect the caller.
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    /**
     * With no view, collects the roots of every window; otherwise walks the view and its children
     * recursively.
     */
    private fun semanticsRoots(view: View? = null): List<SemanticsNode> {
        if (view == null) return windows().flatMap(::semanticsRoots)
        // As for an accessibility service: Compose fills its semantics tree once one asks for it.
        view.createAccessibilityNodeInfo()
        // The unmerged root keeps each text on its own node, so click can walk from the matching
        // node up to its clickable parent.
        return (if (view is ViewRootForTest) listOf(view.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsRoots(view.getChildAt(it)) } else emptyList())
    }

    /**
     * Icons are matched by content description and text fields by their typed text, together with
     * plain text.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text))

    /**
     * Depth-first; a node matches only if one of its own texts equals the search text exactly.
     */
    private fun find(text: String, node: SemanticsNode): SemanticsNode? =
        if (text in texts(node)) node else node.children.firstNotNullOfOrNull { find(text, it) }

    private fun matches(text: String, node: SemanticsNode): List<SemanticsNode> =
        (if (text in texts(node)) listOf(node) else emptyList()) + node.children.flatMap { matches(text, it) }

    private fun all(node: SemanticsNode): List<String> = texts(node) + node.children.flatMap(::all)

    /** Runs the app for a while, drawing as a device would; Compose lays changed content out as it draws. */
    private fun settle(times: Int = 10) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
        for (window in windows()) if (window.width > 0) window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
    }

    private fun waitFor(text: String): SemanticsNode {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            settle(2)
            semanticsRoots().firstNotNullOfOrNull { find(text, it) }?.let { return it }
        }
        // The failure message lists every text on screen.
        throw AssertionError("\"$text\" not on screen: ${semanticsRoots().flatMap(::all)}")
    }

    /**
     * The first node, depth-first, with a SetText action.
     */
    private fun field(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull(::field)

    /** Types [pin] into the PIN field and confirms it with the dialog's OK button. */
    private fun enterPin(pin: String) {
        type(pin)
        click("OK")
    }

    /** Types [text] into the text field on screen. */
    private fun type(text: String) {
        settle()
        // firstNotNullOf throws if no window has a text field.
        semanticsRoots().firstNotNullOf(::field).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    private fun waitGone(text: String) {
        val deadline = System.currentTimeMillis() + 20_000
        // Fails once 20 s have passed with the text still present in any window.
        while (semanticsRoots().any { all(it).contains(text) }) {
            assertTrue("\"$text\" stays on screen", System.currentTimeMillis() < deadline)
            settle(2)
        }
    }

    /** Clicks the first (or [last]) node with [text] that is clickable or has a clickable node around it. */
    private fun click(text: String, last: Boolean = false) {
        waitFor(text)
        // Each match walks up its parents to the nearest node with OnClick; a match without one is
        // dropped, and if none remain, first() or last() throws.
        val clickable = semanticsRoots().flatMap { matches(text, it) }.mapNotNull { match ->
            generateSequence(match) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        val node = if (last) clickable.last() else clickable.first()
        node.config[SemanticsActions.OnClick].action!!()
        settle()
    }
}
