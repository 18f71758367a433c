/*
 * Builds the player's collaborators for tests from the app's classes: an application context, an
 * OkHttp client, an in-memory Room database, an encrypted preferences DataStore, a content
 * resolver driven by the resolve lambda, the offline download manager and the player factory.
 * Properties initialize top to bottom, so context, scope, client and database exist before the
 * preferences, resolver and download manager that use them. The same client, scope and database
 * instances are shared by everything built here.
 */
package com.elredex.core.player

import androidx.datastore.core.DataStoreFactory
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import androidx.room.Room
import com.elredex.core.database.C0reDatabase
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.ResolvedStream
import com.elredex.core.player.download.OfflineDownloadManager
import com.elredex.core.player.engine.PlayerFactory
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/** The player's collaborators as the app's DI wires them, over an in-memory database. */
class PlayerWiring(resolve: (String) -> ResolvedStream? = { null }) {
    val context = RuntimeEnvironment.getApplication()
    // SupervisorJob keeps one failed child, such as a DataStore write, from cancelling the rest of
    // the scope that the DataStore and the downloads share.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val client = OkHttpClient()
    val database: C0reDatabase = Room.inMemoryDatabaseBuilder(context, C0reDatabase::class.java).build()

    val preferences: UserPreferencesRepository = run {
        // Installed before KeystoreValueCipher is built on the next line.
        AndroidKeyStoreStandIn.install()
        val cipher = KeystoreValueCipher(`NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1))
        UserPreferencesRepository(
            DataStoreFactory.create(EncryptedJsonSerializer(cipher, UserPreferences.serializer(), UserPreferences()), scope = scope) {
                // The file producer names prefs.bin in the app's files directory; DataStore calls
                // it when it first needs the file.
                File(context.filesDir, "prefs.bin")
            },
        )
    }

    /** Resolves a source's stream URL (failover alternatives) through [resolve]. */
    val contentResolver = object : ContentResolver {
        // Reports false without loading anything.
        override suspend fun loadEpisodes(vodId: Long) = false
        // Only stream resolution is delegated; with the default lambda every URL resolves to null.
        override suspend fun resolvePlayback(sourceId: Long, url: String) = resolve(url)
    }

    // Takes the client, DAO, scope and resolver built above, and is handed in turn to the player
    // factory below.
    val downloads = OfflineDownloadManager(context, client, database.downloadDao(), scope, contentResolver)
    val playerFactory = PlayerFactory(context, client, downloads)
}
