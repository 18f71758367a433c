/*
 * Checks PlexClient against a local server using a fixed base URL, token and device id. It covers
 * library listing, paged items, a movie's ids, genres and playable part, a show's seasons and
 * episodes, and rejection of a wrong token.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.json.ExternalIds
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.plex.PlexServer
import com.elredex.stubs.servers.PlexStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlexClientTest {
    private val stand = PlexStandIn().start()
    private val http = OkHttpClient()
    private val client = PlexClient(http, C0reNetworkJson.default, Dispatchers.IO)
    private val server = PlexServer(stand.baseUrl, "plex-token", "device-1")

    @After fun stop() = stand.close()

    @Test
    fun librariesItemsEpisodesAndPartUrl() = runBlocking {
        assertEquals(listOf("1", "2"), client.libraries(server).getOrNull()!!.map { it.key })
        // start is an offset and size is a count, so start 1 with size 1 returns only the second
        // of three items, and totalSize still reports 3.
        val page = client.items(server, "1", start = 1, size = 1).getOrNull()!!
        assertEquals(3, page.totalSize)
        assertEquals(listOf("Night Train"), page.items.map { it.title })

        val movie = client.items(server, "1", 0, 1).getOrNull()!!.items.single()
        assertEquals(ExternalIds("tt0000001", 12345L), movie.externalIds)
        assertEquals(listOf("Drama"), movie.genres.map { it.tag })
        // partUrl builds a URL from the first part, and the server echoes back the part path it
        // was asked for.
        val part = http.newCall(Request.Builder().url(client.partUrl(server, movie.firstPart!!)!!).build()).execute()
        assertEquals("part:library/parts/111/1700000000/file.mkv", part.body!!.string())

        // children of key 20 lists its seasons, and metadata of the same key lists the episodes
        // across both seasons.
        assertEquals(listOf(1, 2), client.children(server, "20").getOrNull()!!.map { it.index })
        val episodes = client.metadata(server, "20").getOrNull()!!
        assertEquals(listOf("211", "212", "221"), episodes.map { it.ratingKey })
        // The first media entry has a part without a key, so the second entry's part is used.
        assertEquals("/library/parts/2112/1/file.mp4", episodes[0].firstPart?.key)

        // A wrong token makes the call return Unauthorized instead of throwing.
        val denied = client.libraries(PlexServer(stand.baseUrl, "wrong", "device-1")) as AppResult.Error
        assertTrue(denied.error is AppError.Unauthorized)
    }
}
