/*
 * Wraps the Xtream Codes player API. Each public method builds a `player_api.php` URL from the
 * credentials, an action name and optional query parameters through `XtreamUrls.playerApi`, then
 * fetches and decodes it with the shared engine inside `safeNetworkCall` on `ioDispatcher`, which
 * yields an `AppResult`. The plain list and info endpoints go through the private `call` helper.
 * `accountInfo` and `seriesInfo` call `safeNetworkCall` directly, because one checks the reply and
 * the other reshapes it. `xmltvUrl` only rewrites the API URL and returns it as text.
 */
package com.elredex.core.network.xtream

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpEngine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient

/** Xtream Codes API (`player_api.php`) over [HttpEngine]; every call runs on [ioDispatcher]. */
class XtreamClient(
    client: OkHttpClient,
    json: Json,
    val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * One engine over the given client and Json serves every call; `seriesInfo` also uses its
     * `json` to decode episodes one by one.
     */
    private val engine = HttpEngine(client, json)

    /**
     * Holds the shape shared by the simple endpoints: a URL from credentials, action and params,
     * one typed decode, and the wrapped result.
     */
    private suspend fun <T> call(
        credentials: XtreamCredentials,
        action: String?,
        serializer: KSerializer<T>,
        params: Map<String, String> = emptyMap(),
    ): AppResult<T> = safeNetworkCall(ioDispatcher) {
        engine.getJson(XtreamUrls.playerApi(credentials, action, params), serializer)
    }

    /** Logs in; a reply with `auth` other than 1 is [AppError.Unauthorized]. */
    suspend fun accountInfo(credentials: XtreamCredentials): AppResult<XtreamUserInfo> =
        safeNetworkCall(ioDispatcher) {
            // A null action gives the bare login URL. The reply is decoded as `XtreamAccountInfo`,
            // and only its `user_info` block is kept.
            val info = engine.getJson(
                XtreamUrls.playerApi(credentials, null, emptyMap<String, String>()),
                XtreamAccountInfo.serializer(),
            ).userInfo
            // A missing `user_info` block fails here too, since null is not 1. Its message then
            // falls back to "auth=0".
            if (info?.auth != 1) throw AppErrorException(AppError.Unauthorized(info?.message ?: "auth=0"))
            // The block's last expression is the success value, so the caller gets only the
            // account block.
            info
        }

    /**
     * The three category lists differ only in the action name and share one element serializer.
     */
    suspend fun liveCategories(credentials: XtreamCredentials) =
        call(credentials, "get_live_categories", ListSerializer(XtreamCategory.serializer()))

    suspend fun vodCategories(credentials: XtreamCredentials) =
        call(credentials, "get_vod_categories", ListSerializer(XtreamCategory.serializer()))

    suspend fun seriesCategories(credentials: XtreamCredentials) =
        call(credentials, "get_series_categories", ListSerializer(XtreamCategory.serializer()))

    /** Live streams, all or those of [categoryId]. */
    suspend fun liveStreams(credentials: XtreamCredentials, categoryId: String? = null) =
        call(credentials, "get_live_streams", ListSerializer(XtreamLiveStream.serializer()), category(categoryId))

    /**
     * With a null `categoryId`, no `category_id` parameter is sent, so the server returns the full
     * list.
     */
    suspend fun vodStreams(credentials: XtreamCredentials, categoryId: String? = null) =
        call(credentials, "get_vod_streams", ListSerializer(XtreamVodStream.serializer()), category(categoryId))

    suspend fun series(credentials: XtreamCredentials, categoryId: String? = null) =
        call(credentials, "get_series", ListSerializer(XtreamSeries.serializer()), category(categoryId))

    /**
     * The id is sent as its decimal text, for example 42 becomes "42".
     */
    suspend fun vodInfo(credentials: XtreamCredentials, vodId: Long) =
        call(credentials, "get_vod_info", XtreamVodInfo.serializer(), mapOf("vod_id" to vodId.toString()))

    /**
     * Series info with its episodes. `episodes` comes as an object of season lists
     * (`{"1": [...]}`) or as an array of season lists; both are flattened in order.
     */
    suspend fun seriesInfo(credentials: XtreamCredentials, seriesId: Long): AppResult<XtreamSeriesInfo> =
        safeNetworkCall(ioDispatcher) {
            val url = XtreamUrls.playerApi(credentials, "get_series_info", mapOf("series_id" to seriesId.toString()))
            // A reply that is not a JSON object is treated as an empty object. That gives an empty
            // episode list and a null `info` instead of a failure.
            val body = engine.getJson(url, JsonElement.serializer()) as? JsonObject ?: JsonObject(emptyMap())
            // Example: `{"1":[e1,e2],"2":[e3]}` gives the seasons `[e1,e2]` and `[e3]`, in the
            // object's key order. Any other `episodes` value gives no seasons.
            val seasons = when (val episodes = body["episodes"]) {
                is JsonObject -> episodes.values.toList()
                is JsonArray -> episodes.toList()
                else -> emptyList()
            }
            // A season that is not an array is kept as a single element, so a bare episode object
            // still counts. Anything that is not an object is then dropped. Example: `[[e1,e2],
            // e3, "x"]` gives e1, e2, e3.
            val list = seasons.flatMap { season -> (season as? JsonArray)?.toList() ?: listOf(season) }
                .filterIsInstance<JsonObject>()
                .map { engine.json.decodeFromJsonElement(XtreamEpisode.serializer(), it) }
            // `info` stays raw and is null when the key is absent.
            XtreamSeriesInfo(seriesId, body["info"], list)
        }

    /** The account's XMLTV guide URL (`xmltv.php`). */
    fun xmltvUrl(credentials: XtreamCredentials): String =
        XtreamUrls.playerApi(credentials, null, emptyMap<String, String>()).let { api ->
            api.newBuilder().setPathSegment(api.pathSize - 1, "xmltv.php").build().toString()
        }

    /**
     * Only null leaves the filter out; an empty string is still sent as `category_id=`.
     */
    private fun category(categoryId: String?): Map<String, String> =
        if (categoryId == null) emptyMap() else mapOf("category_id" to categoryId)
}
