package com.elredex.core.data.sync

import androidx.sqlite.db.SimpleSQLiteQuery
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.stubs.servers.FileStandIn
import java.io.File
import java.nio.file.Files
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class M3uSyncTest {
    private val h = SyncHarness()
    private val dir: File = Files.createTempDirectory("m3u").toFile()
    private val files = FileStandIn(dir).start()
    private val now = System.currentTimeMillis()

    @After
    fun close() {
        files.close()
        h.close()
    }

    private fun rows(sql: String, vararg args: Any?): List<String> =
        h.db.openHelper.readableDatabase.query(SimpleSQLiteQuery(sql, args)).use { c ->
            List(c.count) { c.moveToNext(); (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "-" } }
        }

    /** An XMLTV guide with one programme a line: channel, title, start and end relative to [now] in hours. */
    private fun guide(vararg programmes: String) {
        val time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
        fun at(hours: String) = time.format(Instant.ofEpochMilli(now + hours.toLong() * 3_600_000L))
        File(dir, "guide.xml").writeText(
            "<tv>" + programmes.joinToString("") { p ->
                val (channel, title, start, end) = p.split(",")
                """<programme start="${at(start)}" stop="${at(end)}" channel="$channel"><title>$title</title></programme>"""
            } + "</tv>",
        )
    }

    private suspend fun addSource(): Long =
        h.secrets.add(SourceConfig(name = "Home", type = SourceType.M3U, url = "${files.baseUrl}/list.m3u"))

    @Test
    fun playlistWithGuideSyncsChannelsCategoriesVodAndProgrammes() = runBlocking {
        File(dir, "list.m3u").writeText(
            """
            #EXTM3U url-tvg="guide.xml"
            #EXTINF:-1 tvg-id="news.one" group-title="News",News One
            http://127.0.0.1/live/news.ts
            #EXTINF:-1 tvg-id="sport.two" group-title="Sports",Sport Two
            http://127.0.0.1/live/sport.m3u8?username=demo&password=secret
            #EXTINF:-1 tvg-id="sport.two" group-title="Sports",Sport Two again
            http://127.0.0.1/live/sport.m3u8?username=demo&password=secret
            #EXTINF:5400 group-title="Films",The Long Road
            http://127.0.0.1/movie/road.mp4
            #EXTINF:-1 group-title="Drama",Harbour Lights S01E01
            http://127.0.0.1/series/harbour/1.mkv
            """.trimIndent(),
        )
        guide("news.one,Morning News,-1,1", "sport.two,Bundesliga: Bayern vs Dortmund,0,2", "elsewhere.tv,Not ours,0,1")
        val id = addSource()

        assertTrue(h.repository.sync(id))
        val report = (h.repository.status.value as SyncStatus.Finished).report
        assertEquals(listOf(2, 1, 1, 2, 4, 1), listOf(report.channels, report.movies, report.series, report.programs, report.categories, report.duplicates))
        assertEquals(emptyList<SyncWarning>(), report.warnings)
        assertEquals(listOf("News One|News", "Sport Two|Sports"), rows("SELECT c.name, k.name FROM channels c JOIN categories k ON k.id = c.categoryId WHERE c.sourceId = ? ORDER BY c.sortOrder", id))
        assertEquals(listOf("MOVIE|The Long Road|5400|Films", "SERIES|Harbour Lights S01E01|-|Drama"),
            rows("SELECT v.kind, v.title, v.durationSec, k.name FROM vod_items v JOIN categories k ON k.id = v.categoryId WHERE v.sourceId = ? ORDER BY v.kind", id))
        assertEquals(listOf("news.one|Morning News|0", "sport.two|Bundesliga: Bayern vs Dortmund|1"),
            rows("SELECT epgChannelId, title, isSportEvent FROM epg_programs WHERE sourceId = ? ORDER BY startMs", id))

        assertTrue(h.sources.get(id)!!.lastSyncedAt!! >= now)
    }

    @Test
    fun guideReplacesOldProgrammesAndCleanupDropsEndedOnes() = runBlocking {
        File(dir, "list.m3u").writeText("#EXTM3U url-tvg=\"guide.xml\"\n#EXTINF:-1 tvg-id=\"news.one\",News One\nhttp://127.0.0.1/news.ts\n")
        guide("news.one,Last week,-240,-239", "news.one,Now,0,1")
        val id = addSource()
        assertTrue(h.repository.sync(id))
        assertEquals(listOf("Last week", "Now"), rows("SELECT title FROM epg_programs ORDER BY startMs"))

        // Programmes that ended before the kept days (7 by default) go.
        assertEquals(1, h.repository.cleanupEpg())
        assertEquals(listOf("Now"), rows("SELECT title FROM epg_programs"))

        // A new guide replaces what the previous one brought.
        guide("news.one,Tomorrow,24,25")
        assertTrue(h.repository.sync(id))
        assertEquals(listOf("Tomorrow"), rows("SELECT title FROM epg_programs"))
    }

    @Test
    fun failuresGiveTheirKindAndKeepThePreviousContent() = runBlocking {
        File(dir, "list.m3u").writeText("#EXTM3U\n#EXTINF:-1,News One\nhttp://127.0.0.1/news.ts\n")
        val id = addSource()
        assertTrue(h.repository.sync(id))

        for ((body, kind) in listOf(
            "<!DOCTYPE html><html><body>Login</body></html>" to SyncFailureKind.NOT_A_PLAYLIST,
            "#EXTM3U\n" to SyncFailureKind.EMPTY_PLAYLIST_KEPT,
        )) {
            File(dir, "list.m3u").writeText(body)
            assertFalse(h.repository.sync(id))
            assertEquals(SyncStatus.Failed(id, kind, null), h.repository.status.value)
            assertEquals(listOf("News One"), rows("SELECT name FROM channels"))
        }
        for ((path, failed) in listOf(
            "status/404" to SyncStatus.Failed(id, SyncFailureKind.NOT_FOUND, null),
            "status/503" to SyncStatus.Failed(id, SyncFailureKind.HTTP_ERROR, "503"),
        )) {
            h.secrets.update(h.sources.get(id)!!.copy(url = "${files.baseUrl}/$path"))
            assertFalse(h.repository.sync(id))
            assertEquals(failed, h.repository.status.value)
        }
        assertFalse(h.repository.sync(id + 1))
    }
}
