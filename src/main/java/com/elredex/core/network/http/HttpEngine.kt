package com.elredex.core.network.http

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Zentrale HTTP-Engine: übernimmt den übergebenen Client mit einem
 * [callTimeout] von 180 s und [HttpsDowngradeGuard] als Network-Interceptor
 * und bietet Suspend-Helfer für Requests.
 */
class HttpEngine(client: OkHttpClient, val json: Json) {

    /**
     * newBuilder keeps the passed client's settings and adds the 180 s limit on top. That limit
     * spans the whole call: connecting, every followed redirect and reading the body.
     */
    private val client: OkHttpClient =
        client.newBuilder()
            .callTimeout(180, TimeUnit.SECONDS)
            .addNetworkInterceptor(HttpsDowngradeGuard)
            .build()

    /**
     * Führt [request] aus und prüft den Antwortstatus **vor** dem ersten
     * Body-Zugriff.
     *
     * @throws HttpStatusException bei nicht erfolgreichem Status; die Response
     *   wird dann sofort geschlossen.
     */
    suspend fun executeChecked(request: Request): Response {
        val call = client.newCall(request)
        // Cancelling the coroutine cancels the OkHttp call, so a cancelled caller does not leave
        // the request running.
        val response: Response = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A response that arrives after cancellation is closed, freeing the socket.
                    continuation.resume(response, `HttpEngineKt$await$2$2$onResponse$1`.INSTANCE as (Throwable, Response, CoroutineContext) -> Unit)
                }
            })
        }
        // Only 2xx counts as success here. A non-2xx response is closed before the throw, because
        // the caller never receives it and could not close it.
        if (!response.isSuccessful) {
            val status = response.code
            response.close()
            throw HttpStatusException(status)
        }
        return response
    }

    /**
     * GETs eine JSON-URL und dekodiert den Body mit [serializer].
     */
    @OptIn(ExperimentalSerializationApi::class)
    suspend fun <T> getJson(
        url: HttpUrl,
        serializer: KSerializer<T>,
        headers: Headers = NO_HEADERS,
    ): T {
        // headers() replaces the builder's whole header set, so the default NO_HEADERS sends no
        // extra headers.
        val request = Request.Builder()
            .url(url)
            .headers(headers)
            .get()
            .build()
        // The JSON is decoded straight from the body stream, which stream() closes after decoding
        // or on a decoding error.
        return stream(request) { body ->
            json.decodeFromStream(serializer, body)
        }
    }

    /**
     * Stream-Zugriff auf den Body; Response und Stream werden immer geschlossen.
     */
    suspend fun <T> stream(
        request: Request,
        block: suspend (InputStream) -> T,
    ): T {
        val response = executeChecked(request)
        // The body stream is closed first, then the response. This also happens when block throws
        // or the coroutine is cancelled.
        return response.use { rsp ->
            rsp.body!!.byteStream().use { stream ->
                block(stream)
            }
        }
    }

    companion object {
        val NO_HEADERS: Headers = Headers.headersOf()
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
    }
}
