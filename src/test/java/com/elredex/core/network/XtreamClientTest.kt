/*
 * Drives XtreamClient end to end against the local server that XtreamStandIn starts, using one
 * OkHttpClient and the default JSON settings. One set of credentials, built from a normalized base
 * URL, feeds every call, so each request the client forms must reach a path that server answers.
 * Results come back as AppResult and are unwrapped with getOrNull, which makes a failed call end
 * the test with a null-pointer error. The XMLTV link is fetched with the raw HTTP client, and a
 * stream URL from XtreamUrls is checked, because both are built from the same normalized base.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.json.flexString
import com.elredex.core.network.json.get
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.network.xtream.XtreamCredentials
import com.elredex.core.network.xtream.XtreamUrls
import com.elredex.stubs.servers.XtreamStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class XtreamClientTest {
    /**
     * Started in a field initializer, so each test method, which JUnit runs on a fresh instance,
     * gets its own server; stop closes it afterwards.
     */
    private val server = XtreamStandIn().start()
    private val http = OkHttpClient()
    private val client = XtreamClient(http, C0reNetworkJson.default, Dispatchers.IO)
    // A pasted get.php link is cut back to the server root.
    private val login = XtreamCredentials(XtreamUrls.normalizeBaseUrl("${server.baseUrl}/get.php"), "demo", "secret")

    @After fun stop() = server.close()

    @Test
    fun accountCategoriesStreamsAndSeries() = runBlocking {
        val account = client.accountInfo(login).getOrNull()!!
        assertEquals(1893456000L, account.expDate)
        assertEquals(1 to 2, account.activeConnections to account.maxConnections)
        // A wrong password must come back as AppError.Unauthorized rather than as a success, so
        // the cast fails if the call succeeds.
        val denied = client.accountInfo(login.copy(password = "wrong")) as AppResult.Error
        assertTrue(denied.error is AppError.Unauthorized)

        assertEquals(listOf("News", "Sports"), client.liveCategories(login).getOrNull()!!.map { it.categoryName })
        // Passing category "2" must narrow the result to the single stream 102.
        assertEquals(listOf(102L), client.liveStreams(login, "2").getOrNull()!!.map { it.streamId })
        assertEquals("mkv", client.vodStreams(login).getOrNull()!!.single().containerExtension)
        assertEquals(301L, client.series(login, "20").getOrNull()!!.single().seriesId)

        val info = client.seriesInfo(login, 301).getOrNull()!!
        assertEquals(listOf("3011", "3012", "3021"), info.episodes.map { it.id })
        // The episodes come back as one flat list across seasons, and each keeps its season
        // number.
        assertEquals(listOf(1, 1, 2), info.episodes.map { it.season })
        assertEquals("They arrive.", info.episodes[0].info["plot"].flexString())
        // The second episode yields null through flexString for its plot.
        assertNull(info.episodes[1].info["plot"].flexString())
        // flexString returns duration_secs as the text "6300", so the value is compared as a
        // string.
        assertEquals("6300", client.vodInfo(login, 201).getOrNull()!!.info["duration_secs"].flexString())

        val xmltv = http.newCall(Request.Builder().url(client.xmltvUrl(login)).build()).execute()
        assertTrue(xmltv.body!!.string().contains("news.one"))
        // The extension is passed with its leading dot and appended directly after the stream id.
        assertEquals("${server.baseUrl}/movie/demo/secret/201.mkv", XtreamUrls.streamUrl(login.baseUrl, "movie", "demo", "secret", 201, ".mkv"))
    }
}
