package com.elredex.core.data.backup

import android.content.Context
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.model.SourceCredentials
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps a single restore snapshot in a file in app-private storage, encrypted with [BackupCrypto].
 *
 * The passphrase for that encryption is a random 256-bit value, Base64-encoded and held in
 * [SecureStorage] under the owner id [SECURE_STORE_OWNER]. A fresh passphrase is generated on every
 * [save], so only the most recent snapshot can be decrypted.
 *
 * [load] returns null when there is no passphrase, no snapshot file, or the file cannot be
 * decrypted.
 *
 * Threading: [save], [load] and [clear] are suspend functions and run their blocking file I/O on
 * [Dispatchers.IO].
 */
class FileRestoreSnapshotStore(
    val context: Context,
    val secureStorage: SecureStorage,
) {

    fun getFile(): File = File(context.filesDir, SNAPSHOT_FILENAME)

    suspend fun save(plaintext: ByteArray) {
        val passphrase = ByteArray(PASSPHRASE_BYTES).also { SecureRandom().nextBytes(it) }
        // PASSPHRASE_BYTES of 32 random bytes encode to a 44-character Base64 string, which is
        // used directly as the passphrase.
        val passphraseChars = Base64.getEncoder().encodeToString(passphrase).toCharArray()
        // From here the previous snapshot no longer decrypts, even if the write below fails; load
        // then returns null.
        secureStorage.setCredentials(SECURE_STORE_OWNER, SourceCredentials(String(passphraseChars)))
        val ciphertext = BackupCrypto.encrypt(plaintext, passphraseChars)
        withContext(Dispatchers.IO) {
            // Write to a stage file first, then move it over the snapshot file.
            val stage = File(context.filesDir, STAGE_FILENAME)
            FileOutputStream(stage).use { stream ->
                stream.write(ciphertext)
                // Sync before the rename so the bytes are on disk before the file takes the
                // snapshot name.
                stream.fd.sync()
            }
            stage.renameTo(getFile())
        }
    }

    suspend fun load(): ByteArray? {
        val passphraseChars =
            secureStorage.credentials(SECURE_STORE_OWNER)?.password?.toCharArray()
                ?: return null
        val ciphertext = withContext(Dispatchers.IO) {
            // A missing path or a directory gives null instead of throwing.
            getFile().takeIf { it.isFile }?.readBytes()
        } ?: return null
        return try {
            BackupCrypto.decrypt(ciphertext, passphraseChars)
        } catch (e: BackupException) {
            // A snapshot that cannot be decrypted is treated as absent.
            null
        }
    }

    suspend fun clear() {
        withContext(Dispatchers.IO) {
            getFile().delete()
            // A failed or killed save can leave the stage file behind.
            File(context.filesDir, STAGE_FILENAME).delete()
        }
        // With the passphrase gone, load returns null before touching any file.
        secureStorage.setCredentials(SECURE_STORE_OWNER, null)
    }

    private companion object {
        // Owner id under which the snapshot passphrase is kept in SecureStorage.
        const val SECURE_STORE_OWNER = -1L

        const val SNAPSHOT_FILENAME = "restore-snapshot.bin"
        const val STAGE_FILENAME = "restore-snapshot.bin.tmp"

        // Number of random bytes behind the passphrase.
        const val PASSPHRASE_BYTES = 32
    }
}
