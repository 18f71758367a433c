package com.elredex.feature.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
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
import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.datastore.SyncInterval
import com.elredex.core.model.ContentKind
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.core.datastore.ThemeMode
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
import com.elredex.mobile.ElreDexApp
import com.elredex.mobile.MainActivity
import com.elredex.mobile.onboarding.OnboardingStore
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import com.elredex.stubs.servers.FileStandIn
import com.elredex.stubs.servers.ReleaseFeedStandIn
import androidx.work.WorkManager
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The settings screen as the user reaches it: the Settings tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class, qualifiers = "w480dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    /**
     * Getters, so every use reads the current application and its component.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ElreDexApp>()
    private val component get() = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
    /**
     * Set in start before any test body runs, so every helper may use it.
     */
    private lateinit var activity: MainActivity
    private val root: View get() = activity.window.decorView
    /**
     * Started when the test instance is built, before start runs; closed in stop.
     */
    private val feed = ReleaseFeedStandIn().also { it.start() }

    @Before
    fun start() {
        // Installed before preferences are touched and before the activity is built.
        AndroidKeyStoreStandIn.install()
        // The release feed the update check reads; the check at start is off, as the user may set it.
        System.setProperty("elredex.update.feed", feed.feedUrl("standin/app"))
        // Written before the activity is built, so no update check runs at launch; only the update
        // test asks for one.
        runBlocking { component.userPreferencesRepositoryProvider.get().update { it.copy(autoUpdateCheck = false) } }
        // Frames only as the clock advances, as on a device: an open menu asks for every frame.
        ShadowChoreographer.setPaused(true)
        // Marked seen before the activity is built, so it starts where the Settings tab can be
        // clicked.
        runBlocking { OnboardingStore(app).markSeen() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // click counts matches from 1, so this takes the second node showing "Settings".
        click("Settings", 2)
    }

    @After
    fun stop() {
        // Cleared so the property does not carry into the next test in this JVM.
        System.clearProperty("elredex.update.feed")
        feed.close()
    }

    @Test
    fun sectionsStoreTheirSettings() {
        click("Appearance")
        click("Dark")
        click("Back")
        click("TV guide and sync")
        click("Every 6 h")
        click("Back")
        click("Advanced")
        click("Expert mode")
        assertTrue(texts().toString(), "Decoder" in texts())
        val prefs = runBlocking { component.userPreferencesRepositoryProvider.get().preferences.first() }
        assertEquals(ThemeMode.DARK, prefs.themeMode)
        // Both choices are read back from the stored preferences, not from the screen.
        assertEquals(SyncInterval.H6, prefs.backgroundSync)
        // The background sync runs at the chosen interval.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("c0re-source-sync").get().single()
        // H6 must map to 6 hours, 21,600,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(6), work.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(prefs.expertMode)
    }

    @Test
    fun parentalPinIsSetChangedAndTurnedOff() {
        // Taken from the component so the PIN state can be read directly, apart from the UI.
        val parental = component.parentalControlProvider.get()
        click("Parental control")
        click("Parental PIN")
        type("New PIN", "1234")
        type("Repeat PIN", "1234")
        click("Update PIN")
        assertTrue(runBlocking { parental.isPinSet.first() })
        click("Parental PIN")
        type("Current PIN", "1234")
        type("New PIN", "5678")
        type("Repeat PIN", "5678")
        click("Update PIN")
        click("Parental PIN")
        // After the change to 5678, the old PIN must be refused with a toast while the PIN stays
        // set.
        type("Current PIN", "1234")
        click("Turn off PIN")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        type("Current PIN", "5678")
        click("Turn off PIN")
        assertFalse(runBlocking { parental.isPinSet.first() })
    }

    @Test
    fun fiveWrongPinsLockThePinOut() {
        // The PIN is set directly, so the test starts with one in place without going through the
        // dialog.
        runBlocking { component.parentalControlProvider.get().setPin("1234", null) }
        click("Parental control")
        click("Parental PIN")
        type("Current PIN", "0000")
        // The same wrong PIN is sent five times before the latest toast is checked.
        repeat(5) { click("Turn off PIN") }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Too many attempts."))
    }

    @Test
    fun aSourceKindChipSetsTheEditorsFields() {
        click("Sources")
        click("Add source")
        // The default kind has no Username field; choosing Xtream adds it.
        assertFalse(texts().toString(), "Username" in texts())
        click("Xtream")
        assertTrue(texts().toString(), "Username" in texts())
    }

    @Test
    fun lockedCategoryFromTheEditorAsksLiveTvForThePin() {
        // A local file server; the test expects its playlist to give a News category.
        val files = FileStandIn().start()
        addSource(files.baseUrl + "/playlist.m3u")
        click("Back")
        click("Parental control")
        click("Parental PIN")
        type("New PIN", "1234")
        type("Repeat PIN", "1234")
        click("Update PIN")
        click("Manage categories")
        // A second of looper time, so the editor's rows exist before the row menu is looked for.
        idle(1000)
        // The row's overflow menu (a narrow window), then its lock entry.
        editorMenu("News")
        click("Lock")
        // Locking asks for the PIN.
        type("PIN", "1234")
        click("OK")
        // Leaves the editor through the back dispatcher, as the system back gesture does.
        activity.onBackPressedDispatcher.onBackPressed()
        click("Live TV")
        // The PIN given in the editor unlocked this session.
        click("Lock again")
        // "Lock again" comes first, so opening News meets the lock message.
        click("News")
        assertTrue(texts().toString(), "This category is locked. Enter the PIN to open it." in texts())
        files.close()
    }

    @Test
    fun theEditorsMenuHidesAndLocksAtPhoneWidth() {
        val files = FileStandIn().start()
        // The session is unlocked with the same PIN up front, so the Lock entry below is used
        // without typing a PIN.
        runBlocking { component.parentalControlProvider.get().setPin("1234", null); component.parentalSessionProvider.get().unlock("1234") }
        addSource(files.baseUrl + "/playlist.m3u")
        click("My TV")
        click("Manage categories")
        // The open menu is a popup, which Compose repositions by polling every frame: the paused
        // choreographer above gives frames only as the clock moves on.
        editorMenu("News")
        click("Hide")
        editorMenu("News")
        click("Lock")
        val news = runBlocking { component.liveRepositoryProvider.get().categories(ContentKind.LIVE, true).first() }.single { it.name == "News" }
        // The two menu actions must leave News both hidden and locked in the stored categories.
        assertTrue(news.toString(), news.isHidden && news.isLocked)
        files.close()
    }

    /** Adds the M3U source "My TV" at [address] through Sources and waits for its sync. */
    private fun addSource(address: String) {
        click("Sources")
        click("Add source")
        type("Name", "My TV")
        type("Address", address)
        click("Save")
        // Four seconds of looper time for the new source's sync to finish.
        idle(4000)
    }

    /** Opens the overflow menu of the editor's row [name] (a narrow window). */
    private fun editorMenu(name: String) {
        idle()
        // The first node whose text is exactly name, taken from the unmerged trees.
        var row: SemanticsNode? = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }
        // Climbs from the text node to the nearest ancestor, itself included, that has a clickable
        // child; it throws if none is found.
        while (row!!.children.none { SemanticsActions.OnClick in it.config }) row = row.parent
        // The row's last clickable child is taken as its overflow button.
        row.children.last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    @Test
    fun syncAllSyncsEverySource() {
        val files = FileStandIn().start()
        // Added straight to storage and never synced, so only "Sync all sources" can set its sync
        // time.
        val id = runBlocking { component.sourceSecretsProvider.get().add(SourceConfig(name = "Files", type = SourceType.M3U, url = files.baseUrl + "/playlist.m3u")) }
        click("Sources")
        click("Sync all sources")
        idle(4000)
        // A non-null lastSyncedAt shows that the sync ran for this source.
        assertTrue(runBlocking { component.sourceRepositoryProvider.get().get(id)!!.lastSyncedAt } != null)
        files.close()
    }

    @Test
    fun licencesAreShown() {
        click("About")
        click("Open-source licences")
        // Matches any text containing the licence name, since it may sit inside a longer label.
        assertTrue(texts().any { "Apache License 2.0" in it })
    }

    @Test
    fun deviceDiagnosticsAreShared() {
        click("Playback")
        click("Diagnostics")
        click("Share")
        // Share starts a chooser; the intent actually shared is carried in its EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Android"))
    }

    @Test
    fun openSubtitlesKeyIsStored() {
        click("Services")
        click("OpenSubtitles")
        type("API key", "key-123")
        click("Save")
        // Read back from secure storage, not from the field.
        assertEquals("key-123", runBlocking { component.secureStorageProvider.get().openSubtitlesApiKey.first() })
    }

    @Test
    fun aTakenProfileNameIsReported() {
        click("Profiles")
        click("Add profile")
        // "Default" is an existing profile's name, so saving must be refused with a toast.
        type("Profile name", "Default")
        click("Save")
        assertEquals("A profile with this name exists", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPinLeavingKidsIsSaidInItsDialog() {
        runBlocking { component.parentalControlProvider.get().setPin("1234", null) }
        click("Profiles")
        click("Add profile")
        type("Profile name", "Kids")
        click("Kids profile")
        click("Save")
        click("Kids")
        // Switching from the Kids profile to Default asks for the profile PIN; with 0000 against
        // 1234 the error must show in the dialog's texts.
        click("Default")
        type("Profile PIN", "0000")
        click("Confirm")
        assertTrue(texts().toString(), "Wrong PIN" in texts())
    }

    @Test
    fun sharedSourceIsImportedWithItsUnlockCode() {
        // A camera feature and a granted camera permission, so the import flow goes on to start
        // the scanner.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val code = SourceTransfer.newCode()
        val share = SourceTransfer.encode(SourceConfig(name = "Shared TV", type = SourceType.M3U, url = "http://127.0.0.1:9/tv.m3u"), SourceCredentials(), true, code)
        click("Sources")
        click("Import a shared source")
        // The scanner hands back what the QR code holds.
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The scan result comes back as the SCAN_RESULT extra.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", share))
        type("Unlock code", code)
        // The second node showing "Import".
        click("Import", 2)
        idle(1500)
        assertTrue(texts().toString(), "Shared TV" in texts())
    }

    @Test
    fun cachesAreCleared() {
        val files = FileStandIn().start()
        val epg = component.providesDatabaseProvider.get().epgDao()
        runBlocking {
            val id = component.sourceSecretsProvider.get().add(SourceConfig(name = "Files", type = SourceType.M3U, url = files.baseUrl + "/playlist.m3u"))
            component.sourceSyncRepositoryProvider.get().sync(id)
        }
        // The synced playlist must have filled the guide table, or clearing it would prove
        // nothing.
        assertTrue(runBlocking { epg.count() } > 0)
        // The overview names Storage twice: its group, then the section.
        click("Storage", 2)
        click("Clear image cache")
        assertEquals("Image cache cleared", ShadowToast.getTextOfLatestToast())
        click("Clear guide data")
        idle(1000)
        assertEquals(0, runBlocking { epg.count() })
        files.close()
    }

    @Test
    fun aBackupIsExportedToTheChosenFile() {
        val file = File.createTempFile("backup", ".elredex")
        click("Storage", 2)
        click("Export backup")
        type("Backup password", "secret")
        type("Repeat password", "secret")
        // The third node showing "Export backup".
        click("Export backup", 3)
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The file picker answers with the temporary file's URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        await { ShadowToast.getTextOfLatestToast() == "Backup saved" }
        // copyOf(4) pads a shorter file with zero bytes, so a file under four bytes cannot match.
        assertEquals("C0RB", String(file.readBytes().copyOf(4)))
        // Nothing is left queued on the main looper, which the next test's app would lose.
        idle()
    }

    @Test
    fun aNewerReleaseIsCheckedDownloadedAndInstalled() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        click("About")
        click("Check for updates")
        await { "Version 2.21.0 is available" in texts() }
        click("Install")
        // The downloaded package goes to the system installer in a session for this app.
        await { app.packageManager.packageInstaller.allSessions.isNotEmpty() }
        // The one open install session must belong to this app's package.
        assertEquals(app.packageName, app.packageManager.packageInstaller.allSessions.single().appPackageName)
        // Robolectric's installer refuses at once, and the app's update prompt says so: put it off.
        click("Later")
    }

    /**
     * Polls up to 100 times; before each check that fails it gives 100 ms of looper time and a 50
     * ms real pause, about 10 s of looper time in all. The closing assertion prints every text
     * seen if done() is still false.
     */
    private fun await(done: () -> Boolean) {
        // Once done() holds, the remaining rounds only call done() again.
        repeat(100) { if (!done()) { idle(100); Thread.sleep(50) } }
        assertTrue(texts().toString(), done())
    }

    /**
     * Runs ms / 50 steps: the default 600 gives 12, and anything under 50 gives none.
     */
    private fun idle(ms: Long = 600) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A short real pause between steps, for work that runs on other threads.
            Thread.sleep(5)
            // Robolectric draws nothing by itself, and Compose lays changed content out as it draws.
            for (r in windows()) if (r.width > 0 && r.height > 0) r.draw(Canvas(Bitmap.createBitmap(r.width, r.height, Bitmap.Config.ARGB_8888)))
        }
    }

    /** The app's windows: the activity's, and those dialogs and menus draw in. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // WindowManagerGlobal is read by reflection because its window list is private.
        val global = Class.forName("android.view.WindowManagerGlobal")
        // Copied with toList, so windows added or removed while callers loop do not affect the
        // list they hold.
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
    }

    /** The nodes of every window, merged as a user meets them or unmerged. */
    private fun nodes(merged: Boolean = false): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        // Depth-first: each parent comes before its children.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        fun views(v: View) {
            // As for an accessibility service: Compose fills its semantics tree once one asks for it.
            v.createAccessibilityNodeInfo()
            // Only Compose roots give semantics nodes; merged picks which of their two trees is
            // walked.
            if (v is ViewRootForTest) walk(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)
            // Recurses through view groups, so Compose roots nested in other views are reached.
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        windows().forEach(::views)
        return out
    }

    /**
     * A node's texts, then its content descriptions, so icon buttons match by their description.
     */
    private fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Uses the unmerged trees, so text inside a button or a row is still found as its own node.
     */
    private fun texts(): List<String> = nodes().flatMap(::texts)

    /** Clicks the [nth] node showing [text] (or the clickable node holding it). */
    private fun click(text: String, nth: Int = 1) {
        idle()
        // nth counts from 1; with too few matches the error lists every text on screen.
        var node: SemanticsNode? = nodes().filter { text in texts(it) }.getOrNull(nth - 1) ?: error("no '$text' in ${texts()}")
        // Climbs to the nearest clickable ancestor, or stays on the node if it is clickable
        // itself.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    /** Types [value] into the field labelled [label]. */
    private fun type(label: String, value: String) {
        idle()
        // Uses the merged trees, where a field's label and its set-text action sit on one node;
        // the first match wins.
        nodes(merged = true).first { SemanticsActions.SetText in it.config && label in texts(it) }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    }
}
