/*
 * Wires the sync and content classes together for tests the way the app's dependency graph does,
 * over an in-memory Room database and two encrypted DataStore files. Properties are built top to
 * bottom, so the database, stores and repositories exist before the clients and resolvers that
 * take them. One OkHttpClient and one JSON instance back all four network clients. One
 * SourceSessions instance is shared by the sync repository, the URL resolver and the content
 * resolver. Call close when done: it cancels the job that scopes both DataStores and then closes
 * the database.
 */
package com.elredex.core.data.sync

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import androidx.room.Room
import com.elredex.core.data.source.SourceSecrets
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.SecureData
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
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
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/** The sync classes joined as SwitchingProvider joins them, over an in-memory database. */
class SyncHarness {
    val context = RuntimeEnvironment.getApplication()
    /**
     * Parent of both DataStore scopes, so cancelling it in close stops their coroutines.
     */
    private val job = Job()
    val db: C0reDatabase = Room.inMemoryDatabaseBuilder(context, C0reDatabase::class.java)
        .addCallback(C0reDatabase.FTS_CALLBACK)
        .addCallback(C0reDatabase.PROFILE_CALLBACK)
        .build()
    val secure = SecureStorage(store("secure.bin", SecureData.serializer(), SecureData()))
    val prefs = UserPreferencesRepository(store("prefs.bin", UserPreferences.serializer(), UserPreferences()))
    val sources = SourceRepository(db.sourceDao())
    /**
     * Takes the same SecureStorage later handed to the sessions, the sync repository and the
     * resolvers, so all of them read and write one encrypted file.
     */
    val secrets = SourceSecrets(sources, secure)
    private val http = OkHttpClient()
    private val json = C0reNetworkJson.default
    val xtream = XtreamClient(http, json, Dispatchers.IO)
    val plex = PlexClient(http, json, Dispatchers.IO)
    val mediaBrowser = MediaBrowserClient(http, json, Dispatchers.IO)
    val stremio = StremioClient(http, json, Dispatchers.IO)
    val sessions = SourceSessions(secure, mediaBrowser)
    val repository = SourceSyncRepository(
        context, db, sources, prefs, secure, sessions, HttpStreams(http),
        PlaylistImporter(db, M3uParser), XmltvImporter(db, XmltvParser(), SportEventClassifier),
        xtream, plex, mediaBrowser, stremio,
    )
    /**
     * Gets the same sources, secure storage and sessions instances as the sync repository above.
     */
    val urls = StreamUrlResolver(sources, secure, sessions)
    val content = SourceContentResolver(sources, db.vodDao(), sessions, xtream, plex, mediaBrowser, stremio, urls, secure, prefs)

    /**
     * Builds a DataStore kept in a file of the given name under the app's files directory. It
     * encrypts through encrypted() and runs on the IO dispatcher under job.
     */
    private fun <T> store(name: String, serializer: kotlinx.serialization.KSerializer<T>, default: T) =
        DataStoreFactory.create(encrypted(serializer, default), scope = CoroutineScope(Dispatchers.IO + job)) {
            File(context.filesDir, name)
        }

    private fun <T> encrypted(serializer: kotlinx.serialization.KSerializer<T>, default: T): Serializer<T> {
        // Runs before KeystoreValueCipher is built, once for each store this harness creates.
        AndroidKeyStoreStandIn.install()
        return EncryptedJsonSerializer(KeystoreValueCipher(`NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1)), serializer, default)
    }

    fun close() {
        // The DataStore scopes stop before the database is closed.
        job.cancel()
        db.close()
    }
}
