/*
 * Tests the HTTP rules against a local file server. SafeRedirectPolicy picks the follow-up request
 * for each redirect status, HttpsDowngradeGuard refuses https-to-http hops, and UrlRedactor masks
 * credentials in URLs. HttpEngine failures come back through safeNetworkCall as AppError types.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.NetworkReason
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.HttpEngine
import com.elredex.core.network.http.HttpsDowngradeGuard
import com.elredex.core.network.http.InsecureRedirectException
import com.elredex.core.network.http.SafeRedirectPolicy
import com.elredex.core.network.http.UrlRedactor
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.stubs.servers.FileStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.IOException

class HttpRulesTest {
    private val server = FileStandIn().also { it.start() }
    private val client = OkHttpClient.Builder()
        .followRedirects(false).followSslRedirects(false)
        .addInterceptor(HttpsDowngradeGuard)
        .addInterceptor(SafeRedirectPolicy)
        .build()

    @After fun stop() = server.close()

    /**
     * Builds a redirect response for a request without any network, carrying only the status and
     * Location.
     */
    private fun redirect(request: Request, code: Int, location: String) = Response.Builder()
        .request(request).protocol(Protocol.HTTP_1_1).code(code).message("redirect")
        .header("Location", location).body("".toResponseBody()).build()

    @Test
    fun redirectAndRedactionRules() {
        // Three headers carry credentials and two may cross hosts, and the POST body lets the
        // method rules show.
        val secure = Request.Builder().url("https://a.example/x")
            .header("Authorization", "Bearer t").header("X-Plex-Token", "p").header("X-Auth-Key", "k")
            .header("X-Plex-Client-Identifier", "dev").header("User-Agent", "ua")
            .post("{}".toRequestBody()).build()
        try {
            // Leaving https for http throws with reason INSECURE_REDIRECT rather than returning
            // null.
            SafeRedirectPolicy.nextRequest(secure, redirect(secure, 302, "http://a.example/y"))
            fail("https -> http must be refused")
        } catch (e: InsecureRedirectException) {
            assertEquals(NetworkReason.INSECURE_REDIRECT, e.reason)
        }
        val moved = SafeRedirectPolicy.nextRequest(secure, redirect(secure, 303, "https://b.example/y"))!!
        // A 303 to another host keeps only User-Agent and X-Plex-Client-Identifier and strips the
        // three credential headers.
        assertEquals(listOf("User-Agent", "X-Plex-Client-Identifier"), moved.headers.names().sorted())
        // A 303 also turns the POST into a GET with no body.
        assertEquals("GET" to null, moved.method to moved.body)
        val same = SafeRedirectPolicy.nextRequest(secure, redirect(secure, 307, "/z"))!!
        // A 307 to a relative path on the same host keeps both the POST and the Authorization
        // header.
        assertEquals("POST" to "Bearer t", same.method to same.header("Authorization"))
        // A 304 is not a redirect, so there is no next request.
        assertNull(SafeRedirectPolicy.nextRequest(secure, redirect(secure, 304, "/z")))

        // The guard refuses an https page that redirects to http, and lets an https target through.
        val guarded = OkHttpClient.Builder().addInterceptor { chain ->
            val fake = object : Interceptor.Chain by chain {
                override fun request() = secure
                override fun proceed(request: Request) = redirect(request, 302, chain.request().header("to")!!)
            }
            HttpsDowngradeGuard.intercept(fake)
        }.build()
        fun follow(to: String) = guarded.newCall(Request.Builder().url(server.baseUrl).header("to", to).build()).execute().code
        // An allowed hop returns the untouched 302.
        assertEquals(302, follow("https://b.example/"))
        assertEquals(302, follow("/relative"))
        // The refusal reaches the caller as an IOException from execute.
        assertTrue(runCatching { follow("http://b.example/") }.exceptionOrNull() is IOException)

        // Over the wire: ten hops are followed, the eleventh is refused.
        val target = "${server.baseUrl}/playlist.m3u"
        assertEquals(200, client.newCall(Request.Builder().url("${server.baseUrl}/redirect/10?to=$target").build()).execute().code)
        val tooMany = runCatching { client.newCall(Request.Builder().url("${server.baseUrl}/redirect/11?to=$target").build()).execute() }
        // The eleventh hop fails with TOO_MANY_REDIRECTS carried on an InsecureRedirectException.
        assertEquals(NetworkReason.TOO_MANY_REDIRECTS, (tooMany.exceptionOrNull() as InsecureRedirectException).reason)

        // In both URLs the two path segments before the file name are masked. User info becomes
        // ***@, username and password values are masked, and x=1 and the prose are kept.
        assertEquals(
            "see http://***@h.tv/live/***/***/1.ts?username=***&password=***&x=1 and http://h.tv/***/***/7.mkv",
            UrlRedactor.redact("see http://u:p@h.tv/live/u/p/1.ts?username=u&password=p&x=1 and http://h.tv/u/p/7.mkv"),
        )
        // null yields an empty string.
        assertEquals("", UrlRedactor.redact(null))
    }

    @Test
    fun httpFailuresMapToAppErrors() = runBlocking {
        val engine = HttpEngine(client, C0reNetworkJson.default)
        // safeNetworkCall turns a thrown failure into AppResult.Error.
        suspend fun fetch(path: String) =
            safeNetworkCall(Dispatchers.IO) { engine.getJson("${server.baseUrl}/$path".toHttpUrl(), JsonElement.serializer()) }
        fun error(r: AppResult<*>) = (r as AppResult.Error).error
        assertTrue(error(fetch("status/401")) is AppError.Unauthorized)
        assertTrue(error(fetch("status/404")) is AppError.NotFound)
        assertEquals(503, (error(fetch("status/503")) as AppError.Http).code)
        // A body that is not JSON maps to Parse, not to a network error.
        assertTrue(error(fetch("not-json.txt")) is AppError.Parse)
        // Redirect overflow surfaces as Network with its reason preserved.
        val gone = (error(fetch("redirect/11?to=/playlist.m3u")) as AppError.Network)
        assertEquals(NetworkReason.TOO_MANY_REDIRECTS, gone.reason)
    }
}
