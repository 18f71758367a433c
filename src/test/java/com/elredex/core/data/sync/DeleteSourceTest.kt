package com.elredex.core.data.sync

import androidx.sqlite.db.SimpleSQLiteQuery
import com.elredex.core.database.entity.CategoryImport
import com.elredex.core.database.entity.ChannelImport
import com.elredex.core.database.entity.EpgProgramEntity
import com.elredex.core.database.entity.EpisodeEntity
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.model.CatchupType
import com.elredex.core.model.ContentKind
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeleteSourceTest {
    private val h = SyncHarness()

    @After
    fun close() = h.close()

    private suspend fun addWithContent(name: String): Long {
        val id = h.secrets.add(SourceConfig(name = name, type = SourceType.XTREAM, url = "http://$name.test", username = "u"))
        h.secure.setCredentials(id, SourceCredentials(password = "p"))
        val base = id * 100
        h.db.categoryDao().upsertImports(listOf(CategoryImport(base, id, "c", "News", ContentKind.LIVE, 0, 1)))
        h.db.channelDao().upsertImports(listOf(ChannelImport(base, id, base, "r", "One", null, null, "http://x/1.ts", "one", null, CatchupType.NONE, 0, null, 0, 1, null, null)))
        h.db.vodDao().upsertAll(listOf(VodItemEntity(id = base, sourceId = id, remoteId = "s", kind = ContentKind.SERIES, title = "Show")))
        h.db.vodDao().upsertEpisodes(listOf(EpisodeEntity(base, base, id, "e", 1, 1, "Pilot", null, "http://x/e.mp4", null, null, null, null)))
        h.db.epgDao().upsertAll(listOf(EpgProgramEntity(base, id, "one", 0, 1, "News", null, null, null, null, null, false, false, 1)))
        return id
    }

    @Test
    fun deletingASourceRemovesItsRowsAndSecrets() = runBlocking {
        val keep = addWithContent("keep")
        val gone = addWithContent("gone")

        h.secrets.delete(gone)

        assertNull(h.sources.get(gone))
        assertNull(h.secure.credentials(gone))
        for (table in listOf("categories", "channels", "vod_items", "episodes", "epg_programs")) {
            val counts = h.db.openHelper.readableDatabase.query(SimpleSQLiteQuery("SELECT sourceId, COUNT(*) FROM $table GROUP BY sourceId")).use { c ->
                List(c.count) { c.moveToNext(); c.getLong(0) to c.getInt(1) }
            }
            assertEquals(table, listOf(keep to 1), counts)
        }
    }
}
