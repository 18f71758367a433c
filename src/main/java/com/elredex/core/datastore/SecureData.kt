package com.elredex.core.datastore

import com.elredex.core.datastore.crypto.PinHash
import com.elredex.core.model.SourceCredentials
import kotlinx.serialization.Serializable

/**
 * Credentials, PIN hash, PIN lockout state and third-party API secrets.
 */
@Serializable
data class SecureData(
    val credentials: Map<Long, SourceCredentials> = emptyMap(),
    val sourceUrls: Map<Long, SourceUrlSecrets> = emptyMap(),
    val parentalPin: PinHash? = null,
    /** Count of failed PIN attempts. */
    val failedPinAttempts: Int = 0,
    /** Time at which the PIN lockout expires (0 = not locked). */
    val pinLockedUntil: Long = 0L,
    /** Elapsed-time snapshot taken when the lockout was applied. */
    val pinLockStartElapsed: Long = 0L,
    /** Lockout span in millis. */
    val pinLockDurationMs: Long = 0L,
    /** Boot count at lockout time (-1 = not recorded). */
    val pinLockBootCount: Int = -1,
    /** Wall-clock snapshot paired with [pinLockBootCount]. */
    val pinLockBootWallMs: Long = 0L,
    val openSubtitlesApiKey: String? = null,
    val openSubtitlesUsername: String? = null,
    val openSubtitlesPassword: String? = null,
    val traktClientId: String? = null,
    val traktClientSecret: String? = null,
    val traktTokens: TraktTokens? = null,
) {
    /** Prints a fixed sentinel instead of field values. */
    override fun toString(): String = "SecureData(***)"
}
