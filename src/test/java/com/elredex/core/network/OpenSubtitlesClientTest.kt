/*
 * Drives OpenSubtitlesClient against a local server through login, search and download. The API
 * key goes with every call, while the token from login is needed only for downloadLink. The link
 * that downloadLink returns is fetched directly to get the SRT text.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.opensubtitles.OpenSubtitlesClient
import com.elredex.stubs.servers.OpenSubtitlesStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OpenSubtitlesClientTest {
    private val server = OpenSubtitlesStandIn().also { it.start() }
    private val http = OkHttpClient()
    private val client = OpenSubtitlesClient(http, C0reNetworkJson.default, Dispatchers.IO, server.baseUrl + "/")
    private val key = "standin-key"

    @After fun stop() = server.close()

    @Test
    fun loginSearchAndDownloadSrt() = runBlocking {
        val token = client.login(key, "bob", "pw").getOrNull()!!
        // A failed login returns AppResult.Error rather than throwing.
        assertTrue((client.login(key, "bob", "bad") as AppResult.Error).error is AppError.Unauthorized)

        val hits = client.search(key, imdbId = "tt0000001").getOrNull()!!
        // Results come back in this order, each with its own file id, download count and
        // hearing-impaired flag.
        assertEquals(listOf(90011L, 90021L), hits.map { it.fileId })
        val en = hits[0]
        assertEquals(listOf(1520, 12), hits.map { it.downloadCount })
        assertEquals(listOf(false, true), hits.map { it.hearingImpaired })
        assertEquals(23.976, en.fps!!, 1e-9)
        assertEquals("long.road.de.srt", hits[1].release) // no release name: the file name stands in
        // A TMDB id together with a season and episode selects a single subtitle file.
        assertEquals(listOf(90031L), client.search(key, tmdbId = 555, season = 1, episode = 2).getOrNull()!!.map { it.fileId })

        // The download call needs both the API key and the login token.
        val link = client.downloadLink(key, token, en.fileId).getOrNull()!!
        assertEquals(4, link.remaining)
        val srt = http.newCall(Request.Builder().url(link.link).build()).execute().body!!.string()
        assertTrue(srt.startsWith("1\n00:00:01,000 --> 00:00:03,000\nHello."))
        // An unknown API key is refused even for a plain query search.
        assertTrue((client.search("wrong-key", query = "road") as AppResult.Error).error is AppError.Unauthorized)
    }
}
