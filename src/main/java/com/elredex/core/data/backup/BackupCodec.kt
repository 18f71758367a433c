package com.elredex.core.data.backup

import kotlinx.serialization.SerializationException

/** A backup file: [BackupPayload] as JSON, encrypted by [BackupCrypto] with the user's password. */
object BackupCodec {
    fun encode(payload: BackupPayload, password: CharArray): ByteArray =
        BackupCrypto.encrypt(
            BackupPayload.json.encodeToString(BackupPayload.serializer(), payload).encodeToByteArray(),
            password,
        )

    /** Decrypts and parses [bytes]; a payload of a newer schema is refused. */
    fun decode(bytes: ByteArray, password: CharArray): BackupPayload {
        val plain = BackupCrypto.decrypt(bytes, password)
        val payload =
            try {
                BackupPayload.json.decodeFromString(BackupPayload.serializer(), plain.decodeToString())
            } catch (e: SerializationException) {
                throw BackupException.InvalidFormat("Unreadable backup content", e)
            } catch (e: IllegalArgumentException) {
                throw BackupException.InvalidFormat("Unreadable backup content", e)
            }
        if (payload.schema > 1) throw BackupException.UnsupportedVersion(payload.schema)
        return payload
    }
}
