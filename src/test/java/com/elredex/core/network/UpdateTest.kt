/*
 * Checks UpdateChecker against a local release feed and UpdateDownloader against that feed's
 * assets. The checker is invoked as a function for each feed and returns the release. The
 * downloader writes an asset to a target file, reports progress through a callback, and turns a
 * bad asset into a Validation error with nothing left on disk.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.update.UpdateChecker
import com.elredex.core.network.update.UpdateDownloader
import com.elredex.stubs.servers.ReleaseFeedStandIn
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

class UpdateTest {
    private val server = ReleaseFeedStandIn().also { it.start() }
    private val http = OkHttpClient()
    /**
     * Each test gets a fresh temporary directory, which stop deletes with its contents.
     */
    private val dir: File = Files.createTempDirectory("update").toFile()

    @After fun stop() { server.close(); dir.deleteRecursively() }

    @Test
    fun checkFeedThenDownloadWithChecksum() = runBlocking {
        val release = UpdateChecker(http, C0reNetworkJson.default, server.feedUrl("standin/app"))().getOrNull()!!
        // The version is the tag without its leading v.
        assertEquals("2.21.0" to "v2.21.0", release.version to release.tag)
        assertEquals("2.19.3", UpdateChecker(http, C0reNetworkJson.default, server.feedUrl("standin/old"))().getOrNull()!!.version)
        // A feed with no release maps to NotFound.
        assertTrue((UpdateChecker(http, C0reNetworkJson.default, server.feedUrl("standin/none"))() as AppResult.Error).error is AppError.NotFound)

        val downloader = UpdateDownloader(http)
        val good = release.asset("app-release.apk")!!
        var progress = 0L
        val file = downloader.download(release, good.url, File(dir, "update.apk")) { progress = it }.getOrNull()!!
        assertEquals("stand-in package 2.21.0", file.readText())
        // The last progress value equals the asset's size.
        assertEquals(good.size, progress)

        val target = File(dir, "corrupt.apk")
        val bad = downloader.download(release, release.asset("app-corrupt.apk")!!.url, target) {}
        assertTrue((bad as AppResult.Error).error is AppError.Validation)
        // Neither the target nor its .part file survives the failed download.
        assertFalse(target.exists() || File(dir, "corrupt.apk.part").exists())
    }
}
