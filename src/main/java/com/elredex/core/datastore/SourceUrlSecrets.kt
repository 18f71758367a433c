/*
 * Holds two optional URLs as a serializable value, with equality and hashing over both fields and
 * a string form that hides them.
 */
package com.elredex.core.datastore

import kotlinx.serialization.Serializable

@Serializable
class SourceUrlSecrets(
    val url: String? = null,
    val epgUrl: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceUrlSecrets) return false
        if (url != other.url) return false
        if (epgUrl != other.epgUrl) return false
        return true
    }
    override fun hashCode(): Int {
        // A null field hashes as 0, so an instance with both URLs null hashes to 31 * 0 + 0 = 0.
        var result = url?.hashCode() ?: 0
        result = 31 * result + (epgUrl?.hashCode() ?: 0)
        return result
    }
    // Keeps the secret URLs out of logs.
    override fun toString(): String = "SourceUrlSecrets(***)"
}
