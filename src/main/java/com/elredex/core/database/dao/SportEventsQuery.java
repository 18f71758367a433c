/*
 * Runs the sport-events query for observeSportEvents and maps each joined row into a
 * ChannelProgramRow that pairs a ChannelEntity with an EpgProgramEntity. The SQL joins programs to
 * visible channels through epgChannelId, keeps sport programs that overlap the window and
 * collapses the rows to one per program. It orders them by start time, then by whether the channel
 * is a favorite of profileId, then by the channel's sortOrder. Channel columns come back under ch_
 * aliases so they can sit beside p.* without name clashes, and both sets are resolved by name
 * before the row loop.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.elredex.stubs.room.Trace;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.EpgProgramEntity;
import com.elredex.core.model.CatchupType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
final class SportEventsQuery implements Function1<SQLiteConnection, List<ChannelProgramRow>> {
  /**
   * Bound to p.endMs > ?, so programs still running at fromMs are kept.
   */
  private final long fromMs;

  /**
   * Bound to p.startMs < ?, so a program starting exactly at toMs is excluded.
   */
  private final long toMs;

  /**
   * Used only inside the EXISTS subquery on favorites. It changes the ordering, and through LIMIT
   * it also changes which rows make the cut.
   */
  private final long profileId;

  /**
   * Bound as the LIMIT value; SQLite treats a negative limit as no limit, so -1 returns every
   * match.
   */
  private final int limit;

  SportEventsQuery(final long fromMs, final long toMs, final long profileId, final int limit,
      final EpgDao_Impl epgDao_Impl) {
    this.fromMs = fromMs;
    this.toMs = toMs;
    this.profileId = profileId;
    this.limit = limit;
  }

  @Override
  @NonNull
  public List<ChannelProgramRow> invoke(@NonNull final SQLiteConnection _connection) {
    // GROUP BY p.id leaves one row per program when several channels share its epgChannelId.
    // SQLite then takes the channel columns from one of those grouped rows, and the query does not
    // fix which one. The INNER JOIN drops programs that have no matching visible channel, and
    // because NULL never equals anything, every joined channel has a non-null epgChannelId.
    final String _sql = "\n        SELECT\n            c.id AS ch_id, c.sourceId AS ch_sourceId, c.categoryId AS ch_categoryId, c.remoteId AS ch_remoteId,\n            c.name AS ch_name, c.number AS ch_number, c.logoUrl AS ch_logoUrl, c.streamUrl AS ch_streamUrl,\n            c.epgChannelId AS ch_epgChannelId, c.groupTitle AS ch_groupTitle, c.catchupType AS ch_catchupType,\n            c.catchupDays AS ch_catchupDays, c.catchupSource AS ch_catchupSource, c.sortOrder AS ch_sortOrder,\n            c.syncToken AS ch_syncToken, c.isFavorite AS ch_isFavorite, c.favoriteOrder AS ch_favoriteOrder,\n            c.isHidden AS ch_isHidden,\n            p.*\n        FROM epg_programs p\n        INNER JOIN channels c ON c.epgChannelId = p.epgChannelId\n        WHERE p.isSportEvent = 1 AND p.endMs > ? AND p.startMs < ? AND c.isHidden = 0\n        GROUP BY p.id\n        ORDER BY p.startMs,\n            EXISTS(SELECT 1 FROM favorites fav WHERE fav.channelId = c.id AND fav.profileId = ?) DESC, c.sortOrder\n        LIMIT ?\n        ";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Placeholders bind in the order they appear in the SQL text: window start, window end, the
      // profile inside EXISTS, then the limit.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, fromMs);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, toMs);
      _argIndex = 3;
      // Two programs that both start at 5000, one on a non-favorite channel with sortOrder 1 and
      // one on a favorite channel with sortOrder 9, come out favorite first, because under DESC
      // the EXISTS value 1 sorts above 0 before sortOrder is considered.
      _stmt.bindLong(_argIndex, profileId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, limit);
      // The ch_ aliases resolve to the channel columns. The plain names further down resolve to
      // p.*, because the channel's own columns are never selected without an alias.
      final int _columnIndexOfId = Trace.getColumnIndexOrThrow(_stmt, "ch_id");
      final int _columnIndexOfSourceId = Trace.getColumnIndexOrThrow(_stmt, "ch_sourceId");
      final int _columnIndexOfCategoryId = Trace.getColumnIndexOrThrow(_stmt, "ch_categoryId");
      final int _columnIndexOfRemoteId = Trace.getColumnIndexOrThrow(_stmt, "ch_remoteId");
      final int _columnIndexOfName = Trace.getColumnIndexOrThrow(_stmt, "ch_name");
      final int _columnIndexOfNumber = Trace.getColumnIndexOrThrow(_stmt, "ch_number");
      final int _columnIndexOfLogoUrl = Trace.getColumnIndexOrThrow(_stmt, "ch_logoUrl");
      final int _columnIndexOfStreamUrl = Trace.getColumnIndexOrThrow(_stmt, "ch_streamUrl");
      final int _columnIndexOfEpgChannelId = Trace.getColumnIndexOrThrow(_stmt, "ch_epgChannelId");
      final int _columnIndexOfGroupTitle = Trace.getColumnIndexOrThrow(_stmt, "ch_groupTitle");
      final int _columnIndexOfCatchupType = Trace.getColumnIndexOrThrow(_stmt, "ch_catchupType");
      final int _columnIndexOfCatchupDays = Trace.getColumnIndexOrThrow(_stmt, "ch_catchupDays");
      final int _columnIndexOfCatchupSource = Trace.getColumnIndexOrThrow(_stmt, "ch_catchupSource");
      final int _columnIndexOfSortOrder = Trace.getColumnIndexOrThrow(_stmt, "ch_sortOrder");
      final int _columnIndexOfSyncToken = Trace.getColumnIndexOrThrow(_stmt, "ch_syncToken");
      final int _columnIndexOfIsFavorite = Trace.getColumnIndexOrThrow(_stmt, "ch_isFavorite");
      final int _columnIndexOfFavoriteOrder = Trace.getColumnIndexOrThrow(_stmt, "ch_favoriteOrder");
      final int _columnIndexOfIsHidden = Trace.getColumnIndexOrThrow(_stmt, "ch_isHidden");
      // These bare names occur only once in the result because every c column was aliased, which
      // is why the program's columns can be read by their plain names.
      final int _columnIndexOfId_1 = Trace.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfSourceId_1 = Trace.getColumnIndexOrThrow(_stmt, "sourceId");
      final int _columnIndexOfEpgChannelId_1 = Trace.getColumnIndexOrThrow(_stmt, "epgChannelId");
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
      final int _columnIndexOfSyncToken_1 = Trace.getColumnIndexOrThrow(_stmt, "syncToken");
      final List<ChannelProgramRow> _result = new ArrayList<ChannelProgramRow>();
      while (_stmt.step()) {
        final ChannelEntity _tmpChannel;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpSourceId;
        _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId);
        final Long _tmpCategoryId;
        // categoryId and number are boxed, so a NULL column maps to null instead of 0.
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
        }
        final String _tmpRemoteId;
        _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId);
        final String _tmpName;
        _tmpName = _stmt.getText(_columnIndexOfName);
        final Integer _tmpNumber;
        if (_stmt.isNull(_columnIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = (int) (_stmt.getLong(_columnIndexOfNumber));
        }
        final String _tmpLogoUrl;
        if (_stmt.isNull(_columnIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl);
        }
        final String _tmpStreamUrl;
        _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl);
        final String _tmpEpgChannelId;
        if (_stmt.isNull(_columnIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _stmt.getText(_columnIndexOfEpgChannelId);
        }
        final String _tmpGroupTitle;
        if (_stmt.isNull(_columnIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
        }
        final CatchupType _tmpCatchupType;
        // Catchup text goes through EpgDao_Impl's converter. One unrecognised value throws
        // IllegalArgumentException and ends the whole query, and the finally block still closes
        // the statement.
        _tmpCatchupType = EpgDao_Impl.__CatchupType_stringToEnum(_stmt.getText(_columnIndexOfCatchupType));
        final int _tmpCatchupDays;
        _tmpCatchupDays = (int) (_stmt.getLong(_columnIndexOfCatchupDays));
        final String _tmpCatchupSource;
        if (_stmt.isNull(_columnIndexOfCatchupSource)) {
          _tmpCatchupSource = null;
        } else {
          _tmpCatchupSource = _stmt.getText(_columnIndexOfCatchupSource);
        }
        final int _tmpSortOrder;
        _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
        final long _tmpSyncToken;
        _tmpSyncToken = _stmt.getLong(_columnIndexOfSyncToken);
        final boolean _tmpIsFavorite;
        final int _tmp;
        // ch_isFavorite is the channel row's own flag, separate from the favorites-table check
        // that only drives the ordering.
        _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
        _tmpIsFavorite = _tmp != 0;
        final int _tmpFavoriteOrder;
        _tmpFavoriteOrder = (int) (_stmt.getLong(_columnIndexOfFavoriteOrder));
        final boolean _tmpIsHidden;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
        _tmpIsHidden = _tmp_1 != 0;
        // The last two constructor arguments are passed as null; the query supplies no values for
        // them.
        _tmpChannel = new ChannelEntity(_tmpId,_tmpSourceId,_tmpCategoryId,_tmpRemoteId,_tmpName,_tmpNumber,_tmpLogoUrl,_tmpStreamUrl,_tmpEpgChannelId,_tmpGroupTitle,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSortOrder,_tmpSyncToken,_tmpIsFavorite,_tmpFavoriteOrder,_tmpIsHidden,null,null);
        final EpgProgramEntity _tmpProgram;
        final long _tmpId_1;
        // Program fields are read from the bare p.* columns, so _tmpId_1 and _tmpSourceId_1 hold
        // the program's values, not the channel's.
        _tmpId_1 = _stmt.getLong(_columnIndexOfId_1);
        final long _tmpSourceId_1;
        _tmpSourceId_1 = _stmt.getLong(_columnIndexOfSourceId_1);
        final String _tmpEpgChannelId_1;
        _tmpEpgChannelId_1 = _stmt.getText(_columnIndexOfEpgChannelId_1);
        final long _tmpStartMs;
        _tmpStartMs = _stmt.getLong(_columnIndexOfStartMs);
        final long _tmpEndMs;
        _tmpEndMs = _stmt.getLong(_columnIndexOfEndMs);
        final String _tmpTitle;
        _tmpTitle = _stmt.getText(_columnIndexOfTitle);
        final String _tmpSubtitle;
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
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsSportEvent));
        _tmpIsSportEvent = _tmp_2 != 0;
        final boolean _tmpIsLive;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsLive));
        _tmpIsLive = _tmp_3 != 0;
        final long _tmpSyncToken_1;
        _tmpSyncToken_1 = _stmt.getLong(_columnIndexOfSyncToken_1);
        _tmpProgram = new EpgProgramEntity(_tmpId_1,_tmpSourceId_1,_tmpEpgChannelId_1,_tmpStartMs,_tmpEndMs,_tmpTitle,_tmpSubtitle,_tmpDescription,_tmpCategory,_tmpIconUrl,_tmpEpisodeNum,_tmpIsSportEvent,_tmpIsLive,_tmpSyncToken_1);
        // Each result row yields exactly one ChannelProgramRow, so with a non-negative limit the
        // list never grows longer than limit.
        _result.add(new ChannelProgramRow(_tmpChannel,_tmpProgram));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
