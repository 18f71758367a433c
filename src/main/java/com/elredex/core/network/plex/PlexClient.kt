package com.elredex.core.network.plex

import com.elredex.core.network.http.HttpEngine
import com.elredex.core.network.http.ServerUrls
import com.elredex.core.network.mediabrowser.MbItemsResponse
import com.elredex.core.network.mediabrowser.MediaBrowserSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okio.Options

/** JSON GET calls against a Plex server and a media-browser session. */
class PlexClient(
    client: OkHttpClient,
    json: Json,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Both get overloads go through this one engine, so they share the caller's OkHttpClient and
     * Json configuration.
     */
    private val engine = HttpEngine(client, json)

    /**
     * GET [url] with [server]'s access token and the `X-Plex-*` client headers, unwrapping the
     * `MediaContainer` envelope.
     */
    suspend fun get(server: PlexServer, url: HttpUrl) = engine.getJson(
        url,
        PlexEnvelope.serializer(),
        Headers.Builder()
            .add("Accept", "application/json")
            .add("X-Plex-Token", server.token)
            .add("X-Plex-Client-Identifier", server.clientIdentifier)
            .add("X-Plex-Product", "ElreDex")
            .add("X-Plex-Version", "1.0")
            .add("X-Plex-Platform", "Android")
            .build(),
    ).container

    /** GET [url] with [session]'s auth headers, parsing an items response. */
    suspend fun get(session: MediaBrowserSession, url: HttpUrl): MbItemsResponse {
        val headers = Options.headers(session.flavor, session.deviceId, session.accessToken)
        // Unlike the Plex overload, the body is parsed directly as an items response, with no
        // envelope to unwrap.
        return engine.getJson(url, MbItemsResponse.serializer(), headers)
    }

    /** API URL builder rooted at the session's normalized server URL, appending [segments]. */
    companion object {
        /**
         * Returns the builder unbuilt, so callers can still add query parameters before calling
         * build().
         */
        fun api(session: MediaBrowserSession, vararg segments: String): HttpUrl.Builder =
            ServerUrls.build(ServerUrls.normalize(session.serverUrl, emptySet()), *segments)
    }
}
