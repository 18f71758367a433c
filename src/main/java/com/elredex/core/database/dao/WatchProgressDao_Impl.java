/*
 * Stores per-profile playback progress in watch_progress through Room. upsert inserts a row, or
 * rewrites it on a key clash, inside a write transaction. get and delete address one row by
 * profileId and contentKey, and deleteForProfile clears a whole profile. Two flows rerun their
 * query after each write to watch_progress: one delegates to a CategoryDaoSqlFunction with a
 * limit, and the other matches a caller-given key list. The type column holds the ProgressType
 * name, which a case-sensitive switch maps back and which fails the read on an unknown value.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.WatchProgressEntity;
import com.elredex.core.model.ProgressType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for watch_progress. A row is identified by profileId together with contentKey; the
 * item, its title, artwork, stream, position, duration, update time and completed flag are the
 * payload.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchProgressDao_Impl implements WatchProgressDao {
  // Database whose connections, transactions and table-change tracking every method here uses.
  public final RoomDatabase __db;

  // Pairs the plain INSERT below with the keyed UPDATE; both bind the same eleven columns through
  // one helper.
  public final EntityUpsertAdapter<WatchProgressEntity> __upsertAdapterOfWatchProgressEntity;

  public WatchProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Upsert tries the plain insert first. When that fails on a uniqueness conflict, the update
    // adapter runs for the same entity instead. The plain INSERT aborts on the key conflict, which
    // is the error that triggers this fallback.
    this.__upsertAdapterOfWatchProgressEntity = new EntityUpsertAdapter<WatchProgressEntity>(new EntityInsertAdapter<WatchProgressEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WatchProgressEntity entity) {
        DaoInsertAdapter.bindProgress(statement, entity);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The column order here must match the order bindProgress uses, since that helper fills
        // positions 1 to 11 for both statements.
        return "INSERT INTO `watch_progress` (`contentKey`,`type`,`itemId`,`title`,`posterUrl`,`streamUrl`,`positionMs`,`durationMs`,`updatedAt`,`completed`,`profileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    }, new EntityDeleteOrUpdateAdapter<WatchProgressEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final WatchProgressEntity entity) {
        DaoInsertAdapter.bindProgress(statement, entity);
        // Positions 12 and 13 locate the row. The SET rewrites profileId and contentKey to the
        // same values, so a row never moves to another key this way.
        statement.bindLong(12, entity.getProfileId());
        statement.bindText(13, entity.getContentKey());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `watch_progress` SET `contentKey` = ?,`type` = ?,`itemId` = ?,`title` = ?,`posterUrl` = ?,`streamUrl` = ?,`positionMs` = ?,`durationMs` = ?,`updatedAt` = ?,`completed` = ?,`profileId` = ? WHERE `profileId` = ? AND `contentKey` = ?";
      }
    });
  }

  @Override
  @Nullable
  public Object upsert(@NonNull final WatchProgressEntity entry,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      // The insert attempt and any update fallback both run in the one transaction opened here, so
      // they commit or roll back together.
      __upsertAdapterOfWatchProgressEntity.upsert(__connection, entry);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  @Nullable
  public Object get(final long profileId, @NonNull final String contentKey,
      @NonNull final Continuation<? super WatchProgressEntity> $completion) {
    // The SQL has no variable parts, so it is built once outside the lambda; profileId goes to
    // position 1 and contentKey to position 2.
    final String _sql = "SELECT * FROM watch_progress WHERE profileId = ? AND contentKey = ?";
    return DBUtil.performSuspending(__db, true, false, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, contentKey);
        // Positions are looked up by name before stepping, so the column order of SELECT * does
        // not matter, and a missing column throws.
        final int _columnIndexOfContentKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentKey");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPosterUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "posterUrl");
        final int _columnIndexOfStreamUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streamUrl");
        final int _columnIndexOfPositionMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionMs");
        final int _columnIndexOfDurationMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durationMs");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
        final int _columnIndexOfProfileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profileId");
        final WatchProgressEntity _result;
        // Only the first row is read, and no match yields null.
        if (_stmt.step()) {
          final String _tmpContentKey;
          _tmpContentKey = _stmt.getText(_columnIndexOfContentKey);
          final ProgressType _tmpType;
          // Unknown type text throws IllegalArgumentException and fails the read.
          _tmpType = __ProgressType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpItemId;
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId);
          final String _tmpTitle;
          _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          final String _tmpPosterUrl;
          // posterUrl is the only column checked for NULL; title and streamUrl are read as text
          // directly.
          if (_stmt.isNull(_columnIndexOfPosterUrl)) {
            _tmpPosterUrl = null;
          } else {
            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl);
          }
          final String _tmpStreamUrl;
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl);
          final long _tmpPositionMs;
          _tmpPositionMs = _stmt.getLong(_columnIndexOfPositionMs);
          final long _tmpDurationMs;
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          final boolean _tmpCompleted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          // Any non-zero stored value means completed; only 0 gives false.
          _tmpCompleted = _tmp != 0;
          final long _tmpProfileId;
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId);
          _result = new WatchProgressEntity(_tmpContentKey, _tmpType, _tmpItemId, _tmpTitle, _tmpPosterUrl, _tmpStreamUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpCompleted, _tmpProfileId);
        } else {
          _result = null;
        }
        return _result;
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Flow<List<WatchProgressEntity>> observeContinueWatching(final long profileId,
      final int limit) {
    // The query runs inside a CategoryDaoSqlFunction holding profileId, limit and this DAO, and it
    // reruns on any write to watch_progress, including rows of other profiles.
    return FlowUtil.createFlow(__db, false, new String[]{"watch_progress"}, new CategoryDaoSqlFunction(profileId, limit, this));
  }

  @Override
  @Nullable
  public Object delete(final long profileId, @NonNull final String contentKey,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      // Removes the row for this pair if one exists; a missing pair is not an error.
      final String _sql = "DELETE FROM watch_progress WHERE profileId = ? AND contentKey = ?";
      try (final SQLiteStatement _stmt = __connection.prepare(_sql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, contentKey);
        _stmt.step();
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  @Nullable
  public Object deleteForProfile(final long profileId,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (__connection) -> {
      // Removes every progress row of this profile in one statement and leaves other profiles
      // untouched.
      final String _sql = "DELETE FROM watch_progress WHERE profileId = ?";
      try (final SQLiteStatement _stmt = __connection.prepare(_sql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _stmt.step();
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Flow<List<WatchProgressEntity>> observeByKeys(final long profileId,
      @NonNull final List<String> contentKeys) {
    // The IN list gets one placeholder per key, counted once here; for keys a, b, c the SQL ends
    // IN (?,?,?), profileId binds at position 1 and the keys at 2, 3 and 4.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM watch_progress WHERE profileId = ? AND contentKey IN (");
    final int _inputSize = contentKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The key list is read again on each rerun while the placeholder count stays fixed, so the
    // list must keep the size it had when the flow was created.
    return FlowUtil.createFlow(__db, false, new String[]{"watch_progress"}, (__connection) -> {
      final String _stmtSql = _sql;
      try (final SQLiteStatement _stmt = __connection.prepare(_stmtSql)) {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        _argIndex = 2;
        // With an empty list no keys are bound and only profileId is set.
        for (String _item_1 : contentKeys) {
          _stmt.bindText(_argIndex, _item_1);
          _argIndex++;
        }
        final int _columnIndexOfContentKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contentKey");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfItemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPosterUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "posterUrl");
        final int _columnIndexOfStreamUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streamUrl");
        final int _columnIndexOfPositionMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "positionMs");
        final int _columnIndexOfDurationMs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durationMs");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
        final int _columnIndexOfProfileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profileId");
        final List<WatchProgressEntity> _result = new ArrayList<WatchProgressEntity>();
        // With no ORDER BY, rows come in whatever order SQLite returns rather than in contentKeys
        // order; keys with no row are simply absent, and a duplicated key does not duplicate its
        // row.
        while (_stmt.step()) {
          final WatchProgressEntity _item_2;
          final String _tmpContentKey;
          _tmpContentKey = _stmt.getText(_columnIndexOfContentKey);
          final ProgressType _tmpType;
          _tmpType = __ProgressType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpItemId;
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId);
          final String _tmpTitle;
          _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          final String _tmpPosterUrl;
          if (_stmt.isNull(_columnIndexOfPosterUrl)) {
            _tmpPosterUrl = null;
          } else {
            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl);
          }
          final String _tmpStreamUrl;
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl);
          final long _tmpPositionMs;
          _tmpPositionMs = _stmt.getLong(_columnIndexOfPositionMs);
          final long _tmpDurationMs;
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs);
          final long _tmpUpdatedAt;
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt);
          final boolean _tmpCompleted;
          final int _tmp;
          // Non-zero means completed, as in get.
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _tmpCompleted = _tmp != 0;
          final long _tmpProfileId;
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId);
          _item_2 = new WatchProgressEntity(_tmpContentKey, _tmpType, _tmpItemId, _tmpTitle, _tmpPosterUrl, _tmpStreamUrl, _tmpPositionMs, _tmpDurationMs, _tmpUpdatedAt, _tmpCompleted, _tmpProfileId);
          _result.add(_item_2);
        }
        return _result;
      }
    });
  }

  // Writes the constant's exact name; a ProgressType constant without a case here throws
  // IllegalArgumentException.
  public static String __ProgressType_enumToString(@NonNull final ProgressType _value) {
    switch (_value) {
      case LIVE: return "LIVE";
      case MOVIE: return "MOVIE";
      case EPISODE: return "EPISODE";
      case CATCHUP: return "CATCHUP";
      default:
        throw new IllegalArgumentException();
    }
  }

  // Case-sensitive match against the names above, so any other text, such as lower-case "live",
  // throws with the value in the message.
  public static ProgressType __ProgressType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "LIVE": return ProgressType.LIVE;
      case "MOVIE": return ProgressType.MOVIE;
      case "EPISODE": return ProgressType.EPISODE;
      case "CATCHUP": return ProgressType.CATCHUP;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
