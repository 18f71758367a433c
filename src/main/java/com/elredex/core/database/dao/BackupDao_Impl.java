/*
 * Reads the rows a backup needs and writes them back on restore, with every query run through
 * performSuspending on the shared RoomDatabase and replaceAll wrapping the interface's default
 * body in DBUtil's suspending transaction. Favourites and the *Ref lookups export references as a
 * source id plus remote id instead of a local row id. channelId, vodId and episodeId turn such
 * pairs back into local ids, so an exported reference does not depend on the row ids of the
 * database it came from. The four insert adapters are built once in the constructor and pick their
 * statements by class id.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.CategoryEntity;
import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.FavoriteEntity;
import com.elredex.core.database.entity.ProfileEntity;
import com.elredex.core.database.entity.SourceEntity;
import com.elredex.core.database.entity.WatchProgressEntity;
import com.elredex.core.database.fts.FtsSchemaAction;
import com.elredex.core.model.ContentKind;
import com.elredex.core.model.ProgressType;
import com.elredex.core.model.SourceType;
import com.elredex.stubs.room.FileSystemsKt;
import com.elredex.stubs.room.Trace;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

/**
 * Room DAO for backup and restore. Writes pass (false, true) to performSuspending and reads
 * (true, false); replaceAll runs its steps in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupDao_Impl implements BackupDao {
  // Shared by every method below: each passes it to performSuspending, or to DBUtil in replaceAll.
  public final RoomDatabase __db;

  // Class id 20 is INSERT OR REPLACE into profiles, so a restored profile whose id is already
  // taken overwrites that row instead of failing, while an id of 0 still gets a new one.
  public final DaoInsertAdapter __insertAdapterOfProfileEntity;

  // Class id 21 is INSERT OR REPLACE into watch_progress; the statement has no id column, so the
  // table's own keys decide which existing row a restored entry replaces.
  public final DaoInsertAdapter __insertAdapterOfWatchProgressEntity;

  // Class id 22 is INSERT OR REPLACE into favorites, with the same three-column binding as class
  // 19.
  public final DaoInsertAdapter __insertAdapterOfFavoriteEntity;

  // Class id 23 is INSERT OR ABORT, so unlike the other three adapters a source row that clashes
  // with an existing key makes the insert fail.
  public final DaoInsertAdapter __insertAdapterOfSourceEntity;

  public BackupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfProfileEntity = new DaoInsertAdapter(this, (byte) 20);
    this.__insertAdapterOfWatchProgressEntity = new DaoInsertAdapter(this, (byte) 21);
    this.__insertAdapterOfFavoriteEntity = new DaoInsertAdapter(this, (byte) 22);
    this.__insertAdapterOfSourceEntity = new DaoInsertAdapter(this, (byte) 23);
  }

  @Override
  public Object allSources(@NonNull final Continuation<? super List<SourceEntity>> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new FtsSchemaAction((byte) 11), $completion);
  }

  @Override
  public Object customizedCategories(@NonNull final Continuation<? super List<CategoryEntity>> $completion) {
    // A category is returned when any user setting is present: a custom name, a custom sort order,
    // or either flag set. __readCategory finds columns by name, so SELECT * does not depend on the
    // table's column order.
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<CategoryEntity>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM categories WHERE customName IS NOT NULL OR customSortOrder IS NOT NULL OR isHidden = 1 OR isLocked = 1");
      try {
        final List<CategoryEntity> _result = new ArrayList<CategoryEntity>();
        while (_stmt.step()) {
          _result.add(CategoryDao_Impl.__readCategory(_stmt));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object flaggedChannels(@NonNull final Continuation<? super List<ChannelEntity>> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<ChannelEntity>>) (_connection) -> {
      // Only channels with isHidden = 1 are returned; applyChannelFlags takes the same sourceId
      // and remoteId pair together with a hidden flag.
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM channels WHERE isHidden = 1");
      try {
        final List<ChannelEntity> _result = new ArrayList<ChannelEntity>();
        while (_stmt.step()) {
          _result.add(SearchDao_Impl.__entityStatementConverter_comElredexCoreDatabaseEntityChannelEntity(_stmt));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object allFavorites(@NonNull final Continuation<? super List<FavoriteRow>> $completion) {
    // The join replaces the local channelId with the channel's sourceId and remoteId, a pair that
    // channelId can turn back into a row id. Being an inner join, it drops any favourite whose
    // channel row no longer exists. Rows come grouped by profile and, within a profile, in saved
    // order, e.g. (profile 1, sort 0), (1, 1), (2, 0).
    final String _sql = "\n        SELECT f.profileId AS profileId, c.sourceId AS sourceId, c.remoteId AS remoteId, f.sortOrder AS sortOrder\n        FROM favorites f JOIN channels c ON c.id = f.channelId\n        ORDER BY f.profileId, f.sortOrder";
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<FavoriteRow>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<FavoriteRow> _result = new ArrayList<FavoriteRow>();
        while (_stmt.step()) {
          // Columns are read by position in SELECT order; sortOrder is narrowed from long to int.
          _result.add(new FavoriteRow(_stmt.getLong(0), _stmt.getLong(1), _stmt.getText(2), (int) _stmt.getLong(3)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object allProfiles(@NonNull final Continuation<? super List<ProfileEntity>> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new FtsSchemaAction((byte) 7), $completion);
  }

  @Override
  public Object allProgress(@NonNull final Continuation<? super List<WatchProgressEntity>> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<WatchProgressEntity>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM watch_progress");
      try {
        // Column indexes are looked up once before the loop rather than once per row.
        final int _columnIndexOfContentKey = Trace.getColumnIndexOrThrow(_stmt, "contentKey");
        final int _columnIndexOfType = Trace.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfItemId = Trace.getColumnIndexOrThrow(_stmt, "itemId");
        final int _columnIndexOfTitle = Trace.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfPosterUrl = Trace.getColumnIndexOrThrow(_stmt, "posterUrl");
        final int _columnIndexOfStreamUrl = Trace.getColumnIndexOrThrow(_stmt, "streamUrl");
        final int _columnIndexOfPositionMs = Trace.getColumnIndexOrThrow(_stmt, "positionMs");
        final int _columnIndexOfDurationMs = Trace.getColumnIndexOrThrow(_stmt, "durationMs");
        final int _columnIndexOfUpdatedAt = Trace.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfCompleted = Trace.getColumnIndexOrThrow(_stmt, "completed");
        final int _columnIndexOfProfileId = Trace.getColumnIndexOrThrow(_stmt, "profileId");
        final List<WatchProgressEntity> _result = new ArrayList<WatchProgressEntity>();
        while (_stmt.step()) {
          // posterUrl is the only column checked for NULL. completed is stored as an integer, and
          // any non-zero value reads as true. The type text is parsed by
          // __ProgressType_stringToEnum.
          _result.add(new WatchProgressEntity(_stmt.getText(_columnIndexOfContentKey), __ProgressType_stringToEnum(_stmt.getText(_columnIndexOfType)), _stmt.getLong(_columnIndexOfItemId), _stmt.getText(_columnIndexOfTitle), _stmt.isNull(_columnIndexOfPosterUrl) ? null : _stmt.getText(_columnIndexOfPosterUrl), _stmt.getText(_columnIndexOfStreamUrl), _stmt.getLong(_columnIndexOfPositionMs), _stmt.getLong(_columnIndexOfDurationMs), _stmt.getLong(_columnIndexOfUpdatedAt), ((int) _stmt.getLong(_columnIndexOfCompleted)) != 0, _stmt.getLong(_columnIndexOfProfileId)));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object vodRef(final long itemId, @NonNull final Continuation<? super ProgressRef> $completion) {
    // A VOD item has no parent series, so the third column is a literal NULL, which keeps the
    // three-column shape that __ref reads.
    return __ref("SELECT sourceId, remoteId, NULL AS seriesRemoteId FROM vod_items WHERE id = ?", itemId, $completion);
  }

  @Override
  public Object episodeRef(final long itemId, @NonNull final Continuation<? super ProgressRef> $completion) {
    // The join on seriesId fills seriesRemoteId with the parent series' remoteId. An episode whose
    // series row is missing matches nothing, so the result is null.
    return __ref("\n        SELECT e.sourceId AS sourceId, e.remoteId AS remoteId, v.remoteId AS seriesRemoteId\n        FROM episodes e JOIN vod_items v ON v.id = e.seriesId WHERE e.id = ?", itemId, $completion);
  }

  @Override
  public Object channelRef(final long itemId, @NonNull final Continuation<? super ProgressRef> $completion) {
    // Same shape as vodRef, read from the channels table.
    return __ref("SELECT sourceId, remoteId, NULL AS seriesRemoteId FROM channels WHERE id = ?", itemId, $completion);
  }

  /** Null when no row has the id; columns are read by position: sourceId, remoteId, series. */
  private Object __ref(final String _sql, final long itemId, final Continuation<? super ProgressRef> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, ProgressRef>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // itemId fills the only placeholder, and only the first result row is read.
        _stmt.bindLong(1, itemId);
        if (!_stmt.step()) {
          return null;
        }
        return new ProgressRef(_stmt.getLong(0), _stmt.getText(1), _stmt.isNull(2) ? null : _stmt.getText(2));
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteSources(@NonNull final Continuation<? super Unit> $completion) {
    return __write("DELETE FROM sources", $completion);
  }

  @Override
  public Object deleteProfiles(@NonNull final Continuation<? super Unit> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, new FtsSchemaAction((byte) 1), $completion);
  }

  @Override
  public Object deleteProgress(@NonNull final Continuation<? super Unit> $completion) {
    return __write("DELETE FROM watch_progress", $completion);
  }

  // Runs a statement that has no parameters and returns no rows: one step executes it, and the
  // finally block closes the statement even if the step throws.
  private Object __write(final String _sql, final Continuation<? super Unit> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertProfiles(final List<ProfileEntity> profiles, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, profiles, (byte) 12), $completion);
    // When the call suspends, performSuspending returns the COROUTINE_SUSPENDED marker, which must
    // be handed back unchanged so the caller is resumed later. Otherwise the write has finished,
    // and Unit is returned whatever the block produced.
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object insertSource(final SourceEntity source, @NonNull final Continuation<? super Long> $completion) {
    // Unlike the Unit-returning inserts, the block's result is passed through as the Long result.
    return FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, source, (byte) 15), $completion);
  }

  @Override
  public Object replaceAll(final List<SourceEntity> sources, final List<ProfileEntity> profiles,
      @NonNull final Continuation<? super List<Long>> $completion) {
    // BackupDao.super runs the interface's default replaceAll with the transaction's continuation.
    // An exception from any step rolls the whole transaction back, so the previous rows remain if
    // a restore fails part way.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> BackupDao.super.replaceAll(sources, profiles, __cont), $completion);
  }

  @Override
  public Object applyCategoryFlags(final long sourceId, final ContentKind kind, final String remoteId,
      final String customName, final Integer customSortOrder, final boolean isHidden, final boolean isLocked,
      @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, new CategoryCustomizationUpdate(customName, customSortOrder, isHidden, isLocked, sourceId, this, kind, remoteId), $completion);
  }

  @Override
  public Object applyChannelFlags(final long sourceId, final String remoteId, final boolean isHidden,
      @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, new ChannelOrProfileUpdate(isHidden, sourceId, remoteId), $completion);
  }

  @Override
  public Object profileCount(final long profileId, @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, Integer>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM profiles WHERE id = ?");
      try {
        _stmt.bindLong(1, profileId);
        // COUNT(*) always yields exactly one row, so the 0 fallback is reached only if step
        // returns false. A result of 0 means no profile has that id.
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object channelId(final long sourceId, final String remoteId, @NonNull final Continuation<? super Long> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, Long>) (_connection) -> {
      // LIMIT 1 takes the first match if several channels share the pair. When nothing matches,
      // the result is null rather than an exception, and the isNull check keeps a NULL id from
      // being read as 0.
      final SQLiteStatement _stmt = _connection.prepare("SELECT id FROM channels WHERE sourceId = ? AND remoteId = ? LIMIT 1");
      try {
        _stmt.bindLong(1, sourceId);
        _stmt.bindText(2, remoteId);
        return _stmt.step() && !_stmt.isNull(0) ? _stmt.getLong(0) : null;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object vodId(final long sourceId, final ContentKind kind, final String remoteId, @NonNull final Continuation<? super Long> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new BackupQueryFunction(sourceId, this, kind, remoteId), $completion);
  }

  @Override
  public Object episodeId(final long sourceId, final String remoteId, final String seriesRemoteId,
      @NonNull final Continuation<? super Long> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new BackupQueryFunction(sourceId, remoteId, seriesRemoteId), $completion);
  }

  @Override
  public Object insertFavorite(final FavoriteEntity favorite, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, favorite, (byte) 14), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object insertProgress(final WatchProgressEntity progress, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, progress, (byte) 13), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  public static String __SourceType_enumToString(@NonNull final SourceType _value) {
    // The switch goes through a table indexed by the constant's ordinal and then returns the
    // stored text. A constant that reaches none of the six cases throws IllegalArgumentException.
    switch (BackupDaoEnumMappings.SOURCE_TYPE_MAPPING[_value.ordinal()]) {
      case 1: return "M3U";
      case 2: return "XTREAM";
      case 3: return "PLEX";
      case 4: return "JELLYFIN";
      case 5: return "EMBY";
      case 6: return "STREMIO";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  public static String __ProgressType_enumToString(@NonNull final ProgressType _value) {
    switch (BackupDaoEnumMappings.PROGRESS_TYPE_MAPPING[_value.ordinal()]) {
      case 1: return "LIVE";
      case 2: return "MOVIE";
      case 3: return "EPISODE";
      case 4: return "CATCHUP";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  public static ProgressType __ProgressType_stringToEnum(@NonNull final String _value) {
    // Delegating means progress text read here is parsed exactly as WatchProgressDao_Impl parses
    // it.
    return WatchProgressDao_Impl.__ProgressType_stringToEnum(_value);
  }

  public static String __ContentKind_enumToString(@NonNull final ContentKind _value) {
    // Uses the same ordinal table lookup as the source type mapping and yields the same three
    // strings as CategoryDao_Impl's direct switch.
    switch (BackupDaoEnumMappings.CONTENT_KIND_MAPPING[_value.ordinal()]) {
      case 1: return "LIVE";
      case 2: return "MOVIE";
      case 3: return "SERIES";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
