/*
 * Searches channels, EPG programs, movies and series by full-text match and returns the hits
 * grouped by kind. The query text is first turned into an FTS prefix expression, and the active
 * source id is read once. Four lookups then run concurrently inside one coroutine scope. Channels
 * and programs use raw SQL that joins each table to its FTS table by rowid, while movies and
 * series go through DAO methods. A null source id disables source filtering in every lookup.
 */
package com.elredex.core.database.repository

import androidx.room.RoomRawQuery
import com.elredex.core.common.text.TextNormalizer
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.database.dao.SearchDao
import com.elredex.core.database.fts.FtsSchema
import com.elredex.core.model.ContentKind
import com.elredex.core.model.SearchResult
import com.elredex.core.model.SearchResultType
import com.elredex.core.model.SearchResults
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class SearchRepository(
    private val searchDao: SearchDao,
    private val activeSource: ActiveSourceRepository,
) {
    /**
     * Returns up to limitPerType hits per kind; nowMs decides which programs still count as
     * current.
     */
    suspend fun search(query: String, nowMs: Long, limitPerType: Int): SearchResults {
        // Splits the query on TextNormalizer.ftsUnsafe, lowercases, drops blanks and keeps at most
        // 8 tokens, each made a prefix term; for example tokens "Bbc" and "news" become "bbc*
        // news*". If no token is left, it returns results holding only the query and runs no
        // database work.
        val match = query
            .split(TextNormalizer.ftsUnsafe)
            .map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .take(8)
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ") { "$it*" }
            ?: return SearchResults(query = query)
        // Takes only the current value of the flow, so later source changes do not affect a search
        // already running.
        val sourceId = activeSource.activeSourceId.first()

        return coroutineScope {
            val channels = async {
                // The argument order must match the placeholders: sourceId appears twice because
                // the SQL tests it for NULL and then compares it.
                val args = arrayOf<Any?>(match, sourceId, sourceId, limitPerType)
                // Ordering by name length first puts shorter, closer matches ahead, for example
                // "BBC" before "BBC News".
                searchDao.rawChannels(
                    RoomRawQuery(
                        """
                        SELECT c.* FROM channels c
                        JOIN ${FtsSchema.CHANNELS.name} f ON f.rowid = c.id
                        WHERE ${FtsSchema.CHANNELS.name} MATCH ? AND c.isHidden = 0 AND (? IS NULL OR c.sourceId = ?)
                        ORDER BY length(c.name), c.name
                        LIMIT ?
                        """.trimIndent(),
                    ) { statement ->
                        // Bind arguments positionally (SQLite indices are 1-based)
                        args.forEachIndexed { index, arg ->
                            when (arg) {
                                // A null binds SQL NULL, which makes the "? IS NULL" check true so
                                // channels from every source pass.
                                null -> statement.bindNull(index + 1)
                                is String -> statement.bindText(index + 1, arg)
                                is Long -> statement.bindLong(index + 1, arg)
                                is Int -> statement.bindLong(index + 1, arg.toLong())
                                else -> statement.bindText(index + 1, arg.toString())
                            }
                        }
                    },
                )
            }
            val programs = async {
                // nowMs fills "p.endMs > ?", so programs that have already ended are excluded;
                // sourceId again fills both placeholders of the source check.
                val args = arrayOf<Any?>(match, nowMs, sourceId, sourceId, limitPerType)
                searchDao.rawPrograms(
                    RoomRawQuery(
                        """
                        SELECT p.* FROM epg_programs p
                        JOIN ${FtsSchema.PROGRAMS.name} f ON f.rowid = p.id
                        WHERE ${FtsSchema.PROGRAMS.name} MATCH ? AND p.endMs > ?
                        AND (? IS NULL OR p.epgChannelId IN (SELECT epgChannelId FROM channels WHERE sourceId = ?))
                        ORDER BY p.startMs
                        LIMIT ?
                        """.trimIndent(),
                    ) { statement ->
                        // Bind arguments positionally (SQLite indices are 1-based)
                        args.forEachIndexed { index, arg ->
                            when (arg) {
                                null -> statement.bindNull(index + 1)
                                is String -> statement.bindText(index + 1, arg)
                                is Long -> statement.bindLong(index + 1, arg)
                                is Int -> statement.bindLong(index + 1, arg.toLong())
                                else -> statement.bindText(index + 1, arg.toString())
                            }
                        }
                    },
                )
            }
            // Movies and series share one DAO query that differs only by ContentKind.
            val movies = async { searchDao.searchVod(match, ContentKind.MOVIE, limitPerType, sourceId) }
            val series = async { searchDao.searchVod(match, ContentKind.SERIES, limitPerType, sourceId) }

            // All four results are awaited inside coroutineScope, so if one lookup fails the
            // others are cancelled and the exception reaches the caller.
            SearchResults(
                query = query,
                channels = channels.await().map {
                    SearchResult(
                        SearchResultType.CHANNEL,
                        it.id,
                        it.name,
                        it.groupTitle,
                        it.logoUrl,
                    )
                },
                programs = programs.await().map {
                    // When a program has no subtitle, its epgChannelId fills the secondary text;
                    // startMs is carried for display.
                    SearchResult(
                        SearchResultType.PROGRAM,
                        it.id,
                        it.title,
                        it.subtitle ?: it.epgChannelId,
                        it.iconUrl,
                        it.startMs,
                    )
                },
                movies = movies.await().map {
                    // Secondary text joins the non-null year and genre, so year 2010 with genre
                    // "Drama" gives "2010 · Drama", and if both are null the text is empty.
                    SearchResult(
                        SearchResultType.MOVIE,
                        it.id,
                        it.title,
                        listOfNotNull(it.year?.toString(), it.genre).joinToString(" · "),
                        it.posterUrl,
                    )
                },
                series = series.await().map {
                    SearchResult(
                        SearchResultType.SERIES,
                        it.id,
                        it.title,
                        listOfNotNull(it.year?.toString(), it.genre).joinToString(" · "),
                        it.posterUrl,
                    )
                },
            )
        }
    }
}
