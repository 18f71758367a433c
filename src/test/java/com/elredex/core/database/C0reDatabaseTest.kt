/*
 * Exercises the Room DAOs against an in-memory database from openDatabase, closed after each test.
 * The tests cover import upserts and cascading deletes, the full-text search tables made by the
 * FTS callback, paging over VOD items, per-profile favourites and per-profile watch progress. Each
 * test inserts its own source first, since categories, channels, items and programmes all refer to
 * one.
 */
package com.elredex.core.database

import androidx.paging.PagingSource
import androidx.room.RoomRawQuery
import com.elredex.core.database.entity.CategoryImport
import com.elredex.core.database.entity.EpgProgramEntity
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.database.fts.FtsSchema
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.model.ContentKind
import com.elredex.core.model.ProgressType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class C0reDatabaseTest {
    /**
     * JUnit makes a new instance for each test, so each test starts on an empty database.
     */
    private val db = openDatabase()

    @After
    fun close() = db.close()

    @Test
    fun sourceCategoriesChannelsAndProgrammesReadBack() = runBlocking {
        val sourceId = db.sourceDao().insert(source())
        db.categoryDao().upsertImports(listOf(CategoryImport(10, sourceId, "news", "News")))
        // The lock is set between the two imports so the second import can be checked for keeping
        // it.
        db.categoryDao().setLocked(10, true)
        db.channelDao().upsertImports(listOf(channel(100, sourceId, "BBC News", 10, "bbc.uk"), channel(101, sourceId, "CNN", 10)))
        // A re-import updates the remote columns and keeps the user's lock.
        db.categoryDao().upsertImports(listOf(CategoryImport(10, sourceId, "news", "World News", syncToken = 2)))
        val category = db.categoryDao().getById(10)!!
        assertEquals("World News" to true, category.name to category.isLocked)
        assertEquals(listOf("BBC News", "CNN"), db.channelDao().observeByCategory(10).first().map { it.name })
        assertEquals("Home", SourceRepository(db.sourceDao()).get(sourceId)?.name)

        val show = EpgProgramEntity(7, sourceId, "bbc.uk", 1_000, 2_000, "Headlines", null, null, null, null, null, false, false, 1)
        db.epgDao().upsertAll(listOf(show, show.copy(id = 8, startMs = 2_000, endMs = 3_000, title = "Weather")))
        // Headlines runs 1000 to 2000 and Weather 2000 to 3000. At instant 2000 only Weather comes
        // back, so a programme that ends exactly then is no longer playing.
        assertEquals(listOf("Weather"), db.epgDao().getNowPlaying(listOf("bbc.uk"), 2_000).map { it.title })
        // A window of 1500 to 2500 overlaps both programmes, so both ids come back, earliest
        // first.
        assertEquals(listOf(7L, 8L), db.epgDao().getInWindow(listOf("bbc.uk"), 1_500, 2_500).map { it.id })

        // Deleting the source deletes its categories, channels and programmes.
        db.sourceDao().delete(sourceId)
        assertNull(db.channelDao().getById(100))
        // A count of 0 shows the programmes went with the source as well, not only the channels.
        assertEquals(0, db.epgDao().count())
    }

    @Test
    fun fullTextSearchFindsChannelAndMovieByAWordOfTheirName() = runBlocking {
        val sourceId = db.sourceDao().insert(source())
        db.channelDao().upsertImports(listOf(channel(1, sourceId, "BBC World News"), channel(2, sourceId, "Sky Sports")))
        db.vodDao().upsertAll(listOf(VodItemEntity(sourceId = sourceId, remoteId = "m1", kind = ContentKind.MOVIE, title = "The Matrix Reloaded")))
        val table = FtsSchema.CHANNELS.name
        // The FTS rowid joins to channels.id. The trailing star makes world* a prefix match, and
        // it is bound as a parameter rather than put into the SQL text.
        val channels = db.searchDao().rawChannels(
            RoomRawQuery("SELECT c.* FROM channels c JOIN $table f ON f.rowid = c.id WHERE $table MATCH ?") { it.bindText(1, "world*") },
        )
        assertEquals(listOf("BBC World News"), channels.map { it.name })
        assertEquals(listOf("The Matrix Reloaded"), db.searchDao().searchVod("matr*", ContentKind.MOVIE, 10, sourceId).map { it.title })
        // Kind filters the search: the movie matches the prefix but not as a series, and null
        // passes no source filter.
        assertTrue(db.searchDao().searchVod("matr*", ContentKind.SERIES, 10, null).isEmpty())
    }

    @Test
    fun vodPagesByCategoryAndRecentlyAdded() = runBlocking {
        val sourceId = db.sourceDao().insert(source())
        db.categoryDao().upsertImports(listOf(CategoryImport(3, sourceId, "drama", "Drama", ContentKind.MOVIE), CategoryImport(4, sourceId, "kids", "Kids", ContentKind.MOVIE)))
        val movie = VodItemEntity(sourceId = sourceId, remoteId = "", kind = ContentKind.MOVIE, title = "")
        db.vodDao().upsertAll(listOf(
            movie.copy(remoteId = "a", title = "b film", categoryId = 3, addedAt = 1),
            movie.copy(remoteId = "b", title = "A film", categoryId = 3, addedAt = 3),
            movie.copy(remoteId = "c", title = "Cartoon", categoryId = 4, addedAt = 2),
            movie.copy(remoteId = "d", title = "Loose", addedAt = 4),
        ))
        // Loads one refresh page of up to 10 items and returns its titles. The cast fails if the
        // source returns an error instead of a page.
        suspend fun titles(source: PagingSource<Int, VodItemEntity>) =
            (source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page).data.map { it.title }
        // A film comes before b film, so the order ignores letter case. Cartoon, in category 4, is
        // left out.
        assertEquals(listOf("A film", "b film"), titles(db.vodDao().pagingByCategory(3)))
        // Excluding a category keeps the items that have none.
        assertEquals(listOf("Loose", "A film", "b film"), titles(db.vodDao().pagingRecentlyAddedExcluding(ContentKind.MOVIE, listOf(4))))
    }

    @Test
    fun favouritesArePerProfileAndGoWithTheProfile() = runBlocking {
        val sourceId = db.sourceDao().insert(source())
        db.channelDao().upsertImports(listOf(channel(1, sourceId, "One"), channel(2, sourceId, "Two")))
        // Profile 1 is seeded by the profile callback.
        val kids = db.profileDao().insert(ProfileEntity(0, "Kids", true))
        assertEquals(listOf(1L, kids), db.profileDao().getAll().map { it.id })
        // toggle returns true when it adds a favourite and false when it removes one, as the later
        // toggle of channel 2 shows.
        assertTrue(db.favoriteDao().toggle(1, 2))
        assertTrue(db.favoriteDao().toggle(1, 1))
        assertTrue(db.favoriteDao().toggle(kids, 1))
        // Channels come back in the order they were favourited, not by id or by name.
        assertEquals(listOf("Two", "One"), db.favoriteDao().observeChannels(1).first().map { it.name })
        assertFalse(db.favoriteDao().toggle(1, 2))
        assertEquals(listOf(1L), db.favoriteDao().observeIds(1).first())
        // delete returns the number of rows removed, and the kids profile's favourite goes with
        // it.
        assertEquals(1, db.profileDao().delete(kids))
        assertTrue(db.favoriteDao().observeIds(kids).first().isEmpty())
    }

    @Test
    fun watchProgressUpsertKeepsOneRowPerProfileAndKey() = runBlocking {
        val dao = db.watchProgressDao()
        // The last value, 1, is the profile that get(1, ...) reads back below.
        val entry = WatchProgressEntity("MOVIE:5", ProgressType.MOVIE, 5, "Film", null, "http://example.test/5.mp4", 60_000, 600_000, 10, false, 1)
        dao.upsert(entry)
        // Same content key and profile, so this replaces the first row rather than adding a
        // second.
        dao.upsert(entry.copy(positionMs = 120_000, updatedAt = 20))
        dao.upsert(entry.copy(contentKey = "MOVIE:6", itemId = 6, completed = true, updatedAt = 30))
        assertEquals(120_000L, dao.get(1, "MOVIE:5")?.positionMs)
        // Profile 2 has no row for this key, though profile 1 does.
        assertNull(dao.get(2, "MOVIE:5"))
        // Finished entries are not offered to continue.
        assertEquals(listOf("MOVIE:5"), dao.observeContinueWatching(1, 10).first().map { it.contentKey })
    }
}
