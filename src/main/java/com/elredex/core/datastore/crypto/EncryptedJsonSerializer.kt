/*
 * Keeps a DataStore value as encrypted JSON. writeTo encodes the value to UTF-8 JSON, encrypts it
 * with AES-GCM under the key from the cipher's keyProvider, and writes the version byte, the IV
 * and the ciphertext. readFrom hands the whole stored byte array to the cipher's decrypt and
 * parses the result. Decryption and parsing failures surface as CorruptionException.
 */
package com.elredex.core.datastore.crypto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.GeneralSecurityException

import javax.crypto.Cipher

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * DataStore-Serializer, der die Daten als JSON verschlüsselt ablegt.
 *
 * Dateiformat: Byte 0 = Format-Version (0x01), danach der IV,
 * Rest = Ciphertext.
 */
internal class EncryptedJsonSerializer<T>(
    private val cipher: KeystoreValueCipher,
    private val serializer: KSerializer<T>,
    override val defaultValue: T,
) : Serializer<T> {

    override suspend fun readFrom(input: InputStream): T {
        val bytes = input.readBytes()
        // An empty file, as before the first write, yields defaultValue instead of a decryption
        // error.
        if (bytes.isEmpty()) return defaultValue
        return try {
            json.decodeFromString(serializer, cipher.decrypt(bytes).decodeToString())
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Entschlüsselung fehlgeschlagen", e)
        } catch (e: SerializationException) {
            throw CorruptionException("Ungültige Daten", e)
        } catch (e: IllegalArgumentException) {
            throw CorruptionException("Ungültige Daten", e)
        }
    }

    override suspend fun writeTo(t: T, output: OutputStream) {
        val plain = json.encodeToString(serializer, t).encodeToByteArray()
        val aes = Cipher.getInstance("AES/GCM/NoPadding")
        aes.init(Cipher.ENCRYPT_MODE, cipher.keyProvider())
        // init received no IV, so the cipher supplies one, and it has to be stored with the data
        // for decryption.
        val iv = aes.iv
        val encrypted = aes.doFinal(plain)
        output.write(
            ByteBuffer.allocate(iv.size + 1 + encrypted.size).put(VERSION).put(iv).put(encrypted).array(),
        )
    }

    private companion object {
        private const val VERSION: Byte = 0x01

        /**
         * Extra keys in stored JSON are skipped when reading, and null properties are left out
         * when writing.
         */
        val json: Json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
        }
    }
}
