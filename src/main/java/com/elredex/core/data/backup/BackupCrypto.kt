/*
 * Password-based encryption and decryption of backup bytes into the self-describing blob described
 * below. encrypt draws a fresh salt and IV, writes the header, derives the key through deriveKey
 * and binds the header to the ciphertext as GCM associated data. decrypt parses and checks that
 * header, derives the key again from the stored salt and iteration count, and reports crypto
 * failures as BackupException. The object holds no mutable state.
 */
package com.elredex.core.data.backup

import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Self-describing encrypted backup blob:
 *
 *   offset  size  field
 *   0       4     magic = "C0RB" (0x43 0x30 0x52 0x42)
 *   4       1     formatVersion = 1
 *   5       4     PBKDF2 iterations (int, big-endian)
 *   9       16    salt
 *   25      12    IV
 *   37      N+16  AES-256-GCM ciphertext + tag
 *
 * Password → PBKDF2-HMAC-SHA256 → 256-bit AES key → AES/GCM/NoPadding.
 */
internal object BackupCrypto {
    val MAGIC = byteArrayOf(0x43, 0x30, 0x52, 0x42) // "C0RB"
    private const val VERSION: Byte = 1
    private const val SALT_BYTES = 16
    private const val IV_BYTES = 12
    private const val TAG_BYTES = 16
    private const val KEY_BITS = 256
    /**
     * Only encrypt writes this count; decrypt reads the count from the blob and accepts only
     * 210,000 to 5,000,000.
     */
    const val PBKDF2_ITERATIONS = 210_000

    fun encrypt(
        plaintext: ByteArray,
        password: CharArray,
        random: SecureRandom = SecureRandom(),
    ): ByteArray {
        // A new salt per call also yields a new key, and a fresh IV keeps GCM from ever reusing a
        // key and IV pair.
        val salt = ByteArray(SALT_BYTES).also(random::nextBytes)
        val iv = ByteArray(IV_BYTES).also(random::nextBytes)

        // 4 + 1 + 4 + 16 + 12 = 37 bytes, which is where the ciphertext starts.
        val header = ByteBuffer.allocate(4 + 1 + 4 + SALT_BYTES + IV_BYTES).apply {
            put(MAGIC)
            put(VERSION)
            putInt(PBKDF2_ITERATIONS)
            put(salt)
            put(iv)
        }.array()

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            deriveKey(password, salt, PBKDF2_ITERATIONS),
            GCMParameterSpec(TAG_BYTES * 8, iv),
        )
        // Authenticating the header means any edit to version, iterations, salt or IV fails the
        // tag check in decrypt.
        cipher.updateAAD(header)
        val ciphertextAndTag = cipher.doFinal(plaintext)

        return header + ciphertextAndTag
    }

    fun decrypt(blob: ByteArray, password: CharArray): ByteArray {
        // 37 header bytes + 16 tag bytes = 53, the size of an encrypted empty plaintext.
        val minSize = 4 + 1 + 4 + SALT_BYTES + IV_BYTES + TAG_BYTES
        if (blob.size < minSize) {
            throw BackupException.InvalidFormat("File too short")
        }

        val buf = ByteBuffer.wrap(blob)
        val magicBytes = ByteArray(4).also(buf::get)
        if (!magicBytes.contentEquals(MAGIC)) {
            throw BackupException.InvalidFormat("Bad magic")
        }

        val version = buf.get()
        // Masking with 0xFF reports the version as 0 to 255 rather than as a negative byte.
        if (version.toInt() and 0xFF != VERSION.toInt()) {
            throw BackupException.UnsupportedVersion(version.toInt() and 0xFF)
        }

        val iterations = buf.int
        // The upper bound keeps a crafted file from demanding an unbounded PBKDF2 run.
        if (iterations < 210_000 || iterations > 5_000_000) {
            throw BackupException.InvalidFormat("Bad iteration count")
        }

        val salt = ByteArray(SALT_BYTES).also(buf::get)
        val iv = ByteArray(IV_BYTES).also(buf::get)

        // The AAD is copied from the raw blob so it matches the bytes authenticated at encryption
        // exactly.
        val aad = blob.copyOfRange(0, 4 + 1 + 4 + SALT_BYTES + IV_BYTES)
        val ciphertextAndTag = blob.copyOfRange(aad.size, blob.size)

        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                deriveKey(password, salt, iterations),
                GCMParameterSpec(TAG_BYTES * 8, iv),
            )
            cipher.updateAAD(aad)
            return cipher.doFinal(ciphertextAndTag)
        } catch (e: GeneralSecurityException) {
            throw BackupException.WrongPasswordOrCorrupt("Wrong password or corrupted backup", e)
        }
    }

    fun deriveKey(password: CharArray, salt: ByteArray, iterations: Int): SecretKeySpec {
        val spec = PBEKeySpec(password, salt, iterations, KEY_BITS)
        try {
            val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(spec)
                .encoded
            return SecretKeySpec(keyBytes, "AES")
        } finally {
            // This wipes the spec's own copy even if derivation throws; the caller's array is left
            // as it is.
            spec.clearPassword()
        }
    }
}
