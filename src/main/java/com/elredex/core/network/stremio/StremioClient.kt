package com.elredex.core.network.stremio

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpEngine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/** Thin client for Stremio addons. */
class StremioClient(client: OkHttpClient, json: Json, @JvmField val ioDispatcher: CoroutineDispatcher) {
    /**
     * Each client builds its own HttpEngine over the given OkHttp client and Json.
     */
    @JvmField
    val engine = HttpEngine(client, json)

    private suspend fun <T> get(url: String, serializer: KSerializer<T>): AppResult<T> =
        safeNetworkCall(ioDispatcher) { engine.getJson(url.toHttpUrl(), serializer, ACCEPT_JSON) }

    /** The addon's manifest; [addonUrl] is what the user entered (see [StremioUrls.baseUrlFromManifest]). */
    suspend fun manifest(addonUrl: String): AppResult<StremioManifest> =
        safeNetworkCall(ioDispatcher) {
            val url = StremioUrls.baseUrlFromManifest(addonUrl) + "/manifest.json"
            engine.getJson(url.toHttpUrl(), StremioManifest.serializer(), ACCEPT_JSON)
        }

    /** The raw metas of catalog [id] for [type]; [extras] such as `search` or `skip` narrow it. */
    suspend fun catalog(
        baseUrl: String,
        type: String,
        id: String,
        extras: Map<String, String> = emptyMap(),
    ): AppResult<List<JsonElement>> = when (val r = get(
        StremioUrls.resource(baseUrl, "catalog", type, id, extras),
        StremioCatalogResponse.serializer(),
    )) {
        is AppResult.Success -> AppResult.Success(r.data.metas)
        is AppResult.Error -> r
    }

    /** Meta [id] of [type] with its videos; a reply without a meta is [AppError.NotFound]. */
    suspend fun meta(baseUrl: String, id: String, type: String = "series"): AppResult<StremioMeta> =
        safeNetworkCall(ioDispatcher) {
            val url = StremioUrls.resource(baseUrl, "meta", type, id)
            engine.getJson(url.toHttpUrl(), StremioMetaResponse.serializer(), ACCEPT_JSON).meta
                ?: throw AppErrorException(AppError.NotFound("meta $id"))
        }

    /** The streams the addon offers for [id] of [type], in the addon's order. */
    internal suspend fun streams(baseUrl: String, type: String, id: String): AppResult<List<StremioStream>> =
        when (val r = get(StremioUrls.resource(baseUrl, "stream", type, id), StremioStreamResponse.serializer())) {
            is AppResult.Success -> AppResult.Success(r.data.streams)
            is AppResult.Error -> r
        }

    companion object {
        /**
         * OkHttp Headers are immutable, so one instance is shared.
         */
        @JvmField
        val ACCEPT_JSON: Headers = Headers.headersOf("Accept", "application/json")
    }
}
