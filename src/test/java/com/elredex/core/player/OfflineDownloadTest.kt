/*
 * Runs one download end to end. A JDK HttpServer serves a 200,000-byte body and records the
 * User-Agent and Referer of every request, the connectivity shadow reports a validated network,
 * and the download manager from PlayerWiring enqueues the file. The test pumps the main looper
 * until the completed URI appears, then checks the headers, the byte count in the DAO and in the
 * cache. Finally, remove must clear the row, the completed URI and every cache key.
 */
package com.elredex.core.player

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.media3.common.C
import com.elredex.core.player.download.DownloadTarget
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class OfflineDownloadTest {
    private val body = ByteArray(200_000) { (it % 251).toByte() }
    /**
     * The list is synchronized because the server thread appends to it while the test thread reads
     * it.
     */
    private val headers = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 lets the system choose a free port, which is read back later through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/movie.mp4") { exchange ->
            headers += "${exchange.requestHeaders.getFirst("User-Agent")} ${exchange.requestHeaders.getFirst("Referer")}"
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Robolectric runs main-looper work only when the looper is idled, so this loop idles it in 20
     * ms steps and polls for up to 20 s. The final assertion reports a timeout if the condition
     * never holds.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun downloadCarriesTheStreamHeadersCompletesAndIsRemoved() {
        // Downloads wait for a validated network.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The validated capability is set on the active network before PlayerWiring is built.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val wiring = PlayerWiring()
        val downloads = wiring.downloads
        val dao = wiring.database.downloadDao()
        val url = "http://127.0.0.1:${server.address.port}/movie.mp4"
        runBlocking { downloads.enqueue(DownloadTarget("movie:7", "Movie", url, null, "ElreDexTest/1", "http://ref.example/")) }

        awaitMain { runBlocking { downloads.completedUriFor("movie:7") } == url }
        // distinct collapses repeated requests, so every request, including any retry, must carry
        // the same two headers.
        assertEquals(listOf("ElreDexTest/1 http://ref.example/"), headers.distinct())
        assertEquals(body.size.toLong(), runBlocking { dao.get("movie:7") }!!.totalBytes)
        // C.LENGTH_UNSET as the length counts the cached bytes from position 0 to the end of the
        // entry.
        assertEquals(body.size.toLong(), downloads.cache.getCachedBytes(url, 0, C.LENGTH_UNSET.toLong()))

        downloads.remove("movie:7")
        // Removal also finishes asynchronously, so the test waits until the DAO row is gone before
        // checking the URI and the cache.
        awaitMain { runBlocking { dao.get("movie:7") } == null }
        assertNull(runBlocking { downloads.completedUriFor("movie:7") })
        assertTrue(downloads.cache.keys.isEmpty())
    }
}
