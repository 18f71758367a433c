/*
 * Builds the app's storage and sync stack for backup tests over real files under the test
 * application's files directory. One Room database, two encrypted DataStores and the network
 * clients feed SourceSyncRepository and SourceContentResolver, and these two in turn feed
 * BackupManager's resync step. The secure store is shared by SecureStorage and ParentalControl.
 * close() ends the store scopes and then closes the database, so a second TestApp can reopen the
 * same files. replaceAfterRoomStep writes BackupManager's private field by reflection.
 */
package com.elredex.core.data.backup

import androidx.datastore.core.DataStoreFactory
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elredex.core.data.source.SourceSecrets
import com.elredex.core.data.sync.HttpStreams
import com.elredex.core.data.sync.PlaylistImporter
import com.elredex.core.data.sync.SourceContentResolver
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.data.sync.StreamUrlResolver
import com.elredex.core.data.sync.XmltvImporter
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.AndroidBootClock
import com.elredex.core.datastore.ParentalControl
import com.elredex.core.datastore.SecureData
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.core.datastore.crypto.PinHasher
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.parsers.m3u.M3uParser
import com.elredex.core.parsers.xmltv.SportEventClassifier
import com.elredex.core.parsers.xmltv.XmltvParser
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/**
 * The app's database, encrypted stores and [BackupManager] joined as SwitchingProvider joins them,
 * over files that a second instance reopens (as the next start of the app does).
 */
class TestApp {
    val context = RuntimeEnvironment.getApplication()
    private val job = Job()
    /**
     * The file name is fixed, so every TestApp opens the same database file. WAL mode, all
     * migrations and both callbacks are applied here as the app's builder applies them.
     */
    val db: C0reDatabase =
        Room.databaseBuilder(context, C0reDatabase::class.java, "backup-test.db")
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(*C0reDatabase.ALL_MIGRATIONS)
            .addCallback(C0reDatabase.FTS_CALLBACK)
            .addCallback(C0reDatabase.PROFILE_CALLBACK)
            .build()
    /**
     * A single DataStore serves both SecureStorage and ParentalControl. DataStore refuses two
     * active instances on one file in one process, so both must share this instance.
     */
    private val secureStore = store("secure.bin", EncryptedJsonSerializer(cipher(), SecureData.serializer(), SecureData()))
    val secure = SecureStorage(secureStore)
    val prefs = UserPreferencesRepository(store("prefs.bin", EncryptedJsonSerializer(cipher(), UserPreferences.serializer(), UserPreferences())))
    val parental = ParentalControl(secureStore, PinHasher(), AndroidBootClock(context))
    val sources = SourceRepository(db.sourceDao())
    val secrets = SourceSecrets(sources, secure)
    private val http = OkHttpClient()
    private val json = C0reNetworkJson.default
    private val xtream = XtreamClient(http, json, Dispatchers.IO)
    private val plex = PlexClient(http, json, Dispatchers.IO)
    private val mediaBrowser = MediaBrowserClient(http, json, Dispatchers.IO)
    private val stremio = StremioClient(http, json, Dispatchers.IO)
    private val sessions = SourceSessions(secure, mediaBrowser)
    val sync = SourceSyncRepository(
        context, db, sources, prefs, secure, sessions, HttpStreams(http),
        PlaylistImporter(db, M3uParser), XmltvImporter(db, XmltvParser(), SportEventClassifier),
        xtream, plex, mediaBrowser, stremio,
    )
    private val content = SourceContentResolver(
        sources, db.vodDao(), sessions, xtream, plex, mediaBrowser, stremio,
        StreamUrlResolver(sources, secure, sessions), secure, prefs,
    )
    /**
     * The snapshot store keeps its files through the same secure storage.
     */
    val snapshots = FileRestoreSnapshotStore(context, secure)
    /**
     * BackupManager's resync step receives the sync repository and the content resolver, so a
     * restore can sync sources again.
     */
    val manager = BackupManager(db.backupDao(), secure, prefs, `BackupModule$providesSourceResync$1`(sync, content), snapshots)

    /**
     * The keystore provider is installed before each cipher is built. Each call returns a new
     * cipher.
     */
    private fun cipher(): KeystoreValueCipher {
        AndroidKeyStoreStandIn.install()
        return KeystoreValueCipher(`NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1))
    }

    /**
     * Each store's scope is a child of job, so cancelling job in close() stops every store.
     */
    private fun <T> store(name: String, serializer: androidx.datastore.core.Serializer<T>) =
        DataStoreFactory.create(serializer, scope = CoroutineScope(Dispatchers.IO + job)) { File(context.filesDir, name) }

    /** Closes the database and the stores, as the end of the process does. */
    suspend fun close() {
        // The stores are stopped and joined before the database closes. Their files are then
        // released for the next instance.
        job.cancelAndJoin()
        db.close()
    }
}

/** Sets the step a restore runs right after it replaced the tables (a final field, hence reflection). */
fun BackupManager.replaceAfterRoomStep(step: suspend () -> Unit) {
    // Throws NoSuchFieldException if BackupManager has no field of that name. Setting isAccessible
    // lets set() write the final field.
    BackupManager::class.java.getDeclaredField("afterRoomStep").apply { isAccessible = true }.set(this, step)
}
