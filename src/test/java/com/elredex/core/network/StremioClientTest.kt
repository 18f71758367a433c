/*
 * Checks StremioClient against a local add-on server. It reads the manifest, searches a catalog
 * with extra arguments, loads meta with its video list, and lists streams for a movie and for a
 * series episode. Each call after the manifest takes the add-on base URL.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.json.flexString
import com.elredex.core.network.json.get
import com.elredex.core.network.stremio.StremioClient
import com.elredex.stubs.servers.StremioAddonStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StremioClientTest {
    private val server = StremioAddonStandIn().start()
    private val client = StremioClient(OkHttpClient(), C0reNetworkJson.default, Dispatchers.IO)
    private val base = server.baseUrl

    @After fun stop() = server.close()

    @Test
    fun manifestCatalogMetaAndStreams() = runBlocking {
        // The manifest is fetched from a URL that carries a query string.
        val manifest = client.manifest("$base/manifest.json?x=1").getOrNull()!!
        assertEquals(listOf("catalog", "meta", "stream"), manifest.resources.map { it.name })
        // The stream resource's types arrive as one comma-joined entry and stay that way.
        assertEquals(listOf("movie,series"), manifest.resources[2].types)
        assertEquals(listOf("tt"), manifest.idPrefixes)
        assertEquals(2, manifest.catalogs.size)

        val found = client.catalog(base, "movie", "top", mapOf("search" to "night")).getOrNull()!!
        assertEquals(listOf("tt0000003"), found.map { it["id"].flexString() })

        val meta = client.meta(base, "tt0000002").getOrNull()!!
        // The second video has no episode, yet its number is 2, so number is read on its own.
        assertEquals(listOf(1 to 1, 1 to null, 2 to 1), meta.videos.map { it.season to it.episode })
        assertEquals(2, meta.videos[1].number)
        // An unknown id maps to NotFound.
        assertTrue((client.meta(base, "tt9999999") as AppResult.Error).error is AppError.NotFound)

        val streams = client.streams(base, "movie", "tt0000001").getOrNull()!!
        assertEquals(true, streams[0].behaviorHints?.notWebReady)
        // proxyHeaders is raw JSON, walked with get and flexString.
        assertEquals("StandIn/1.0", streams[0].behaviorHints?.proxyHeaders["request"]["User-Agent"].flexString())
        assertEquals(0, streams[1].fileIdx)
        // Series streams take an id of the form id:season:episode.
        assertEquals("720p", client.streams(base, "series", "tt0000002:1:1").getOrNull()!!.single().title)
    }
}
