/*
 * Runs one of several fixed actions on the object passed to invoke, with the long captured at
 * construction as its only input: counting, fetching and listing rows of vod_items and episodes,
 * deleting watch_progress rows, binding onto a statement prepared elsewhere, drawing an outline,
 * or building a changed UserPreferences. Most database branches cast the argument to a
 * SupportSQLiteConnection, prepare their own SQL, bind the long as parameter 1, map rows into
 * entity objects and close the statement in finally. Nothing changes after construction, so
 * repeated calls with the same database contents give the same result. Each branch casts the
 * argument with `as`, so a wrong argument type throws ClassCastException.
 */
package com.elredex.core.database.dao

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.driver.SupportSQLiteConnection
import com.elredex.stubs.room.Trace

import com.elredex.core.database.entity.EpisodeEntity
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.ContentKind

// Several one-argument lambdas sharing a captured long; `id` selects which body runs.
class VodDaoImplLambda0(private val value: Long, private val id: Byte) : (Any?) -> Any? {

  /**
   * Takes a VodDao_Impl alongside the long and the selector, but passes only value and id on to
   * the primary constructor, so no instance field refers to it.
   */
  constructor(value: Long, impl: VodDao_Impl, id: Byte) : this(value, id)

  /**
   * The result type depends on the branch: Int for 0; VodItemEntity? for 1 and 6;
   * MutableList<VodItemEntity> for 2; EpisodeEntity? for 4; MutableList<EpisodeEntity> for 5; Unit
   * for 3, 7 and 8; UserPreferences for every other id. Callers receive Any? and must cast to the
   * type their id produces.
   */
  public override fun invoke(argument: Any?): Any? {
    // The Byte is widened to Int before matching, so negative ids and every value above 8 land in
    // the else branch rather than failing.
    return when (id.toInt()) {
      // Counts vod_items rows whose sourceId equals the captured long and returns the count as
      // Int.
      0 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        // COUNT(*) produces exactly one row even when no row matches, so for an unknown sourceId
        // the result is 0 read from that row, not an empty result.
        val _sql: String = "SELECT COUNT(*) FROM vod_items WHERE sourceId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          // SQLite parameter indexes start at 1, so the single ? in the query is index 1; binding
          // to index 0 would be out of range.
          _stmt.bindLong(_argIndex, value)
          val _result: Int
          // step moves to the first result row and returns false when there is none; column 0 is
          // the only column the query selects.
          if (_stmt.step()) {
            // toInt keeps only the low 32 bits of the long, so the Int matches the count only
            // while it stays within Int range.
            _result = _stmt.getLong(0).toInt()
          } else {
            // Covers a statement that yields no row at all; the method then reports 0.
            _result = 0
          }
          return _result
        } finally {
          // Runs on the normal return and when binding or reading throws, so the prepared
          // statement is released on every path out of the try.
          _stmt.close()
        }
      }
      // Loads one vod_items row by primary id and maps it to a VodItemEntity, or returns null when
      // no row has that id.
      1 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        val _sql: String = "SELECT * FROM vod_items WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          _stmt.bindLong(_argIndex, value)
          // Every column position is looked up by name once, before any row is read, so SELECT *
          // works whatever order the table's columns are in, and the per-row reads below can use
          // plain indexes.
          val _columnIndexOfId: Int = Trace.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSourceId: Int = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
          val _columnIndexOfCategoryId: Int = Trace.getColumnIndexOrThrow(_stmt, "categoryId")
          val _columnIndexOfRemoteId: Int = Trace.getColumnIndexOrThrow(_stmt, "remoteId")
          val _columnIndexOfKind: Int = Trace.getColumnIndexOrThrow(_stmt, "kind")
          val _columnIndexOfTitle: Int = Trace.getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfPlot: Int = Trace.getColumnIndexOrThrow(_stmt, "plot")
          val _columnIndexOfPosterUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "posterUrl")
          val _columnIndexOfBackdropUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "backdropUrl")
          val _columnIndexOfYear: Int = Trace.getColumnIndexOrThrow(_stmt, "year")
          val _columnIndexOfRating: Int = Trace.getColumnIndexOrThrow(_stmt, "rating")
          val _columnIndexOfGenre: Int = Trace.getColumnIndexOrThrow(_stmt, "genre")
          val _columnIndexOfDurationSec: Int = Trace.getColumnIndexOrThrow(_stmt, "durationSec")
          val _columnIndexOfStreamUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "streamUrl")
          val _columnIndexOfContainerExtension: Int = Trace.getColumnIndexOrThrow(_stmt, "containerExtension")
          val _columnIndexOfAddedAt: Int = Trace.getColumnIndexOrThrow(_stmt, "addedAt")
          val _columnIndexOfSyncToken: Int = Trace.getColumnIndexOrThrow(_stmt, "syncToken")
          val _columnIndexOfImdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "imdbId")
          val _columnIndexOfTmdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "tmdbId")
          val _columnIndexOfUserAgent: Int = Trace.getColumnIndexOrThrow(_stmt, "userAgent")
          val _columnIndexOfReferrer: Int = Trace.getColumnIndexOrThrow(_stmt, "referrer")
          val _result: VodItemEntity?
          if (_stmt.step()) {
            val _tmpId: Long
            // id and sourceId are read with no isNull check because VodItemEntity takes them as
            // non-null Long; a NULL there would come back as whatever getLong returns for NULL.
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSourceId: Long
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
            // categoryId is nullable, so isNull is checked first; a NULL then becomes Kotlin null
            // instead of the getter's value for a NULL column. The same pattern repeats for every
            // nullable field below.
            val _tmpCategoryId: Long?
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
            }
            val _tmpRemoteId: String
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            val _tmpKind: ContentKind
            // The kind column is stored as text and turned into a ContentKind by
            // VodDao_Impl.__ContentKind_stringToEnum; what happens with text that matches no
            // constant depends on that method.
            _tmpKind = VodDao_Impl.__ContentKind_stringToEnum(_stmt.getText(_columnIndexOfKind))
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpPlot: String?
            if (_stmt.isNull(_columnIndexOfPlot)) {
              _tmpPlot = null
            } else {
              _tmpPlot = _stmt.getText(_columnIndexOfPlot)
            }
            val _tmpPosterUrl: String?
            if (_stmt.isNull(_columnIndexOfPosterUrl)) {
              _tmpPosterUrl = null
            } else {
              _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
            }
            val _tmpBackdropUrl: String?
            if (_stmt.isNull(_columnIndexOfBackdropUrl)) {
              _tmpBackdropUrl = null
            } else {
              _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
            }
            val _tmpYear: Int?
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null
            } else {
              // year is stored as an integer and narrowed from Long to Int; a NULL year stays null
              // instead of becoming 0.
              _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
            }
            val _tmpRating: Double?
            if (_stmt.isNull(_columnIndexOfRating)) {
              _tmpRating = null
            } else {
              // rating is read as a floating-point value; a NULL stays null, so an unrated item
              // can be told apart from one rated 0.0.
              _tmpRating = _stmt.getDouble(_columnIndexOfRating)
            }
            val _tmpGenre: String?
            if (_stmt.isNull(_columnIndexOfGenre)) {
              _tmpGenre = null
            } else {
              _tmpGenre = _stmt.getText(_columnIndexOfGenre)
            }
            val _tmpDurationSec: Long?
            if (_stmt.isNull(_columnIndexOfDurationSec)) {
              _tmpDurationSec = null
            } else {
              _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec)
            }
            val _tmpStreamUrl: String?
            if (_stmt.isNull(_columnIndexOfStreamUrl)) {
              _tmpStreamUrl = null
            } else {
              _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
            }
            val _tmpContainerExtension: String?
            if (_stmt.isNull(_columnIndexOfContainerExtension)) {
              _tmpContainerExtension = null
            } else {
              _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
            }
            val _tmpAddedAt: Long
            // addedAt and syncToken, like id, sourceId, remoteId, kind and title, are read with no
            // NULL check because the entity declares them non-null.
            _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
            val _tmpSyncToken: Long
            _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken)
            val _tmpImdbId: String?
            if (_stmt.isNull(_columnIndexOfImdbId)) {
              _tmpImdbId = null
            } else {
              _tmpImdbId = _stmt.getText(_columnIndexOfImdbId)
            }
            val _tmpTmdbId: Long?
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null
            } else {
              _tmpTmdbId = _stmt.getLong(_columnIndexOfTmdbId)
            }
            val _tmpUserAgent: String?
            if (_stmt.isNull(_columnIndexOfUserAgent)) {
              _tmpUserAgent = null
            } else {
              _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
            }
            val _tmpReferrer: String?
            if (_stmt.isNull(_columnIndexOfReferrer)) {
              _tmpReferrer = null
            } else {
              _tmpReferrer = _stmt.getText(_columnIndexOfReferrer)
            }
            // Named arguments tie each local to its property, so a change to the order of
            // VodItemEntity's constructor parameters does not shift values between fields.
            _result = VodItemEntity(id = _tmpId,
                sourceId = _tmpSourceId,
                categoryId = _tmpCategoryId,
                remoteId = _tmpRemoteId,
                kind = _tmpKind,
                title = _tmpTitle,
                plot = _tmpPlot,
                posterUrl = _tmpPosterUrl,
                backdropUrl = _tmpBackdropUrl,
                year = _tmpYear,
                rating = _tmpRating,
                genre = _tmpGenre,
                durationSec = _tmpDurationSec,
                streamUrl = _tmpStreamUrl,
                containerExtension = _tmpContainerExtension,
                addedAt = _tmpAddedAt,
                syncToken = _tmpSyncToken,
                imdbId = _tmpImdbId,
                tmdbId = _tmpTmdbId,
                userAgent = _tmpUserAgent,
                referrer = _tmpReferrer)
          } else {
            // With no matching row the branch returns null rather than throwing, so callers must
            // handle a missing id. Only the first row is read even if more rows matched.
            _result = null
          }
          // Returning from inside try still runs the finally block, so the statement is closed
          // before the entity reaches the caller.
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Lists every vod_items row in the category given by the captured long, mapped to
      // VodItemEntity objects.
      2 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        // NOCASE folds ASCII letters only. Titles "Zorro", "alien" and "Batman" come back as
        // alien, Batman, Zorro; under the default binary collation, uppercase letters sort first,
        // giving Batman, Zorro, alien.
        val _sql: String = "SELECT * FROM vod_items WHERE categoryId = ? ORDER BY title COLLATE NOCASE"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          _stmt.bindLong(_argIndex, value)
          val _columnIndexOfId: Int = Trace.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSourceId: Int = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
          val _columnIndexOfCategoryId: Int = Trace.getColumnIndexOrThrow(_stmt, "categoryId")
          val _columnIndexOfRemoteId: Int = Trace.getColumnIndexOrThrow(_stmt, "remoteId")
          val _columnIndexOfKind: Int = Trace.getColumnIndexOrThrow(_stmt, "kind")
          val _columnIndexOfTitle: Int = Trace.getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfPlot: Int = Trace.getColumnIndexOrThrow(_stmt, "plot")
          val _columnIndexOfPosterUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "posterUrl")
          val _columnIndexOfBackdropUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "backdropUrl")
          val _columnIndexOfYear: Int = Trace.getColumnIndexOrThrow(_stmt, "year")
          val _columnIndexOfRating: Int = Trace.getColumnIndexOrThrow(_stmt, "rating")
          val _columnIndexOfGenre: Int = Trace.getColumnIndexOrThrow(_stmt, "genre")
          val _columnIndexOfDurationSec: Int = Trace.getColumnIndexOrThrow(_stmt, "durationSec")
          val _columnIndexOfStreamUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "streamUrl")
          val _columnIndexOfContainerExtension: Int = Trace.getColumnIndexOrThrow(_stmt, "containerExtension")
          val _columnIndexOfAddedAt: Int = Trace.getColumnIndexOrThrow(_stmt, "addedAt")
          val _columnIndexOfSyncToken: Int = Trace.getColumnIndexOrThrow(_stmt, "syncToken")
          val _columnIndexOfImdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "imdbId")
          val _columnIndexOfTmdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "tmdbId")
          val _columnIndexOfUserAgent: Int = Trace.getColumnIndexOrThrow(_stmt, "userAgent")
          val _columnIndexOfReferrer: Int = Trace.getColumnIndexOrThrow(_stmt, "referrer")
          // The list starts empty and is returned as is when no row matches, so an unknown or
          // empty category yields an empty list, never null.
          val _result: MutableList<VodItemEntity> = mutableListOf()
          // Each step advances one row and returns false after the last, so the loop body runs
          // once per matching row and reads the current row's columns.
          while (_stmt.step()) {
            val _item: VodItemEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSourceId: Long
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
            val _tmpCategoryId: Long?
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
            }
            val _tmpRemoteId: String
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            val _tmpKind: ContentKind
            // Uses the same text-to-ContentKind conversion as the single-row lookups, so a kind
            // value that fails there fails here too and aborts the whole listing.
            _tmpKind = VodDao_Impl.__ContentKind_stringToEnum(_stmt.getText(_columnIndexOfKind))
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpPlot: String?
            if (_stmt.isNull(_columnIndexOfPlot)) {
              _tmpPlot = null
            } else {
              _tmpPlot = _stmt.getText(_columnIndexOfPlot)
            }
            val _tmpPosterUrl: String?
            if (_stmt.isNull(_columnIndexOfPosterUrl)) {
              _tmpPosterUrl = null
            } else {
              _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
            }
            val _tmpBackdropUrl: String?
            if (_stmt.isNull(_columnIndexOfBackdropUrl)) {
              _tmpBackdropUrl = null
            } else {
              _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
            }
            val _tmpYear: Int?
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null
            } else {
              _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
            }
            val _tmpRating: Double?
            if (_stmt.isNull(_columnIndexOfRating)) {
              _tmpRating = null
            } else {
              _tmpRating = _stmt.getDouble(_columnIndexOfRating)
            }
            val _tmpGenre: String?
            if (_stmt.isNull(_columnIndexOfGenre)) {
              _tmpGenre = null
            } else {
              _tmpGenre = _stmt.getText(_columnIndexOfGenre)
            }
            val _tmpDurationSec: Long?
            if (_stmt.isNull(_columnIndexOfDurationSec)) {
              _tmpDurationSec = null
            } else {
              _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec)
            }
            val _tmpStreamUrl: String?
            if (_stmt.isNull(_columnIndexOfStreamUrl)) {
              _tmpStreamUrl = null
            } else {
              _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
            }
            val _tmpContainerExtension: String?
            if (_stmt.isNull(_columnIndexOfContainerExtension)) {
              _tmpContainerExtension = null
            } else {
              _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
            }
            val _tmpAddedAt: Long
            _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
            val _tmpSyncToken: Long
            _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken)
            val _tmpImdbId: String?
            if (_stmt.isNull(_columnIndexOfImdbId)) {
              _tmpImdbId = null
            } else {
              _tmpImdbId = _stmt.getText(_columnIndexOfImdbId)
            }
            val _tmpTmdbId: Long?
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null
            } else {
              _tmpTmdbId = _stmt.getLong(_columnIndexOfTmdbId)
            }
            val _tmpUserAgent: String?
            if (_stmt.isNull(_columnIndexOfUserAgent)) {
              _tmpUserAgent = null
            } else {
              _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
            }
            val _tmpReferrer: String?
            if (_stmt.isNull(_columnIndexOfReferrer)) {
              _tmpReferrer = null
            } else {
              _tmpReferrer = _stmt.getText(_columnIndexOfReferrer)
            }
            _item = VodItemEntity(id = _tmpId,
                sourceId = _tmpSourceId,
                categoryId = _tmpCategoryId,
                remoteId = _tmpRemoteId,
                kind = _tmpKind,
                title = _tmpTitle,
                plot = _tmpPlot,
                posterUrl = _tmpPosterUrl,
                backdropUrl = _tmpBackdropUrl,
                year = _tmpYear,
                rating = _tmpRating,
                genre = _tmpGenre,
                durationSec = _tmpDurationSec,
                streamUrl = _tmpStreamUrl,
                containerExtension = _tmpContainerExtension,
                addedAt = _tmpAddedAt,
                syncToken = _tmpSyncToken,
                imdbId = _tmpImdbId,
                tmdbId = _tmpTmdbId,
                userAgent = _tmpUserAgent,
                referrer = _tmpReferrer)
            // Items are appended in the order SQLite returns them, which keeps the
            // case-insensitive title order from the query.
            _result.add(_item)
          }
          // The caller gets the mutable list itself; no copy is made.
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Binds the captured long to parameter 1 of a statement passed in as the argument and
      // returns Unit.
      3 -> {
        val _stmt: SQLiteStatement = argument as SQLiteStatement
        val _argIndex: Int = 1
        // Neither steps nor closes the statement, so preparing it, running it and closing it stay
        // with whoever passes it in; the SQL text it runs is not fixed here.
        _stmt.bindLong(_argIndex, value)
        Unit
      }
      // Loads one episodes row by primary id into an EpisodeEntity, or returns null when no row
      // has that id.
      4 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        val _sql: String = "SELECT * FROM episodes WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          _stmt.bindLong(_argIndex, value)
          // Column positions are resolved by name once before the row is read, as in the vod_items
          // branches, but over the episodes column set.
          val _columnIndexOfId: Int = Trace.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSeriesId: Int = Trace.getColumnIndexOrThrow(_stmt, "seriesId")
          val _columnIndexOfSourceId: Int = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
          val _columnIndexOfRemoteId: Int = Trace.getColumnIndexOrThrow(_stmt, "remoteId")
          val _columnIndexOfSeason: Int = Trace.getColumnIndexOrThrow(_stmt, "season")
          val _columnIndexOfEpisode: Int = Trace.getColumnIndexOrThrow(_stmt, "episode")
          val _columnIndexOfTitle: Int = Trace.getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfPlot: Int = Trace.getColumnIndexOrThrow(_stmt, "plot")
          val _columnIndexOfStreamUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "streamUrl")
          val _columnIndexOfDurationSec: Int = Trace.getColumnIndexOrThrow(_stmt, "durationSec")
          val _columnIndexOfThumbnailUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "thumbnailUrl")
          val _columnIndexOfImdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "imdbId")
          val _columnIndexOfTmdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "tmdbId")
          val _result: EpisodeEntity?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSeriesId: Long
            _tmpSeriesId = _stmt.getLong(_columnIndexOfSeriesId)
            val _tmpSourceId: Long
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
            val _tmpRemoteId: String
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            val _tmpSeason: Int
            // season and episode are non-null integers read as Long and narrowed to Int for the
            // entity.
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
            val _tmpEpisode: Int
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpPlot: String?
            if (_stmt.isNull(_columnIndexOfPlot)) {
              _tmpPlot = null
            } else {
              _tmpPlot = _stmt.getText(_columnIndexOfPlot)
            }
            val _tmpStreamUrl: String
            // In episodes, streamUrl is read with no NULL check, whereas the vod_items branches
            // treat their streamUrl as nullable.
            _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
            val _tmpDurationSec: Long?
            if (_stmt.isNull(_columnIndexOfDurationSec)) {
              _tmpDurationSec = null
            } else {
              _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec)
            }
            val _tmpThumbnailUrl: String?
            if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null
            } else {
              _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
            }
            val _tmpImdbId: String?
            if (_stmt.isNull(_columnIndexOfImdbId)) {
              _tmpImdbId = null
            } else {
              _tmpImdbId = _stmt.getText(_columnIndexOfImdbId)
            }
            val _tmpTmdbId: Long?
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null
            } else {
              _tmpTmdbId = _stmt.getLong(_columnIndexOfTmdbId)
            }
            // Named arguments keep each value bound to its EpisodeEntity property, whatever the
            // constructor's parameter order.
            _result = EpisodeEntity(id = _tmpId,
                seriesId = _tmpSeriesId,
                sourceId = _tmpSourceId,
                remoteId = _tmpRemoteId,
                season = _tmpSeason,
                episode = _tmpEpisode,
                title = _tmpTitle,
                plot = _tmpPlot,
                streamUrl = _tmpStreamUrl,
                durationSec = _tmpDurationSec,
                thumbnailUrl = _tmpThumbnailUrl,
                imdbId = _tmpImdbId,
                tmdbId = _tmpTmdbId)
          } else {
            // A missing episode id yields null; only the first row is read if several match.
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Lists every episode whose seriesId equals the captured long, mapped to EpisodeEntity
      // objects.
      5 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        // Orders by season first and then by episode within a season: rows (2,1), (1,10), (1,2)
        // come back as (1,2), (1,10), (2,1), assuming both columns hold integers so that 2 sorts
        // before 10.
        val _sql: String = "SELECT * FROM episodes WHERE seriesId = ? ORDER BY season, episode"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          _stmt.bindLong(_argIndex, value)
          val _columnIndexOfId: Int = Trace.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSeriesId: Int = Trace.getColumnIndexOrThrow(_stmt, "seriesId")
          val _columnIndexOfSourceId: Int = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
          val _columnIndexOfRemoteId: Int = Trace.getColumnIndexOrThrow(_stmt, "remoteId")
          val _columnIndexOfSeason: Int = Trace.getColumnIndexOrThrow(_stmt, "season")
          val _columnIndexOfEpisode: Int = Trace.getColumnIndexOrThrow(_stmt, "episode")
          val _columnIndexOfTitle: Int = Trace.getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfPlot: Int = Trace.getColumnIndexOrThrow(_stmt, "plot")
          val _columnIndexOfStreamUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "streamUrl")
          val _columnIndexOfDurationSec: Int = Trace.getColumnIndexOrThrow(_stmt, "durationSec")
          val _columnIndexOfThumbnailUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "thumbnailUrl")
          val _columnIndexOfImdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "imdbId")
          val _columnIndexOfTmdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "tmdbId")
          // Returned empty, not null, when the series has no episodes or does not exist.
          val _result: MutableList<EpisodeEntity> = mutableListOf()
          // One EpisodeEntity is built per row, in query order, until step reports no more rows.
          while (_stmt.step()) {
            val _item: EpisodeEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSeriesId: Long
            _tmpSeriesId = _stmt.getLong(_columnIndexOfSeriesId)
            val _tmpSourceId: Long
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
            val _tmpRemoteId: String
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            val _tmpSeason: Int
            _tmpSeason = _stmt.getLong(_columnIndexOfSeason).toInt()
            val _tmpEpisode: Int
            _tmpEpisode = _stmt.getLong(_columnIndexOfEpisode).toInt()
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpPlot: String?
            if (_stmt.isNull(_columnIndexOfPlot)) {
              _tmpPlot = null
            } else {
              _tmpPlot = _stmt.getText(_columnIndexOfPlot)
            }
            val _tmpStreamUrl: String
            _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
            val _tmpDurationSec: Long?
            if (_stmt.isNull(_columnIndexOfDurationSec)) {
              _tmpDurationSec = null
            } else {
              _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec)
            }
            val _tmpThumbnailUrl: String?
            if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null
            } else {
              _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
            }
            val _tmpImdbId: String?
            if (_stmt.isNull(_columnIndexOfImdbId)) {
              _tmpImdbId = null
            } else {
              _tmpImdbId = _stmt.getText(_columnIndexOfImdbId)
            }
            val _tmpTmdbId: Long?
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null
            } else {
              _tmpTmdbId = _stmt.getLong(_columnIndexOfTmdbId)
            }
            _item = EpisodeEntity(id = _tmpId,
                seriesId = _tmpSeriesId,
                sourceId = _tmpSourceId,
                remoteId = _tmpRemoteId,
                season = _tmpSeason,
                episode = _tmpEpisode,
                title = _tmpTitle,
                plot = _tmpPlot,
                streamUrl = _tmpStreamUrl,
                durationSec = _tmpDurationSec,
                thumbnailUrl = _tmpThumbnailUrl,
                imdbId = _tmpImdbId,
                tmdbId = _tmpTmdbId)
            // Appending keeps the season and episode order from the query.
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Runs the same vod_items lookup by id as branch 1, with the same column mapping and the
      // same null result for a missing id.
      6 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        val _sql: String = "SELECT * FROM vod_items WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          _stmt.bindLong(_argIndex, value)
          val _columnIndexOfId: Int = Trace.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSourceId: Int = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
          val _columnIndexOfCategoryId: Int = Trace.getColumnIndexOrThrow(_stmt, "categoryId")
          val _columnIndexOfRemoteId: Int = Trace.getColumnIndexOrThrow(_stmt, "remoteId")
          val _columnIndexOfKind: Int = Trace.getColumnIndexOrThrow(_stmt, "kind")
          val _columnIndexOfTitle: Int = Trace.getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfPlot: Int = Trace.getColumnIndexOrThrow(_stmt, "plot")
          val _columnIndexOfPosterUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "posterUrl")
          val _columnIndexOfBackdropUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "backdropUrl")
          val _columnIndexOfYear: Int = Trace.getColumnIndexOrThrow(_stmt, "year")
          val _columnIndexOfRating: Int = Trace.getColumnIndexOrThrow(_stmt, "rating")
          val _columnIndexOfGenre: Int = Trace.getColumnIndexOrThrow(_stmt, "genre")
          val _columnIndexOfDurationSec: Int = Trace.getColumnIndexOrThrow(_stmt, "durationSec")
          val _columnIndexOfStreamUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "streamUrl")
          val _columnIndexOfContainerExtension: Int = Trace.getColumnIndexOrThrow(_stmt, "containerExtension")
          val _columnIndexOfAddedAt: Int = Trace.getColumnIndexOrThrow(_stmt, "addedAt")
          val _columnIndexOfSyncToken: Int = Trace.getColumnIndexOrThrow(_stmt, "syncToken")
          val _columnIndexOfImdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "imdbId")
          val _columnIndexOfTmdbId: Int = Trace.getColumnIndexOrThrow(_stmt, "tmdbId")
          val _columnIndexOfUserAgent: Int = Trace.getColumnIndexOrThrow(_stmt, "userAgent")
          val _columnIndexOfReferrer: Int = Trace.getColumnIndexOrThrow(_stmt, "referrer")
          val _result: VodItemEntity?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSourceId: Long
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
            val _tmpCategoryId: Long?
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
            }
            val _tmpRemoteId: String
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
            val _tmpKind: ContentKind
            // The text-to-ContentKind conversion for kind matches branches 1 and 2.
            _tmpKind = VodDao_Impl.__ContentKind_stringToEnum(_stmt.getText(_columnIndexOfKind))
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpPlot: String?
            if (_stmt.isNull(_columnIndexOfPlot)) {
              _tmpPlot = null
            } else {
              _tmpPlot = _stmt.getText(_columnIndexOfPlot)
            }
            val _tmpPosterUrl: String?
            if (_stmt.isNull(_columnIndexOfPosterUrl)) {
              _tmpPosterUrl = null
            } else {
              _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
            }
            val _tmpBackdropUrl: String?
            if (_stmt.isNull(_columnIndexOfBackdropUrl)) {
              _tmpBackdropUrl = null
            } else {
              _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
            }
            val _tmpYear: Int?
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null
            } else {
              _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
            }
            val _tmpRating: Double?
            if (_stmt.isNull(_columnIndexOfRating)) {
              _tmpRating = null
            } else {
              _tmpRating = _stmt.getDouble(_columnIndexOfRating)
            }
            val _tmpGenre: String?
            if (_stmt.isNull(_columnIndexOfGenre)) {
              _tmpGenre = null
            } else {
              _tmpGenre = _stmt.getText(_columnIndexOfGenre)
            }
            val _tmpDurationSec: Long?
            if (_stmt.isNull(_columnIndexOfDurationSec)) {
              _tmpDurationSec = null
            } else {
              _tmpDurationSec = _stmt.getLong(_columnIndexOfDurationSec)
            }
            val _tmpStreamUrl: String?
            if (_stmt.isNull(_columnIndexOfStreamUrl)) {
              _tmpStreamUrl = null
            } else {
              _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
            }
            val _tmpContainerExtension: String?
            if (_stmt.isNull(_columnIndexOfContainerExtension)) {
              _tmpContainerExtension = null
            } else {
              _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
            }
            val _tmpAddedAt: Long
            _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
            val _tmpSyncToken: Long
            _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken)
            val _tmpImdbId: String?
            if (_stmt.isNull(_columnIndexOfImdbId)) {
              _tmpImdbId = null
            } else {
              _tmpImdbId = _stmt.getText(_columnIndexOfImdbId)
            }
            val _tmpTmdbId: Long?
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null
            } else {
              _tmpTmdbId = _stmt.getLong(_columnIndexOfTmdbId)
            }
            val _tmpUserAgent: String?
            if (_stmt.isNull(_columnIndexOfUserAgent)) {
              _tmpUserAgent = null
            } else {
              _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
            }
            val _tmpReferrer: String?
            if (_stmt.isNull(_columnIndexOfReferrer)) {
              _tmpReferrer = null
            } else {
              _tmpReferrer = _stmt.getText(_columnIndexOfReferrer)
            }
            // Builds the entity from the locals read above; a nullable column that was NULL
            // arrives here as null.
            _result = VodItemEntity(id = _tmpId,
                sourceId = _tmpSourceId,
                categoryId = _tmpCategoryId,
                remoteId = _tmpRemoteId,
                kind = _tmpKind,
                title = _tmpTitle,
                plot = _tmpPlot,
                posterUrl = _tmpPosterUrl,
                backdropUrl = _tmpBackdropUrl,
                year = _tmpYear,
                rating = _tmpRating,
                genre = _tmpGenre,
                durationSec = _tmpDurationSec,
                streamUrl = _tmpStreamUrl,
                containerExtension = _tmpContainerExtension,
                addedAt = _tmpAddedAt,
                syncToken = _tmpSyncToken,
                imdbId = _tmpImdbId,
                tmdbId = _tmpTmdbId,
                userAgent = _tmpUserAgent,
                referrer = _tmpReferrer)
          } else {
            // No matching row gives null.
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Deletes every watch_progress row whose profileId equals the captured long and returns
      // Unit.
      7 -> {
        val _connection: SupportSQLiteConnection = argument as SupportSQLiteConnection
        val _sql: String = "DELETE FROM watch_progress WHERE profileId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _argIndex: Int = 1
          // Binding happens before step, because the statement runs with whatever value parameter
          // 1 holds when it executes.
          _stmt.bindLong(_argIndex, value)
          // A single step executes the DELETE; it produces no rows, so the Boolean result is not
          // used. Zero matching rows is not an error, and how many rows were removed is not
          // reported.
          _stmt.step()
        } finally {
          // Closing in finally releases the statement even if the delete throws.
          _stmt.close()
        }
        // Unit is the branch's value because nothing is returned from inside the try.
        Unit
      }
      // Draws a rounded outline filling the DrawScope's bounds, in a colour taken from the
      // captured long; with(drawScope) brings size and the density-aware toPx into scope.
      8 -> {
        val drawScope: DrawScope = argument as DrawScope
        with(drawScope) {
          // Converts 1.5 dp to pixels at the current density: at density 2.0, strokeW is 3 px and
          // the inset is 1.5 px.
          val strokeW: Float = 1.5.dp.toPx()
          // Outline is inset by half the stroke so it stays within the bounds; corners are fully rounded.
          val inset: Float = strokeW / 2
          // Color(value.toULong()) treats the long's bits as Compose's packed colour value.
          // Example at density 2.0 with a 100×40 px area: the top-left corner is at (1.5, 1.5),
          // the size is 97×37 and the corner radius is 18.5, half the inner height, which rounds
          // the short sides into semicircles.
          drawRoundRect(color = Color(value.toULong()),
              topLeft = Offset(inset, inset),
              size = Size(if (size.width - strokeW < 0) {
                // When the area is smaller than the stroke, say 2 px wide with a 3 px stroke, the
                // width is clamped to 0 instead of going negative; the height is clamped the same
                // way.
                0f
              }
              else {
                size.width - strokeW
              }, if (size.height - strokeW < 0) {
                0f
              }
              else {
                size.height - strokeW
              }),
              cornerRadius = CornerRadius((size.height - strokeW) / 2),
              style = Stroke(width = strokeW))
        }
        // Drawing has no result; Unit is the branch's value.
        Unit
      }
      else -> {
        // Reached for every id outside 0 to 8. The copy call passes all 19 constructor values by
        // position, keeping each one except the eighteenth, which gets the captured long, so the
        // eighteenth UserPreferences property must take a Long. Adding, removing or reordering
        // UserPreferences constructor parameters changes which field is replaced or stops this
        // from compiling.
        val preferences: UserPreferences = argument as UserPreferences
        // Replaces only the eighteenth field; every other field keeps its current value.
        return preferences.copy(preferences.component1(), preferences.component2(), preferences.component3(),
            preferences.component4(), preferences.component5(), preferences.component6(),
            preferences.component7(), preferences.component8(), preferences.component9(),
            preferences.component10(), preferences.component11(), preferences.component12(),
            preferences.component13(), preferences.component14(), preferences.component15(),
            preferences.component16(), preferences.component17(), value, preferences.component19())
      }
    }
  }
}
