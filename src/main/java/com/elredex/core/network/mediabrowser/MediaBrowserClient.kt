package com.elredex.core.network.mediabrowser

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpEngine
import com.elredex.core.network.http.ServerUrls
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** JSON calls against a Jellyfin or Emby server ([MediaBrowserFlavor] picks the auth headers). */
class MediaBrowserClient(
    client: OkHttpClient,
    json: Json,
    val ioDispatcher: CoroutineDispatcher,
) {
    private val engine = HttpEngine(client, json)

    /** Tells Jellyfin from Emby by the product name of the public system info. */
    suspend fun detectFlavor(baseUrl: String): AppResult<MediaBrowserFlavor> = safeNetworkCall(ioDispatcher) {
        val url = ServerUrls.build(ServerUrls.normalize(baseUrl, emptySet()), "System", "Info", "Public").build()
        val info = engine.getJson(url, MbPublicInfo.serializer())
        if (info.productName.orEmpty().contains("Jellyfin", ignoreCase = true)) MediaBrowserFlavor.JELLYFIN
        else MediaBrowserFlavor.EMBY
    }

    /**
     * Logs [username] in (`Users/AuthenticateByName`) and returns the session; a reply without a
     * token or user id is [AppError.Unauthorized]. Throws on failure; callers wrap it.
     */
    @OptIn(ExperimentalSerializationApi::class)
    suspend fun authenticateMediaBrowser(
        baseUrl: String,
        username: String,
        password: String,
        flavor: MediaBrowserFlavor,
        deviceId: String,
    ): MediaBrowserSession {
        val serverUrl = ServerUrls.normalize(baseUrl, emptySet())
        val body = engine.json.encodeToString(MbAuthRequest.serializer(), MbAuthRequest(username, password))
        val request = Request.Builder()
            .url(ServerUrls.build(serverUrl, "Users", "AuthenticateByName").build())
            .headers(headers(flavor, deviceId, null))
            .post(body.toRequestBody(HttpEngine.JSON_MEDIA_TYPE))
            .build()
        val auth = engine.stream(request) { engine.json.decodeFromStream(MbAuthResponse.serializer(), it) }
        val token = auth.accessToken
        val userId = auth.user?.id
        if (token == null || userId == null) throw AppErrorException(AppError.Unauthorized("no access token"))
        return MediaBrowserSession(flavor, serverUrl, userId, token, deviceId)
    }

    /** The user's library views. */
    suspend fun views(session: MediaBrowserSession): AppResult<List<MbItem>> = safeNetworkCall(ioDispatcher) {
        get(session, api(session, "Users", session.userId, "Views").build()).items
    }

    /**
     * Items under [parentId] of the given [types], searched recursively; by default the episodes
     * of a series.
     */
    suspend fun items(
        session: MediaBrowserSession,
        parentId: String,
        types: List<MediaBrowserItemType> = listOf(MediaBrowserItemType.EPISODE),
    ): AppResult<List<MbItem>> = safeNetworkCall(ioDispatcher) {
        val url = api(session, "Users", session.userId, "Items")
            .addQueryParameter("ParentId", parentId)
            .addQueryParameter("Recursive", "true")
            .addQueryParameter("Fields", FIELDS)
        if (types.isNotEmpty()) url.addQueryParameter("IncludeItemTypes", types.joinToString(",") { it.apiName })
        get(session, url.build()).items
    }

    /** The episodes of [seriesId] (`Shows/{id}/Episodes`). */
    suspend fun episodes(session: MediaBrowserSession, seriesId: String): AppResult<List<MbItem>> =
        safeNetworkCall(ioDispatcher) {
            val url = api(session, "Shows", seriesId, "Episodes")
                .addQueryParameter("UserId", session.userId)
                .addQueryParameter("Fields", FIELDS)
            get(session, url.build()).items
        }

    /** The live TV channels. */
    suspend fun liveChannels(session: MediaBrowserSession): AppResult<List<MbItem>> = safeNetworkCall(ioDispatcher) {
        get(session, api(session, "LiveTv", "Channels").addQueryParameter("UserId", session.userId).build()).items
    }

    /** The static stream URL of item [itemId], with the token as `api_key`. */
    fun streamUrl(session: MediaBrowserSession, itemId: String): String =
        api(session, "Videos", itemId, "stream")
            .addQueryParameter("static", "true")
            .addQueryParameter("api_key", session.accessToken)
            .build().toString()

    /** GET [url] with [session]'s auth headers, parsing an items response. */
    suspend fun get(session: MediaBrowserSession, url: HttpUrl): MbItemsResponse {
        val headers = headers(session.flavor, session.deviceId, session.accessToken)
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

        private const val FIELDS = "ProviderIds,Overview"

        /**
         * The client description every call carries, plus the token once logged in: Jellyfin
         * reads both from `Authorization: MediaBrowser ...`, Emby from `X-Emby-Authorization`
         * and `X-Emby-Token`.
         */
        fun headers(flavor: MediaBrowserFlavor, deviceId: String, accessToken: String?): Headers {
            val client = "MediaBrowser Client=\"ElreDex\", Device=\"Android\", DeviceId=\"$deviceId\", Version=\"1.0\""
            val builder = Headers.Builder().add("Accept", "application/json")
            when (flavor) {
                MediaBrowserFlavor.JELLYFIN ->
                    builder.add("Authorization", if (accessToken == null) client else "$client, Token=\"$accessToken\"")
                MediaBrowserFlavor.EMBY -> {
                    builder.add("X-Emby-Authorization", client)
                    if (accessToken != null) builder.add("X-Emby-Token", accessToken)
                }
            }
            return builder.build()
        }
    }
}

/** The part of `System/Info/Public` used to tell the servers apart. */
@Serializable
internal data class MbPublicInfo(
    @SerialName("ProductName") val productName: String? = null,
    @SerialName("ServerName") val serverName: String? = null,
)
