/*
 * Builds the pieces the tests in this package share. Each DataStore is JSON encrypted with a
 * KeystoreValueCipher and kept in a file under the app's files directory; the preferences and
 * secure-storage wrappers sit on top. The database is an in-memory Room instance with the app's
 * FTS and profile callbacks. Every call builds new objects, but stores with the same name read and
 * write the same file.
 */
package com.elredex.mobile.parts

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import androidx.room.Room
import com.elredex.core.database.C0reDatabase
import com.elredex.core.datastore.SecureData
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.KSerializer
import org.robolectric.RuntimeEnvironment

/** An encrypted store over [name] in the app's files, as SwitchingProvider builds them. */
private fun <T> store(name: String, serializer: KSerializer<T>, default: T): DataStore<T> {
    // Installed on every call, before the cipher is built, so each store finds its key store
    // whatever order the tests call these helpers in.
    AndroidKeyStoreStandIn.install()
    val cipher = KeystoreValueCipher(`NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1))
    // Each store gets its own IO scope with a SupervisorJob, so one failing child job does not
    // cancel the others. The lambda only gives the file's location inside filesDir.
    return DataStoreFactory.create(
        EncryptedJsonSerializer(cipher, serializer, default),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    ) { File(RuntimeEnvironment.getApplication().filesDir, name) }
}

/**
 * The UserPreferences() passed in is the value a store has before anything is written to
 * prefs.bin.
 */
fun preferences() = UserPreferencesRepository(store("prefs.bin", UserPreferences.serializer(), UserPreferences()))

/**
 * Returns the bare DataStore, unlike secureStorage(), because ShortcutTest hands the same store to
 * both ParentalControl and SecureStorage.
 */
fun secureStore() = store("secure.bin", SecureData.serializer(), SecureData())

fun secureStorage() = SecureStorage(secureStore())

/** The app's database schema, in memory. */
fun database(): C0reDatabase =
    Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), C0reDatabase::class.java)
        .addCallback(C0reDatabase.FTS_CALLBACK)
        .addCallback(C0reDatabase.PROFILE_CALLBACK)
        .build()
