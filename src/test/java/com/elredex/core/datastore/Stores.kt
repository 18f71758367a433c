/*
 * Opens the app's encrypted DataStores in the Robolectric application's files directory, each with
 * its own coroutine scope. A test can write, call closeAll and open the same file again to read
 * back what was persisted.
 */
package com.elredex.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.navigation.internal.`NavDestinationImpl$$ExternalSyntheticLambda2`
import com.elredex.core.datastore.crypto.EncryptedJsonSerializer
import com.elredex.core.datastore.crypto.KeystoreValueCipher
import com.elredex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.serialization.KSerializer
import org.robolectric.RuntimeEnvironment

/** The app's encrypted stores (as SwitchingProvider builds them) over files that a test can reopen. */
class Stores {
    private val jobs = mutableListOf<Job>()
    val dir: File = RuntimeEnvironment.getApplication().filesDir

    fun <T> open(name: String, serializer: KSerializer<T>, default: T): DataStore<T> {
        AndroidKeyStoreStandIn.install()
        val cipher = KeystoreValueCipher(`NavDestinationImpl$$ExternalSyntheticLambda2`("elredex_datastore_v1", 1))
        // The job is recorded here so that closeAll can cancel this store's scope later.
        val job = Job().also { jobs += it }
        // DataStore allows one active instance per file, so a name can be reopened only after
        // closeAll has ended the earlier scope.
        return DataStoreFactory.create(
            EncryptedJsonSerializer(cipher, serializer, default),
            scope = CoroutineScope(Dispatchers.IO + job),
        ) { File(dir, name) }
    }

    fun prefs() = open("prefs.bin", UserPreferences.serializer(), UserPreferences())
    fun secure() = open("secure.bin", SecureData.serializer(), SecureData())

    /** Closes every store opened so far, as a process end does. */
    suspend fun closeAll() {
        // Joining after the cancel waits until each scope has fully stopped before a reopen.
        jobs.forEach { it.cancelAndJoin() }
        // Clearing the list means later opens are tracked on their own.
        jobs.clear()
    }
}
