package com.elredex.core.network.trakt

class TraktToken(
    val expiresAtMs: Long,
    val accessToken: String,
    val refreshToken: String,
    val scope: String?,
) {
    /**
     * `toString` deliberately **masks the access + refresh tokens** so
     * that any log line that interpolates a [TraktToken] does not
     * surface the credential material in plain text.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is TraktToken -> false
        accessToken != other.accessToken -> false
        refreshToken != other.refreshToken -> false
        expiresAtMs != other.expiresAtMs -> false
        scope != other.scope -> false
        else -> true
    }

    /**
     * Hashes the same four fields that equals compares, so equal tokens always share a hash code.
     */
    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresAtMs.hashCode()
        result = 31 * result + (scope?.hashCode() ?: 0)
        return result
    }

    /**
     * Only expiresAtMs is printed; both tokens and the scope never appear in this output.
     */
    override fun toString(): String = "TraktToken(expiresAtMs=$expiresAtMs, ***)"
}
