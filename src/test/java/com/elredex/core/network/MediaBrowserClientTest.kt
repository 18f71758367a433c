/*
 * Runs the same login and browsing sequence against a local media-browser server twice, first with
 * JELLYFIN data and then with EMBY data. The flavor detected from the base URL is passed to
 * authenticateMediaBrowser. The session it returns carries the user id into every later call:
 * views, items, episodes, live channels and the stream URL.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.json.ExternalIds
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.mediabrowser.MediaBrowserFlavor
import com.elredex.core.network.mediabrowser.MediaBrowserItemType
import com.elredex.stubs.servers.MediaBrowserStandIn
import com.elredex.stubs.servers.StandInServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaBrowserClientTest {
    private val http = OkHttpClient()
    private val client = MediaBrowserClient(http, C0reNetworkJson.default, Dispatchers.IO)

    @Test
    fun loginViewsItemsOnJellyfinAndEmby() = runBlocking {
        for ((file, flavor) in listOf("jellyfin.json" to MediaBrowserFlavor.JELLYFIN, "emby.json" to MediaBrowserFlavor.EMBY)) {
            // use closes each server before the next flavor starts.
            MediaBrowserStandIn(StandInServer.dataFile(file)).start().use { server ->
                assertEquals(flavor, client.detectFlavor(server.baseUrl).getOrNull())
                // This base URL has a trailing slash and the failing login below has none, and
                // both reach the server.
                val session = client.authenticateMediaBrowser("${server.baseUrl}/", "alice", "pw", flavor, "dev-1")
                assertEquals("u1", session.userId)

                assertEquals(listOf("movies", "tvshows"), client.views(session).getOrNull()!!.map { it.collectionType })
                val episodes = client.items(session, "s1").getOrNull()!!
                assertEquals(listOf("e1", "e2"), episodes.map { it.id })
                // Run times are in 100 ns ticks, so dividing by 10,000,000 gives seconds:
                // 27,000,000,000 ticks are 2700.
                assertEquals(2700L, episodes[0].runTimeTicks!! / 10_000_000L)
                // Filtering by MOVIE narrows the collection to exactly one item.
                val movie = client.items(session, "v-movies", listOf(MediaBrowserItemType.MOVIE)).getOrNull()!!.single()
                assertEquals(ExternalIds("tt0000001", 12345L), ExternalIds.fromProviderIds(movie.providerIds))
                assertEquals(listOf(1, 2), client.episodes(session, "s1").getOrNull()!!.map { it.indexNumber })
                assertEquals("1", client.liveChannels(session).getOrNull()!!.single().channelNumber)
                val video = http.newCall(Request.Builder().url(client.streamUrl(session, "m1")).build()).execute()
                // The URL from streamUrl is fetched directly, and the body names the item
                // requested.
                assertEquals("video:m1", video.body!!.string())

                // A wrong password makes authenticateMediaBrowser throw, and safeNetworkCall turns
                // that into Unauthorized.
                val wrong = safeNetworkCall(Dispatchers.IO) {
                    client.authenticateMediaBrowser(server.baseUrl, "alice", "nope", flavor, "dev-1")
                }
                assertTrue((wrong as AppResult.Error).error is AppError.Unauthorized)
            }
        }
    }
}
