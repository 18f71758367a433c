/*
 * Lists the programs of one EPG channel that have not ended by endAfter, earliest start first and
 * capped at limit, as EpgProgramEntity objects. observeUpcomingForChannel hands an instance to
 * OperationKt.createFlow, which supplies the connection to invoke. Each invoke prepares a fresh
 * statement and closes it in finally.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.elredex.stubs.room.Trace;

import com.elredex.core.database.entity.EpgProgramEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
final class UpcomingForChannelQuery implements Function1<SQLiteConnection, List<EpgProgramEntity>> {
  /**
   * Compared by equality against the epgChannelId column, so only one channel is queried, unlike
   * the IN-list queries.
   */
  private final String epgChannelId;

  /**
   * Used in endMs > ?, so a program already airing at this instant is included: with endAfter
   * 1000, a program from 500 to 1500 is kept and one from 200 to 900 is not.
   */
  private final long endAfter;

  /**
   * Bound as the LIMIT after sorting by startMs. With limit 2 and three qualifying programs, only
   * the two earliest starts come back, and in SQLite a negative value removes the cap.
   */
  private final int limit;

  UpcomingForChannelQuery(final String epgChannelId, final long endAfter, final int limit) {
    this.epgChannelId = epgChannelId;
    this.endAfter = endAfter;
    this.limit = limit;
  }

  @Override
  @NonNull
  public List<EpgProgramEntity> invoke(
      @NonNull final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM epg_programs WHERE epgChannelId = ? AND endMs > ? ORDER BY startMs LIMIT ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Indexes follow the placeholder order in the SQL: channel id, end bound, then limit.
      int _argIndex = 1;
      _stmt.bindText(_argIndex, epgChannelId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, endAfter);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, limit);
      // Column positions are resolved by name before the loop, so each costs one lookup per query
      // rather than one per row.
      final int _columnIndexOfId = Trace.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfSourceId = Trace.getColumnIndexOrThrow(_stmt, "sourceId");
      final int _columnIndexOfEpgChannelId = Trace.getColumnIndexOrThrow(_stmt, "epgChannelId");
      final int _columnIndexOfStartMs = Trace.getColumnIndexOrThrow(_stmt, "startMs");
      final int _columnIndexOfEndMs = Trace.getColumnIndexOrThrow(_stmt, "endMs");
      final int _columnIndexOfTitle = Trace.getColumnIndexOrThrow(_stmt, "title");
      final int _columnIndexOfSubtitle = Trace.getColumnIndexOrThrow(_stmt, "subtitle");
      final int _columnIndexOfDescription = Trace.getColumnIndexOrThrow(_stmt, "description");
      final int _columnIndexOfCategory = Trace.getColumnIndexOrThrow(_stmt, "category");
      final int _columnIndexOfIconUrl = Trace.getColumnIndexOrThrow(_stmt, "iconUrl");
      final int _columnIndexOfEpisodeNum = Trace.getColumnIndexOrThrow(_stmt, "episodeNum");
      final int _columnIndexOfIsSportEvent = Trace.getColumnIndexOrThrow(_stmt, "isSportEvent");
      final int _columnIndexOfIsLive = Trace.getColumnIndexOrThrow(_stmt, "isLive");
      final int _columnIndexOfSyncToken = Trace.getColumnIndexOrThrow(_stmt, "syncToken");
      final List<EpgProgramEntity> _result = new ArrayList<EpgProgramEntity>();
      while (_stmt.step()) {
        final EpgProgramEntity _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpSourceId;
        _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId);
        final String _tmpEpgChannelId;
        _tmpEpgChannelId = _stmt.getText(_columnIndexOfEpgChannelId);
        final long _tmpStartMs;
        _tmpStartMs = _stmt.getLong(_columnIndexOfStartMs);
        final long _tmpEndMs;
        _tmpEndMs = _stmt.getLong(_columnIndexOfEndMs);
        final String _tmpTitle;
        _tmpTitle = _stmt.getText(_columnIndexOfTitle);
        final String _tmpSubtitle;
        // Nullable text columns are tested with isNull first, so a NULL maps to a Java null.
        if (_stmt.isNull(_columnIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle);
        }
        final String _tmpDescription;
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription);
        }
        final String _tmpCategory;
        if (_stmt.isNull(_columnIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _stmt.getText(_columnIndexOfCategory);
        }
        final String _tmpIconUrl;
        if (_stmt.isNull(_columnIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl);
        }
        final String _tmpEpisodeNum;
        if (_stmt.isNull(_columnIndexOfEpisodeNum)) {
          _tmpEpisodeNum = null;
        } else {
          _tmpEpisodeNum = _stmt.getText(_columnIndexOfEpisodeNum);
        }
        final boolean _tmpIsSportEvent;
        final int _tmp;
        // Flags stored as integers become booleans by comparing with 0.
        _tmp = (int) (_stmt.getLong(_columnIndexOfIsSportEvent));
        _tmpIsSportEvent = _tmp != 0;
        final boolean _tmpIsLive;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLive));
        _tmpIsLive = _tmp_1 != 0;
        final long _tmpSyncToken;
        _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken);
        _item = new EpgProgramEntity(_tmpId,_tmpSourceId,_tmpEpgChannelId,_tmpStartMs,_tmpEndMs,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpCategory,_tmpIconUrl,_tmpEpisodeNum,_tmpIsSportEvent,_tmpIsLive,_tmpSyncToken);
        _result.add(_item);
      }
      // An empty list, not null, comes back when no program qualifies.
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
