package com.elredex.core.data.backup

import kotlinx.serialization.Serializable

/** OpenSubtitles account: API key, optional login. */
@Serializable
data class BackupOpenSubtitles(
    val apiKey: String? = null,
    val username: String? = null,
    val password: String? = null,
) {
    /** Never print the key or the login. */
    override fun toString(): String = "BackupOpenSubtitles(***)"
}
