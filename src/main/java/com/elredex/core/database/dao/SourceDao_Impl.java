/*
 * Reads and writes rows of the sources table for a Room database. Writes run through
 * DBUtil.performSuspending as non-read-only work inside a transaction, while getById, getAll and
 * getEnabled run read-only without one. The observe methods return flows that rerun their query
 * when the listed tables change. Inserts and full updates go through two entity adapters that are
 * built once in the constructor and share one binder. The type column holds the SourceType
 * constant's name, which a case-sensitive switch maps back to the constant.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.SourceEntity;
import com.elredex.core.database.fts.FtsSchemaAction;
import com.elredex.core.model.SourceType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SourceDao_Impl implements SourceDao {
  // Database whose connections, transactions and table-change tracking every method here uses.
  public final RoomDatabase __db;

  // Built once in the constructor and reused for each insert; its insertAndReturnId returns the id
  // of the new row.
  public final EntityInsertAdapter<SourceEntity> __insertAdapterOfSourceEntity;

  // Reused by update(); it targets the row whose id equals the entity's id.
  public final EntityDeleteOrUpdateAdapter<SourceEntity> __updateAdapterOfSourceEntity;

  public SourceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds an entity into the insert's twelve placeholders in column-list order. Moving a bind
    // index without moving its column in the query writes values into the wrong column.
    this.__insertAdapterOfSourceEntity = new EntityInsertAdapter<SourceEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SourceEntity entity) {
        DaoInsertAdapter.bindSource(statement, entity);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A bound id of 0 becomes NULL through nullif, so the database assigns the id; any other
        // id is inserted as given, and OR ABORT turns a constraint clash with an existing row into
        // an error that fails the insert.
        return "INSERT OR ABORT INTO `sources` (`id`,`name`,`type`,`url`,`username`,`epgUrl`,`userAgent`,`epgOffsetMinutes`,`enabled`,`sortOrder`,`lastSyncedAt`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfSourceEntity = new EntityDeleteOrUpdateAdapter<SourceEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SourceEntity entity) {
        // Every column is bound in column-list order, then the id again for the WHERE clause.
        DaoInsertAdapter.bindSource(statement, entity);
        // Because the SET also rebinds id from the same entity, the row keeps its key; an entity
        // whose id matches no row changes nothing and raises no error.
        statement.bindLong(13, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `sources` SET `id` = ?,`name` = ?,`type` = ?,`url` = ?,`username` = ?,`epgUrl` = ?,`userAgent` = ?,`epgOffsetMinutes` = ?,`enabled` = ?,`sortOrder` = ?,`lastSyncedAt` = ?,`createdAt` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  @Nullable
  public Object insert(@NonNull final SourceEntity source,
      @NonNull final Continuation<? super Long> $completion) {
    // Writable and inside a transaction; the Long delivered through the continuation is the new
    // row id.
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      return __insertAdapterOfSourceEntity.insertAndReturnId(__connection, source);
    }, $completion);
  }

  @Override
  @Nullable
  public Object update(@NonNull final SourceEntity source,
      @NonNull final Continuation<? super Unit> $completion) {
    // handle runs the UPDATE for this one entity and its affected-row count is dropped, so callers
    // cannot tell whether a row matched.
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      __updateAdapterOfSourceEntity.handle(__connection, source);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  @Nullable
  public Object delete(final long id, @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      // An id with no row deletes nothing and the call completes normally.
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
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      // Position 1 is the new lastSyncedAt and position 2 the id, so swapping them would write the
      // id as the timestamp; only that column changes, and an unknown id updates nothing.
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

  // One summary per source, in sortOrder, with its channel, movie and series counts.
  @Override
  @NonNull
  public Flow<List<SourceSummaryRow>> observeSummaries() {
    // The flow reruns after any write to channels, vod_items or sources, and the query itself is
    // carried out by an FtsSchemaAction chosen by its byte argument.
    return FlowUtil.createFlow(__db, false, new String[]{"channels",
        "vod_items", "sources"}, new FtsSchemaAction((byte) 12));
  }

  @Override
  @NonNull
  public Flow<List<SourceEntity>> observeAll() {
    // Reruns only on writes to sources; the read is done by an FtsSchemaAction chosen by its byte
    // argument.
    return FlowUtil.createFlow(__db, false, new String[]{"sources"}, new FtsSchemaAction((byte) 9));
  }

  @Override
  @Nullable
  public Object getAll(@NonNull final Continuation<? super List<SourceEntity>> $completion) {
    // A single read-only read with no transaction; the list comes from an FtsSchemaAction picked
    // by its byte argument, as in getEnabled with a different byte.
    return DBUtil.performSuspending(__db, true, false, new FtsSchemaAction((byte) 11), $completion);
  }

  @Override
  @Nullable
  public Object getEnabled(@NonNull final Continuation<? super List<SourceEntity>> $completion) {
    return DBUtil.performSuspending(__db, true, false, new FtsSchemaAction((byte) 10), $completion);
  }

  @Override
  @Nullable
  public Object getById(final long id, @NonNull final Continuation<? super SourceEntity> $completion) {
    // The SQL has no variable parts, so it is built once outside the lambda and only id is bound
    // per run.
    final String _sql = "SELECT * FROM sources WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Column positions are looked up by name before stepping, so the column order of SELECT *
        // does not matter, and a missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epgUrl");
        final int _columnIndexOfUserAgent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userAgent");
        final int _columnIndexOfEpgOffsetMinutes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epgOffsetMinutes");
        final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final int _columnIndexOfLastSyncedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncedAt");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final SourceEntity _result;
        // At most one row is read, and no match yields null rather than an exception.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final SourceType _tmpType;
          // An unknown stored type string throws IllegalArgumentException and fails the whole
          // read.
          _tmpType = __SourceType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final String _tmpUrl;
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          final String _tmpUsername;
          // Only username, epgUrl, userAgent and lastSyncedAt are checked for NULL; the other
          // columns are read directly.
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final String _tmpEpgUrl;
          if (_stmt.isNull(_columnIndexOfEpgUrl)) {
            _tmpEpgUrl = null;
          } else {
            _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
          }
          final String _tmpUserAgent;
          if (_stmt.isNull(_columnIndexOfUserAgent)) {
            _tmpUserAgent = null;
          } else {
            _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent);
          }
          final int _tmpEpgOffsetMinutes;
          _tmpEpgOffsetMinutes = (int) (_stmt.getLong(_columnIndexOfEpgOffsetMinutes));
          final boolean _tmpEnabled;
          final int _tmp;
          // Any non-zero stored value counts as enabled, so 1 and 2 both give true and only 0
          // gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfEnabled));
          _tmpEnabled = _tmp != 0;
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          final Long _tmpLastSyncedAt;
          if (_stmt.isNull(_columnIndexOfLastSyncedAt)) {
            _tmpLastSyncedAt = null;
          } else {
            _tmpLastSyncedAt = _stmt.getLong(_columnIndexOfLastSyncedAt);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt);
          _result = new SourceEntity(_tmpId, _tmpName, _tmpType, _tmpUrl, _tmpUsername, _tmpEpgUrl, _tmpUserAgent, _tmpEpgOffsetMinutes, _tmpEnabled, _tmpSortOrder, _tmpLastSyncedAt, _tmpCreatedAt);
        } else {
          _result = null;
        }
        return _result;
      }
    }, $completion);
  }

  // Writes the constant's exact name; a SourceType constant without a case here throws
  // IllegalArgumentException.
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

  // Exact, case-sensitive match against the names the method above writes, so "m3u" throws with
  // the bad value in the message.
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
