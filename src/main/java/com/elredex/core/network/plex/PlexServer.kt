package com.elredex.core.network.plex

/** A Plex server's base URL, access token and client identifier. */
class PlexServer(val baseUrl: String, val token: String, val clientIdentifier: String) {
    /**
     * Equality includes the token, so one URL with a different token counts as another server.
     */
    override fun equals(other: Any?) =
        this === other ||
            (other is PlexServer && baseUrl == other.baseUrl && token == other.token &&
                clientIdentifier == other.clientIdentifier)

    override fun hashCode() = 31 * (31 * baseUrl.hashCode() + token.hashCode()) +
        clientIdentifier.hashCode()

    override fun toString() = "PlexServer(***)" // hides the token
}
