package com.elredex.core.data.sync

import androidx.sqlite.db.SimpleSQLiteQuery
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.stubs.servers.MediaBrowserStandIn
import com.elredex.stubs.servers.StandInServer
import com.elredex.stubs.servers.XtreamStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerSyncTest {
    private val h = SyncHarness()

    @After
    fun close() = h.close()

    private fun rows(sql: String, vararg args: Any?): List<String> =
        h.db.openHelper.readableDatabase.query(SimpleSQLiteQuery(sql, args)).use { c ->
            List(c.count) { c.moveToNext(); (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "-" } }
        }

    private suspend fun add(type: SourceType, url: String, username: String, password: String): Long {
        val id = h.secrets.add(SourceConfig(name = type.name, type = type, url = url, username = username))
        h.secure.setCredentials(id, SourceCredentials(password = password))
        return id
    }

    @Test
    fun xtreamSourceSyncsLiveVodSeriesAndGuide() = runBlocking {
        XtreamStandIn().start().use { server ->
            val id = add(SourceType.XTREAM, server.baseUrl, "demo", "secret")
            assertTrue(h.repository.sync(id))
            val report = (h.repository.status.value as SyncStatus.Finished).report
            assertEquals(listOf(2, 1, 1, 4), listOf(report.channels, report.movies, report.series, report.categories))
            assertTrue(report.programs > 0)
            assertEquals(listOf("News One|News|XTREAM|3", "Sport Two|Sports|NONE|0"),
                rows("SELECT c.name, c.groupTitle, c.catchupType, c.catchupDays FROM channels c WHERE sourceId = ? ORDER BY sortOrder", id))
            assertEquals(listOf("MOVIE|The Long Road|mkv", "SERIES|Harbour Lights|-"),
                rows("SELECT kind, title, containerExtension FROM vod_items WHERE sourceId = ? ORDER BY kind", id))
            // Stream URLs are stored without the login and played with it.
            val stored = rows("SELECT streamUrl FROM channels WHERE name = 'News One'").single()
            assertEquals("c0re://source/$id/live/101.ts", stored)
            assertEquals("${server.baseUrl}/live/demo/secret/101.ts", h.urls.resolveOrNull(stored))

            // A wrong password fails the sync with its kind.
            h.secure.setCredentials(id, SourceCredentials(password = "wrong"))
            assertEquals(false, h.repository.sync(id))
            assertEquals(SyncFailureKind.UNAUTHORIZED, (h.repository.status.value as SyncStatus.Failed).kind)
        }
    }

    @Test
    fun jellyfinSourceLogsInAndSyncsItsLibraries() = runBlocking {
        MediaBrowserStandIn(StandInServer.dataFile("jellyfin.json")).start().use { server ->
            val id = add(SourceType.JELLYFIN, server.baseUrl, "alice", "pw")
            assertTrue(h.repository.sync(id))
            val report = (h.repository.status.value as SyncStatus.Finished).report
            assertEquals(listOf(0, 1, 1, 2), listOf(report.channels, report.movies, report.series, report.categories))
            assertEquals(listOf("MOVIE|The Long Road|Movies|tt0000001", "SERIES|Harbour Lights|Shows|-"),
                rows("SELECT v.kind, v.title, k.name, v.imdbId FROM vod_items v JOIN categories k ON k.id = v.categoryId ORDER BY v.kind"))
            // The login's token is kept for the next calls.
            val token = h.secure.credentials(id)!!.accessToken!!
            assertEquals("u1", h.secure.credentials(id)!!.userId)

            // What to play: a series' episodes are fetched on demand, a movie plays with the token.
            val seriesId = rows("SELECT id FROM vod_items WHERE kind = 'SERIES'").single().toLong()
            val movie = rows("SELECT streamUrl FROM vod_items WHERE kind = 'MOVIE'").single()
            assertTrue(h.content.loadEpisodes(seriesId))
            assertEquals(listOf("1|1|Arrival", "1|2|Storm"), rows("SELECT season, episode, title FROM episodes WHERE seriesId = ? ORDER BY episode", seriesId))
            assertEquals("${server.baseUrl}/Videos/m1/stream?static=true&api_key=$token", h.content.resolvePlayback(0, movie)!!.url)
        }
    }
}
