package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.SourceEntity;
import com.elredex.core.model.SourceType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the sources table. Writes run inside a write transaction. The list and summary
 * reads are Flows that query again whenever a table they watch changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SourceDao_Impl implements SourceDao {
  public final RoomDatabase __db;

  public final EntityInsertAdapter<SourceEntity> __insertAdapterOfSourceEntity;

  public final EntityDeleteOrUpdateAdapter<SourceEntity> __updateAdapterOfSourceEntity;

  public SourceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds an entity into the insert's nine placeholders in column-list order. Moving a bind
    // index without moving its column in the query writes values into the wrong column.
    this.__insertAdapterOfSourceEntity = new EntityInsertAdapter<SourceEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SourceEntity entity) {
        statement.bindLong(1, entity.getId());
        // The type is stored as the enum constant's name, e.g. XTREAM becomes the text "XTREAM".
        // Renaming a constant leaves existing rows unreadable by the string-to-enum mapping below.
        statement.bindText(2, __SourceType_enumToString(entity.getType()));
        statement.bindText(3, entity.getDisplayName());
        statement.bindText(4, entity.getEntryPoint());
        final String _tmp = entity.getCredentialsRef();
        // credentialsRef and lastSyncedAt are the only nullable values bound here, so they get an
        // explicit NULL instead of text or a number.
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        statement.bindLong(6, entity.getEpgOffsetMinutes());
        final Long _tmp_1 = entity.getLastSyncedAt();
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Booleans are stored as 1 or 0. getEnabled matches exactly 1.
        final int _tmp_2 = entity.getEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getSortOrder());
      }

      // With OR REPLACE, a row that collides on id is deleted and the new one inserted. Every
      // column then comes from the entity; nothing is merged from the old row.
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `sources` (`id`,`type`,`displayName`,`entryPoint`,`credentialsRef`,`epgOffsetMinutes`,`lastSyncedAt`,`enabled`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
    // Same nine values in the same order, plus the id again at position 10 for the WHERE clause.
    this.__updateAdapterOfSourceEntity = new EntityDeleteOrUpdateAdapter<SourceEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SourceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, __SourceType_enumToString(entity.getType()));
        statement.bindText(3, entity.getDisplayName());
        statement.bindText(4, entity.getEntryPoint());
        final String _tmp = entity.getCredentialsRef();
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        statement.bindLong(6, entity.getEpgOffsetMinutes());
        final Long _tmp_1 = entity.getLastSyncedAt();
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final int _tmp_2 = entity.getEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getSortOrder());
        // Binds the WHERE id. SET id at position 1 gets the same value, so a row's key never
        // changes through this path.
        statement.bindLong(10, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Matches by id only. If no row has that id, nothing is written and no error is raised.
        return "UPDATE OR ABORT `sources` SET `id` = ?,`type` = ?,`displayName` = ?,`entryPoint` = ?,`credentialsRef` = ?,`epgOffsetMinutes` = ?,`lastSyncedAt` = ?,`enabled` = ?,`sortOrder` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  @Nullable
  public Object insert(@NonNull final SourceEntity source,
      @NonNull final Continuation<? super Long> $completion) {
    // Not read-only, inside a transaction. The returned id is the one SQLite used, which is a
    // newly assigned one when the entity's id was 0.
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      return __insertAdapterOfSourceEntity.insertAndReturnId(__connection, source);
    }, $completion);
  }

  @Override
  @Nullable
  public Object update(@NonNull final SourceEntity source,
      @NonNull final Continuation<? super Unit> $completion) {
    // A missing row makes this a silent no-op.
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      __updateAdapterOfSourceEntity.handle(__connection, source);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  @Nullable
  public Object delete(final long id, @NonNull final Continuation<? super Unit> $completion) {
    // Deleting an id that has no row changes nothing.
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      final String _sql = "DELETE FROM sources WHERE id = ?";
      try (final SQLiteStatement _stmt = __connection.prepare(_sql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object updateLastSynced(final long id, final long at,
      @NonNull final Continuation<? super Unit> $completion) {
    // Touches only lastSyncedAt; every other column keeps its stored value. A missing id is a
    // no-op.
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      final String _sql = "UPDATE sources SET lastSyncedAt = ? WHERE id = ?";
      try (final SQLiteStatement _stmt = __connection.prepare(_sql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, at);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  // One summary per source, in sortOrder. channelCount counts distinct non-null logo URLs rather
  // than channel rows, e.g. three channels with logos a, a and b count as 2. Every subquery skips
  // adult rows and rows without a category.
  @Override
  @NonNull
  public Flow<List<SourceSummary>> observeSummaries() {
    final String _sql = "\n"
            + "        SELECT s.id AS id, s.type AS type, s.displayName AS displayName,\n"
            + "               s.lastSyncedAt AS lastSyncedAt, s.enabled AS enabled,\n"
            + "               (SELECT COUNT(DISTINCT logoUrl) FROM channels\n"
            + "                WHERE sourceId = s.id AND logoUrl IS NOT NULL AND isAdult = 0\n"
            + "                  AND categoryId IS NOT NULL) AS channelCount,\n"
            + "               (SELECT COUNT(*) FROM vod_items WHERE sourceId = s.id AND isAdult = 0\n"
            + "                  AND categoryId IS NOT NULL) AS movieCount,\n"
            + "               (SELECT COUNT(*) FROM vod_items WHERE sourceId = s.id AND kind = 'SERIES' AND isAdult = 0\n"
            + "                  AND categoryId IS NOT NULL) AS seriesCount,\n"
            + "               (SELECT MAX(lastSeenAt) FROM channels WHERE sourceId = s.id AND isAdult = 0\n"
            + "                  AND categoryId IS NOT NULL) AS channelsSyncedAt,\n"
            + "               (SELECT MAX(lastSeenAt) FROM vod_items WHERE sourceId = s.id AND isAdult = 0\n"
            + "                  AND categoryId IS NOT NULL) AS vodSyncedAt\n"
            + "        FROM sources s ORDER BY s.sortOrder\n"
            + "    ";
    // The watched tables must include every table the subqueries read. Without channels or
    // vod_items here, counts would stay stale until the sources table itself changed.
    return FlowUtil.createFlow(__db, false, new String[]{"channels",
        "vod_items", "sources"}, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        // These fixed indexes follow the SELECT list order above. Reordering or adding a selected
        // column means shifting them to match.
        final int _columnIndexOfId = 0;
        final int _columnIndexOfType = 1;
        final int _columnIndexOfDisplayName = 2;
        final int _columnIndexOfLastSyncedAt = 3;
        final int _columnIndexOfEnabled = 4;
        final int _columnIndexOfChannelCount = 5;
        final int _columnIndexOfMovieCount = 6;
        final int _columnIndexOfSeriesCount = 7;
        final int _columnIndexOfChannelsSyncedAt = 8;
        final int _columnIndexOfVodSyncedAt = 9;
        final List<SourceSummary> _result = new ArrayList<SourceSummary>();
        while (_stmt.step()) {
          final SourceSummary _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final SourceType _tmpType;
          _tmpType = __SourceType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpDisplayName;
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          final Long _tmpLastSyncedAt;
          // lastSyncedAt stays NULL for a source that has never been synced.
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpChannelCount;
          // COUNT never yields NULL (it gives 0 for no rows), so there is no null check. The int
          // cast would truncate a count beyond int range.
          _tmpChannelCount = (int) (_stmt.getLong(_columnIndexOfChannelCount));
          final int _tmpMovieCount;
          _tmpMovieCount = (int) (_stmt.getLong(_columnIndexOfMovieCount));
          final int _tmpSeriesCount;
          _tmpSeriesCount = (int) (_stmt.getLong(_columnIndexOfSeriesCount));
          final Long _tmpChannelsSyncedAt;
          // MAX over no matching rows is NULL, so a source with no qualifying channels or items
          // gets null here.
          if (_stmt.isNull(_columnIndexOfChannelsSyncedAt)) {
            _tmpChannelsSyncedAt = null;
          } else {
            _tmpChannelsSyncedAt = _stmt.getLong(_columnIndexOfChannelsSyncedAt);
          }
          final Long _tmpVodSyncedAt;
          if (_stmt.isNull(_columnIndexOfVodSyncedAt)) {
            _tmpVodSyncedAt = null;
          } else {
            _tmpVodSyncedAt = _stmt.getLong(_columnIndexOfVodSyncedAt);
          }
          _item = new SourceSummary(_tmpId, _tmpType, _tmpDisplayName, _tmpLastSyncedAt, _tmpEnabled, _tmpChannelCount, _tmpMovieCount, _tmpSeriesCount, _tmpChannelsSyncedAt, _tmpVodSyncedAt);
          _result.add(_item);
        }
        return _result;
      }
    });
  }

  @Override
  @NonNull
  public Flow<List<SourceEntity>> observeAll() {
    // Watches only the sources table, so changes to channels or items do not re-emit this list.
    final String _sql = "SELECT * FROM sources ORDER BY sortOrder";
    return FlowUtil.createFlow(__db, false, new String[]{"sources"}, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        // SELECT * returns columns in table order. These indexes expect id, type, displayName,
        // entryPoint, credentialsRef, epgOffsetMinutes, lastSyncedAt, enabled, sortOrder, the same
        // order the insert lists them.
        final int _columnIndexOfId = 0;
        final int _columnIndexOfType = 1;
        final int _columnIndexOfDisplayName = 2;
        final int _columnIndexOfEntryPoint = 3;
        final int _columnIndexOfCredentialsRef = 4;
        final int _columnIndexOfEpgOffsetMinutes = 5;
        final int _columnIndexOfLastSyncedAt = 6;
        final int _columnIndexOfEnabled = 7;
        final int _columnIndexOfSortOrder = 8;
        final List<SourceEntity> _result = new ArrayList<SourceEntity>();
        while (_stmt.step()) {
          final SourceEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final SourceType _tmpType;
          // Unknown type text throws and fails the whole query instead of skipping the row.
          _tmpType = __SourceType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpDisplayName;
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          final String _tmpEntryPoint;
          _tmpEntryPoint = _stmt.getText(_columnIndexOfEntryPoint);
          final String _tmpCredentialsRef;
          if (_stmt.isNull(_columnIndexOfCredentialsRef)) {
            _tmpCredentialsRef = null;
          } else {
            _tmpCredentialsRef = _stmt.getText(_columnIndexOfCredentialsRef);
          }
          final int _tmpEpgOffsetMinutes;
          _tmpEpgOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfEpgOffsetMinutes));
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          // Any nonzero value reads as true.
          _tmpEnabled = _tmp != 0;
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new SourceEntity(_tmpId, _tmpType, _tmpDisplayName, _tmpEntryPoint, _tmpCredentialsRef, _tmpEpgOffsetMinutes, _tmpLastSyncedAt, _tmpEnabled, _tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      }
    });
  }

  @Override
  @Nullable
  public Object getAll(@NonNull final Continuation<? super List<SourceEntity>> $completion) {
    final String _sql = "SELECT * FROM sources ORDER BY sortOrder";
    // Read-only, no transaction. Returns the list once instead of observing it.
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        final int _columnIndexOfId = 0;
        final int _columnIndexOfType = 1;
        final int _columnIndexOfDisplayName = 2;
        final int _columnIndexOfEntryPoint = 3;
        final int _columnIndexOfCredentialsRef = 4;
        final int _columnIndexOfEpgOffsetMinutes = 5;
        final int _columnIndexOfLastSyncedAt = 6;
        final int _columnIndexOfEnabled = 7;
        final int _columnIndexOfSortOrder = 8;
        final List<SourceEntity> _result = new ArrayList<SourceEntity>();
        while (_stmt.step()) {
          final SourceEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final SourceType _tmpType;
          _tmpType = __SourceType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpDisplayName;
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          final String _tmpEntryPoint;
          _tmpEntryPoint = _stmt.getText(_columnIndexOfEntryPoint);
          final String _tmpCredentialsRef;
          if (_stmt.isNull(_columnIndexOfCredentialsRef)) {
            _tmpCredentialsRef = null;
          } else {
            _tmpCredentialsRef = _stmt.getText(_columnIndexOfCredentialsRef);
          }
          final int _tmpEpgOffsetMinutes;
          _tmpEpgOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfEpgOffsetMinutes));
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new SourceEntity(_tmpId, _tmpType, _tmpDisplayName, _tmpEntryPoint, _tmpCredentialsRef, _tmpEpgOffsetMinutes, _tmpLastSyncedAt, _tmpEnabled, _tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object getEnabled(@NonNull final Continuation<? super List<SourceEntity>> $completion) {
    // Matches only enabled = 1; the binders always write 1 or 0.
    final String _sql = "SELECT * FROM sources WHERE enabled = 1 ORDER BY sortOrder";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        final int _columnIndexOfId = 0;
        final int _columnIndexOfType = 1;
        final int _columnIndexOfDisplayName = 2;
        final int _columnIndexOfEntryPoint = 3;
        final int _columnIndexOfCredentialsRef = 4;
        final int _columnIndexOfEpgOffsetMinutes = 5;
        final int _columnIndexOfLastSyncedAt = 6;
        final int _columnIndexOfEnabled = 7;
        final int _columnIndexOfSortOrder = 8;
        final List<SourceEntity> _result = new ArrayList<SourceEntity>();
        while (_stmt.step()) {
          final SourceEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final SourceType _tmpType;
          _tmpType = __SourceType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpDisplayName;
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          final String _tmpEntryPoint;
          _tmpEntryPoint = _stmt.getText(_columnIndexOfEntryPoint);
          final String _tmpCredentialsRef;
          if (_stmt.isNull(_columnIndexOfCredentialsRef)) {
            _tmpCredentialsRef = null;
          } else {
            _tmpCredentialsRef = _stmt.getText(_columnIndexOfCredentialsRef);
          }
          final int _tmpEpgOffsetMinutes;
          _tmpEpgOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfEpgOffsetMinutes));
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new SourceEntity(_tmpId, _tmpType, _tmpDisplayName, _tmpEntryPoint, _tmpCredentialsRef, _tmpEpgOffsetMinutes, _tmpLastSyncedAt, _tmpEnabled, _tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object getById(final long id, @NonNull final Continuation<? super SourceEntity> $completion) {
    final String _sql = "SELECT * FROM sources WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = 0;
        final int _columnIndexOfType = 1;
        final int _columnIndexOfDisplayName = 2;
        final int _columnIndexOfEntryPoint = 3;
        final int _columnIndexOfCredentialsRef = 4;
        final int _columnIndexOfEpgOffsetMinutes = 5;
        final int _columnIndexOfLastSyncedAt = 6;
        final int _columnIndexOfEnabled = 7;
        final int _columnIndexOfSortOrder = 8;
        final SourceEntity _result;
        // At most one row matches; the result is null when no source has this id.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final SourceType _tmpType;
          _tmpType = __SourceType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpDisplayName;
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          final String _tmpEntryPoint;
          _tmpEntryPoint = _stmt.getText(_columnIndexOfEntryPoint);
          final String _tmpCredentialsRef;
          if (_stmt.isNull(_columnIndexOfCredentialsRef)) {
            _tmpCredentialsRef = null;
          } else {
            _tmpCredentialsRef = _stmt.getText(_columnIndexOfCredentialsRef);
          }
          final int _tmpEpgOffsetMinutes;
          _tmpEpgOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfEpgOffsetMinutes));
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          final boolean _tmpEnabled;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _result = new SourceEntity(_tmpId, _tmpType, _tmpDisplayName, _tmpEntryPoint, _tmpCredentialsRef, _tmpEpgOffsetMinutes, _tmpLastSyncedAt, _tmpEnabled, _tmpSortOrder);
        } else {
          _result = null;
        }
        return _result;
      }
    }, $completion);
  }

  // Writes the constant's name. The default branch throws for any constant not listed, so a new
  // SourceType needs a case here and in the reverse mapping.
  public static String __SourceType_enumToString(@NonNull final SourceType _value) {
    switch (_value) {
      case M3U: return "M3U";
      case XTREAM: return "XTREAM";
      case PLEX: return "PLEX";
      case JELLYFIN: return "JELLYFIN";
      case EMBY: return "EMBY";
      case STREMIO: return "STREMIO";
      default:
        throw new IllegalArgumentException();
    }
  }

  // Exact, case-sensitive match on the stored text. Anything else, including lower-case names,
  // throws with the offending value.
  public static SourceType __SourceType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "M3U": return SourceType.M3U;
      case "XTREAM": return SourceType.XTREAM;
      case "PLEX": return SourceType.PLEX;
      case "JELLYFIN": return SourceType.JELLYFIN;
      case "EMBY": return SourceType.EMBY;
      case "STREMIO": return SourceType.STREMIO;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
