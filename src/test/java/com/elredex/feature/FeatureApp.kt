/*
 * Assembles the app's data layer for feature tests in one object: an in-memory Room database with
 * its FTS and profile callbacks, two encrypted DataStores, the network clients, and the
 * repositories built on them. Each repository is given the same instances, so they share state as
 * in the app. Properties initialize in declaration order, so each one can only use those above it.
 * close cancels the job behind both DataStores' scopes and closes the database. The await
 * extension lets a test watch a StateFlow while pumping Robolectric's main looper.
 */
package com.elredex.feature

import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import androidx.room.Room
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.data.backup.BackupManager
import com.elredex.core.data.backup.`BackupModule$providesSourceResync$1`
import com.elredex.core.data.backup.FileRestoreSnapshotStore
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.profile.ProfileRepositoryActiveIdSource
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.data.source.SourceSecrets
import com.elredex.core.data.sync.ConnectionTester
import com.elredex.core.data.sync.HttpStreams
import com.elredex.core.data.sync.PlaylistImporter
import com.elredex.core.data.sync.SourceContentResolver
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.data.sync.StreamUrlResolver
import com.elredex.core.data.sync.SyncScheduler
import com.elredex.core.data.sync.XmltvImporter
import com.elredex.core.data.trakt.TraktRepository
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.SearchRepository
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.datastore.AndroidBootClock
import com.elredex.core.datastore.ParentalControl
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.SecureData
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.model.WidgetUpdater
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.trakt.TraktClient
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.parsers.m3u.M3uParser
import com.elredex.core.parsers.xmltv.SportEventClassifier
import com.elredex.core.parsers.xmltv.XmltvParser
import com.elredex.mobile.network.LocalNetworkPermissionController
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The singletons the ViewModels take, joined as SwitchingProvider joins them, over an in-memory database. */
class FeatureApp {
    val context = RuntimeEnvironment.getApplication()
    /**
     * Parent of every DataStore scope that store creates, so cancelling it in close stops them
     * all.
     */
    private val job = Job()
    /**
     * Both callbacks are added on the builder before build, so the database that build returns is
     * created with them.
     */
    val db: C0reDatabase = Room.inMemoryDatabaseBuilder(context, C0reDatabase::class.java)
        .addCallback(C0reDatabase.FTS_CALLBACK)
        .addCallback(C0reDatabase.PROFILE_CALLBACK)
        .build()
    /**
     * Kept as one instance: SecureStorage here and ParentalControl below are both built over it,
     * so both read and write the same secure.bin.
     */
    private val secureStore = store("secure.bin", SecureData.serializer(), SecureData())
    val secure = SecureStorage(secureStore)
    val prefs = UserPreferencesRepository(store("prefs.bin", UserPreferences.serializer(), UserPreferences()))
    private val http = OkHttpClient()
    private val json = C0reNetworkJson.default
    val xtream = XtreamClient(http, json, Dispatchers.IO)
    val plex = PlexClient(http, json, Dispatchers.IO)
    val mediaBrowser = MediaBrowserClient(http, json, Dispatchers.IO)
    val stremio = StremioClient(http, json, Dispatchers.IO)
    /**
     * One SourceSessions instance is passed to sync, content resolution and the active source
     * repository, so they share sessions.
     */
    val sessions = SourceSessions(secure, mediaBrowser)
    val sources = SourceRepository(db.sourceDao())
    val secrets = SourceSecrets(sources, secure)
    /**
     * Both importers get the same database as the repository, and the four clients are the same
     * instances the other repositories use.
     */
    val sync = SourceSyncRepository(
        context, db, sources, prefs, secure, sessions, HttpStreams(http),
        PlaylistImporter(db, M3uParser), XmltvImporter(db, XmltvParser(), SportEventClassifier),
        xtream, plex, mediaBrowser, stremio,
    )
    /**
     * StreamUrlResolver is built on the same sources, secure storage and sessions as the resolver
     * around it.
     */
    val content = SourceContentResolver(sources, db.vodDao(), sessions, xtream, plex, mediaBrowser, stremio, StreamUrlResolver(sources, secure, sessions), secure, prefs)
    /**
     * Reads the same secure DataStore as secure, not a separate file.
     */
    val parental = ParentalControl(secureStore, PinHasher(), AndroidBootClock(context))
    val session = ParentalSession(parental)
    /**
     * WidgetUpdater.None.INSTANCE is passed here and to LiveRepository as the widget updater.
     */
    val profiles = ProfileRepository(db.profileDao(), db.favoriteDao(), prefs, parental, WidgetUpdater.None.INSTANCE)
    val activeSource = ActiveSourceRepository(prefs, db.sourceDao(), sessions, xtream)
    val live = LiveRepository(
        db.categoryDao(), db.channelDao(), db.epgDao(), db.favoriteDao(), ProfileRepositoryActiveIdSource(profiles),
        activeSource, WidgetUpdater.None.INSTANCE,
    )
    val vod = VodRepository(db.vodDao(), db.watchProgressDao(), activeSource)
    val hidden = HiddenCategories(live, profiles, prefs, session)
    val search = SearchRepository(db.searchDao(), activeSource)
    /**
     * The resync step is built from sync and content, and the snapshot store from the context and
     * secure storage.
     */
    val backup = BackupManager(db.backupDao(), secure, prefs, `BackupModule$providesSourceResync$1`(sync, content), FileRestoreSnapshotStore(context, secure))
    val connectionTester = ConnectionTester(xtream, plex, mediaBrowser, stremio, HttpStreams(http))
    val trakt = TraktRepository(secure, TraktClient(http, json, Dispatchers.IO))
    val syncScheduler = SyncScheduler(context)
    val crashReports = CrashReportStore(context)
    val localNetwork = LocalNetworkPermissionController(context)

    /**
     * Each call builds a new cipher and a new IO scope under job, and the DataStore writes to the
     * named file in filesDir.
     */
    private fun <T> store(name: String, serializer: kotlinx.serialization.KSerializer<T>, default: T) =
        DataStoreFactory.create(
            EncryptedJsonSerializer(cipher(), serializer, default),
            scope = CoroutineScope(Dispatchers.IO + job),
        ) { File(context.filesDir, name) }

    /**
     * AndroidKeyStoreStandIn is installed on every call, before the cipher is constructed.
     */
    private fun cipher(): KeystoreValueCipher {
        AndroidKeyStoreStandIn.install()
        return KeystoreValueCipher(`NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1))
    }

    /**
     * Cancelling job stops both DataStore scopes; the database is closed after that.
     */
    fun close() {
        job.cancel()
        db.close()
    }
}

/**
 * Subscribes to this state as a screen does and runs the main looper until [check] holds for the
 * value, which it returns.
 */
fun <T> StateFlow<T>.await(check: (T) -> Boolean): T {
    // An empty collector on the main dispatcher holds the subscription, and its work runs only as
    // the looper is idled below.
    val subscriber = CoroutineScope(Dispatchers.Main).launch { collect {} }
    try {
        // At most 500 passes, each advancing the looper 10 ms and sleeping 10 ms of wall time.
        repeat(500) {
            // Advancing the looper's clock also lets debounce and other delays on the main thread run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // Returns the first value that passes check.
            value.let { if (check(it)) return it }
            Thread.sleep(10)
        }
        // The failure shows the last value the flow held.
        throw AssertionError("state stayed $value")
    } finally {
        // Cancelled in finally, so a returning or failing await leaves no collector running on
        // Dispatchers.Main.
        subscriber.cancel()
    }
}
