package androidx.navigation.internal

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Merged lambda; callers create only classId 1: the key provider of the app's
 * `KeystoreValueCipher`. It returns the AES key stored in the AndroidKeyStore under [alias] and
 * creates a 256-bit AES-GCM key there on first use, so the key never leaves the keystore.
 */
class `NavDestinationImpl$$ExternalSyntheticLambda2`(
    private val alias: String,
    private val classId: Byte,
) : () -> SecretKey {
    override fun invoke(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        (keyStore.getKey(alias, null) as SecretKey?)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build(),
        )
        return generator.generateKey()
    }
}
