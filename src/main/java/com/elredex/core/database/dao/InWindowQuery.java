/*
 * Binds and runs the SQL that getInWindow builds, then turns each result row into an
 * EpgProgramEntity. The channel ids fill the first placeholders in list order and the two time
 * bounds follow them, so the SQL text, the list and placeholderCount must all describe the same IN
 * list. The statement is closed in finally whether mapping completes or throws, and a query with
 * no matching rows gives an empty list.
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
final class InWindowQuery implements Function1<SQLiteConnection, List<EpgProgramEntity>> {
  private final String sql;

  /**
   * Holds the reference passed in; iterating it in invoke must yield exactly placeholderCount
   * items, or the time values bind to the wrong placeholders.
   */
  private final List<String> epgChannelIds;

  /**
   * Set to epgChannelIds.size() by getInWindow; it fixes the indexes at which the two time values
   * bind.
   */
  private final int placeholderCount;

  /**
   * The window start, used in the comparison endMs > ?.
   */
  private final long endAfter;

  /**
   * The window end, used in the comparison startMs < ?.
   */
  private final long startBefore;

  InWindowQuery(final String sql, final List<String> epgChannelIds, final int placeholderCount,
      final long endAfter, final long startBefore) {
    this.sql = sql;
    this.epgChannelIds = epgChannelIds;
    this.placeholderCount = placeholderCount;
    this.endAfter = endAfter;
    this.startBefore = startBefore;
  }

  @Override
  @NonNull
  public List<EpgProgramEntity> invoke(
      @NonNull final SQLiteConnection _connection) {
    final String _sql = this.sql;
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // SQLite placeholders are 1-based, so the ids occupy indexes 1 through placeholderCount.
      int _argIndex = 1;
      for (String _item_7 : epgChannelIds) {
        _stmt.bindText(_argIndex, _item_7);
        _argIndex++;
      }
      // The index is derived from placeholderCount rather than from the loop counter: with three
      // ids, the ids take 1 to 3, endAfter takes 4 and startBefore takes 5.
      _argIndex = 1 + placeholderCount;
      _stmt.bindLong(_argIndex, endAfter);
      _argIndex = 2 + placeholderCount;
      _stmt.bindLong(_argIndex, startBefore);
      // Column positions are looked up by name once, before the row loop, because SELECT * leaves
      // the column order to the table definition.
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
        final EpgProgramEntity _item_8;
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
        // subtitle, description, category, iconUrl and episodeNum may be NULL and are checked with
        // isNull first; the remaining text columns are read directly.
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
        // Booleans are stored as integers: 0 reads as false and 1 as true.
        _tmp = (int) (_stmt.getLong(_columnIndexOfIsSportEvent));
        _tmpIsSportEvent = _tmp != 0;
        final boolean _tmpIsLive;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLive));
        _tmpIsLive = _tmp_1 != 0;
        final long _tmpSyncToken;
        _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken);
        _item_8 = new EpgProgramEntity(_tmpId,_tmpSourceId,_tmpEpgChannelId,_tmpStartMs,_tmpEndMs,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpCategory,_tmpIconUrl,_tmpEpisodeNum,_tmpIsSportEvent,_tmpIsLive,_tmpSyncToken);
        _result.add(_item_8);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
