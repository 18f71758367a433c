/*
 * Runs one of three SQL statements on a given connection, chosen by the arity byte, and always
 * closes the prepared statement in a finally block, even when a step throws. The two delete
 * branches clear rows of one source and content kind whose syncToken differs from the current
 * token. The third branch reads every EPG row of one channel inside a time window and maps each
 * row into an EpgProgramEntity. The secondary constructors set the fields those branches read. The
 * kind travels in obj for the deletes, and the channel id travels in obj for the EPG read.
 */
package com.elredex.core.database.dao

import com.elredex.stubs.room.WindowCompat
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.driver.SupportSQLiteConnection
import com.elredex.stubs.room.Trace
import com.elredex.core.database.entity.EpgProgramEntity
import com.elredex.core.model.ContentKind

/**
 * Anweisung auf einer Verbindung: 0 löscht veraltete VOD-Einträge, 1 veraltete
 * Kategorien (jeweils mit Anzahl geänderter Zeilen als Ergebnis), jeder andere Wert
 * liest die EPG-Sendungen eines Kanals innerhalb eines Zeitraums.
 */
public class VodDaoStatement(
  private val arity: Byte,
  private val id: Long,
  private val token: Long,
  private val obj: Any?,
) : Function1<SupportSQLiteConnection, Any?> {
  /**
   * Puts the kind into obj with an arity chosen by the caller, and only the branches for 0 and 1
   * read obj as a ContentKind.
   */
  public constructor(
    id: Long,
    kind: ContentKind,
    token: Long,
    arity: Byte,
  ) : this(arity, id, token, kind)

  /**
   * Fixes arity at 2, so invoke takes the EPG branch. Here updated becomes id, bound as the lower
   * startMs limit, and deleted becomes token, bound as the upper endMs limit.
   */
  public constructor(
    updated: Long,
    deleted: Long,
    epgChannelId: String,
  ) : this(2, updated, deleted, epgChannelId)

  /**
   * The arity byte is widened to Int and matched, so 0 and 1 pick a delete and every other value,
   * including negative bytes, picks the EPG read.
   */
  override operator fun invoke(connection: SupportSQLiteConnection): Any? {
    when (arity.toInt()) {
      0 -> {
        // Keeps only rows stamped with the current sync. For example, with sourceId 5 and token
        // 42, rows of that source and kind carrying token 41 are deleted, while rows carrying 42
        // stay.
        val _stmt: SQLiteStatement =
            connection.prepare("DELETE FROM vod_items WHERE sourceId = ? AND kind = ? AND syncToken != ?")
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          _argIndex = 2
          // The kind column is compared as text, so the enum is bound through VodDao_Impl's string
          // conversion rather than by ordinal.
          val _tmp: String = VodDao_Impl.__ContentKind_enumToString(obj as ContentKind)
          _stmt.bindText(_argIndex, _tmp)
          _argIndex = 3
          _stmt.bindLong(_argIndex, token)
          _stmt.step()
          // The value from WindowCompat.getTotalChangedRows is read on the same connection right
          // after the single step.
          return WindowCompat.getTotalChangedRows(connection)
        } finally {
          _stmt.close()
        }
      }
      1 -> {
        // Follows the same sync rule as the vod_items delete, but on the categories table.
        val _stmt: SQLiteStatement =
            connection.prepare("DELETE FROM categories WHERE sourceId = ? AND kind = ? AND syncToken != ?")
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          _argIndex = 2
          // Here the kind is converted with CategoryDao_Impl's helper, the one paired with the
          // categories table.
          val _tmp: String = CategoryDao_Impl.__ContentKind_enumToString(obj as ContentKind)
          _stmt.bindText(_argIndex, _tmp)
          _argIndex = 3
          _stmt.bindLong(_argIndex, token)
          _stmt.step()
          return WindowCompat.getTotalChangedRows(connection)
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // A row matches only if it lies entirely inside the window. With a window of 1000 to 2000,
        // a program from 1000 to 1500 is returned, but programs from 900 to 1100 or from 1800 to
        // 2100 are left out.
        val _stmt: SQLiteStatement =
            connection.prepare("SELECT * FROM epg_programs WHERE epgChannelId = ? AND startMs >= ? AND endMs <= ? ORDER BY startMs")
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, obj as String)
          _argIndex = 2
          _stmt.bindLong(_argIndex, id)
          _argIndex = 3
          _stmt.bindLong(_argIndex, token)
          // Column positions are looked up once, before any row is stepped, so the loop reads
          // every row by index.
          val _columnIndexOfId: Int = Trace.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfSourceId: Int = Trace.getColumnIndexOrThrow(_stmt, "sourceId")
          val _columnIndexOfEpgChannelId: Int = Trace.getColumnIndexOrThrow(_stmt, "epgChannelId")
          val _columnIndexOfStartMs: Int = Trace.getColumnIndexOrThrow(_stmt, "startMs")
          val _columnIndexOfEndMs: Int = Trace.getColumnIndexOrThrow(_stmt, "endMs")
          val _columnIndexOfTitle: Int = Trace.getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfSubtitle: Int = Trace.getColumnIndexOrThrow(_stmt, "subtitle")
          val _columnIndexOfDescription: Int = Trace.getColumnIndexOrThrow(_stmt, "description")
          val _columnIndexOfCategory: Int = Trace.getColumnIndexOrThrow(_stmt, "category")
          val _columnIndexOfIconUrl: Int = Trace.getColumnIndexOrThrow(_stmt, "iconUrl")
          val _columnIndexOfEpisodeNum: Int = Trace.getColumnIndexOrThrow(_stmt, "episodeNum")
          val _columnIndexOfIsSportEvent: Int = Trace.getColumnIndexOrThrow(_stmt, "isSportEvent")
          val _columnIndexOfIsLive: Int = Trace.getColumnIndexOrThrow(_stmt, "isLive")
          val _columnIndexOfSyncToken: Int = Trace.getColumnIndexOrThrow(_stmt, "syncToken")
          val _result: MutableList<EpgProgramEntity> = mutableListOf()
          // Each successful step yields one row. If the channel has no programs in the window, the
          // loop never runs and an empty list is returned.
          while (_stmt.step()) {
            val _item: EpgProgramEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpSourceId: Long
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId)
            val _tmpEpgChannelId: String
            _tmpEpgChannelId = _stmt.getText(_columnIndexOfEpgChannelId)
            val _tmpStartMs: Long
            _tmpStartMs = _stmt.getLong(_columnIndexOfStartMs)
            val _tmpEndMs: Long
            _tmpEndMs = _stmt.getLong(_columnIndexOfEndMs)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            // Optional columns are checked with isNull before getText, while the required columns
            // are read directly.
            val _tmpSubtitle: String?
            if (_stmt.isNull(_columnIndexOfSubtitle)) {
              _tmpSubtitle = null
            } else {
              _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
            }
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
            val _tmpCategory: String?
            if (_stmt.isNull(_columnIndexOfCategory)) {
              _tmpCategory = null
            } else {
              _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            }
            val _tmpIconUrl: String?
            if (_stmt.isNull(_columnIndexOfIconUrl)) {
              _tmpIconUrl = null
            } else {
              _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
            }
            val _tmpEpisodeNum: String?
            if (_stmt.isNull(_columnIndexOfEpisodeNum)) {
              _tmpEpisodeNum = null
            } else {
              _tmpEpisodeNum = _stmt.getText(_columnIndexOfEpisodeNum)
            }
            // Flags are stored as integers, and any non-zero value counts as true, so 1 or 2 gives
            // true and 0 gives false.
            val _tmpIsSportEvent: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsSportEvent).toInt()
            _tmpIsSportEvent = _tmp != 0
            val _tmpIsLive: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsLive).toInt()
            _tmpIsLive = _tmp_1 != 0
            val _tmpSyncToken: Long
            _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken)
            _item =
                EpgProgramEntity(_tmpId,_tmpSourceId,_tmpEpgChannelId,_tmpStartMs,_tmpEndMs,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpCategory,_tmpIconUrl,_tmpEpisodeNum,_tmpIsSportEvent,_tmpIsLive,_tmpSyncToken)
            _result.add(_item)
          }
          // The list keeps the ORDER BY startMs order of the query.
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
