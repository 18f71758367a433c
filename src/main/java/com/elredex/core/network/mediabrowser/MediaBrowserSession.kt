package com.elredex.core.network.mediabrowser

/**
 * A logged-in Media Browser session: the [serverUrl] + [userId] + [accessToken] + [deviceId]
 * needed to call the server.
 *
 * @property flavor the wire dialect this session authenticated against.
 * @property serverUrl the server base URL, used to build image URLs in [MediaBrowserUrls].
 * @property userId the authenticated user id.
 * @property accessToken the access token of the session. Never logged.
 * @property deviceId the device id of this client.
 */
data class MediaBrowserSession(
    val flavor: MediaBrowserFlavor,
    val serverUrl: String,
    val userId: String,
    val accessToken: String,
    val deviceId: String,
) {
    /** Redacted — the access token is a live secret and must never appear in a log line. */
    override fun toString(): String = "MediaBrowserSession(flavor=$flavor, ***)"
}
