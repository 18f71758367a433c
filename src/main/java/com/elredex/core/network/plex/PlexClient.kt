package com.elredex.core.network.plex

import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.HttpEngine
import com.elredex.core.network.http.ServerUrls
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/** JSON GET calls against a Plex server. */
class PlexClient(
    client: OkHttpClient,
    json: Json,
    val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Every call goes through this one engine, so they share the caller's OkHttpClient and Json
     * configuration.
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

    /** The server's libraries (`/library/sections`). */
    suspend fun libraries(server: PlexServer): AppResult<List<PlexDirectory>> = safeNetworkCall(ioDispatcher) {
        get(server, ServerUrls.build(server.baseUrl, "library", "sections").build()).directories
    }

    /** One page of library [sectionKey], [size] items from [start]. */
    suspend fun items(server: PlexServer, sectionKey: String, start: Int, size: Int): AppResult<PlexPage> =
        safeNetworkCall(ioDispatcher) {
            val url = ServerUrls.build(server.baseUrl, "library", "sections", sectionKey, "all")
                .addQueryParameter("X-Plex-Container-Start", start.toString())
                .addQueryParameter("X-Plex-Container-Size", size.toString())
                .build()
            val container = get(server, url)
            PlexPage(container.totalSize ?: container.size, container.metadata)
        }

    /** The direct children of [ratingKey], e.g. the seasons of a show. */
    suspend fun children(server: PlexServer, ratingKey: String): AppResult<List<PlexMetadata>> =
        safeNetworkCall(ioDispatcher) {
            get(server, ServerUrls.build(server.baseUrl, "library", "metadata", ratingKey, "children").build()).metadata
        }

    /** Every leaf under [ratingKey]: all episodes of a show or season (`allLeaves`). */
    suspend fun metadata(server: PlexServer, ratingKey: String): AppResult<List<PlexMetadata>> =
        safeNetworkCall(ioDispatcher) {
            get(server, ServerUrls.build(server.baseUrl, "library", "metadata", ratingKey, "allLeaves").build()).metadata
        }

    /** The playable URL of [part]: its key resolved against the server, with the token as a query. */
    fun partUrl(server: PlexServer, part: PlexPart): String? {
        val key = part.key ?: return null
        return server.baseUrl.toHttpUrl().resolve(key)?.newBuilder()
            ?.addQueryParameter("X-Plex-Token", server.token)
            ?.build()?.toString()
    }
}
