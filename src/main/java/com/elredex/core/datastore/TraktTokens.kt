package com.elredex.core.datastore

import kotlinx.serialization.Serializable

@Serializable
class TraktTokens private constructor(val accessToken: String, val refreshToken: String, val expiresAtMs: Long) {
    /**
     * The only public constructor, taking expiresAtMs first; forwarding in the primary order keeps
     * each value in its own property despite the reordered parameters.
     */
    constructor(
        expiresAtMs: Long,
        accessToken: String,
        refreshToken: String,
    ) : this(accessToken, refreshToken, expiresAtMs)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraktTokens) return false
        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        // Every field, expiry included, must match.
        return expiresAtMs == other.expiresAtMs
    }
    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresAtMs.hashCode()
        return result
    }
    // Keeps the tokens out of logs.
    override fun toString(): String = "TraktTokens(***)"
}
