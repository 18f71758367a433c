package com.elredex.core.network.trakt

/**
 * Trakt application credentials. They identify the *application* (not the user) and are
 * redacted from [toString].
 */
data class TraktAppCredentials(
    val clientId: String,
    val clientSecret: String,
) {
    /**
     * Both fields are replaced by ***, so printing or logging this never shows either credential.
     */
    override fun toString(): String = "TraktAppCredentials(***)"
}
