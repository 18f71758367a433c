/*
 * Backs profile favorites with SQLite. One-shot reads and writes each hand a connection function
 * to performSuspending, while observeChannels and observeIds build flows over the tables they
 * list, so each flow emits a fresh list after writes to those tables. Connection functions are
 * either inline lambdas or tagged helper objects shared with other DAOs, where the byte selects
 * the statement. toggle keeps the interface's own default logic and only adds the transaction
 * around it.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.FavoriteEntity;
import com.elredex.stubs.room.FileSystemsKt;
import com.elredex.stubs.room.OperationKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the favorites table, whose rows tie a channel to a profile at a sort position.
 * Writes pass (false, true) to performSuspending and reads (true, false).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  public final RoomDatabase __db;

  public final DaoInsertAdapter __insertAdapterOfFavoriteEntity;

  public FavoriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFavoriteEntity = new DaoInsertAdapter(this, (byte) 19);
  }

  @Override
  public Object insert(final FavoriteEntity f, @NonNull final Continuation<? super Unit> $completion) {
    // A COROUTINE_SUSPENDED marker must go back to the caller unchanged so the coroutine can
    // resume later; any finished result is dropped and Unit is returned instead.
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, f, (byte) 21), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object delete(final long profileId, final long channelId, @NonNull final Continuation<? super Unit> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, new EpgStatementAction((byte) 3, profileId, channelId), $completion);
  }

  @Override
  public Object count(final long p, final long c, @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new EpgStatementAction((byte) 2, p, c), $completion);
  }

  @Override
  public Object nextOrder(final long p, @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, Integer>) (_connection) -> {
      // MAX over no rows is NULL, which COALESCE turns into -1, so an empty profile starts at 0;
      // with sort orders 0 to 4 stored, the next one is 5.
      final SQLiteStatement _stmt = _connection.prepare("SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM favorites WHERE profileId = ?");
      try {
        _stmt.bindLong(1, p);
        // The aggregate yields one row, so the 0 fallback only covers a statement that returns
        // none; the long result is narrowed to int.
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteForProfile(final long p, @NonNull final Continuation<? super Unit> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM favorites WHERE profileId = ?");
      try {
        _stmt.bindLong(1, p);
        // One step runs the delete and there are no rows to read; a profile with no favorites
        // simply loses nothing.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Flow<List<ChannelEntity>> observeChannels(final long profileId) {
    final String _sql = "\n        SELECT c.* FROM favorites f\n        JOIN channels c ON c.id = f.channelId\n        WHERE f.profileId = ?\n        ORDER BY f.sortOrder";
    // Both tables are watched, so edits to a favorited channel re-emit the list as well as
    // favorite changes; order follows the favorite's sortOrder, not the channel's own.
    return OperationKt.createFlow(__db, false, new String[]{"favorites", "channels"}, (Function1<SQLiteConnection, List<ChannelEntity>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, profileId);
        final List<ChannelEntity> _result = new ArrayList<ChannelEntity>();
        while (_stmt.step()) {
          // Rows come from c.*, so the shared channel converter sees exactly the channels columns.
          _result.add(SearchDao_Impl.__entityStatementConverter_comElredexCoreDatabaseEntityChannelEntity(_stmt));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public Flow<List<Long>> observeIds(final long profileId) {
    // Only favorites is watched, and with no ORDER BY the ids arrive in whatever order SQLite
    // returns them.
    return OperationKt.createFlow(__db, false, new String[]{"favorites"}, (Function1<SQLiteConnection, List<Long>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT channelId FROM favorites WHERE profileId = ?");
      try {
        _stmt.bindLong(1, profileId);
        final List<Long> _result = new ArrayList<Long>();
        while (_stmt.step()) {
          _result.add(_stmt.getLong(0));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /** Runs the interface's count-then-write in one transaction. */
  @Override
  public Object toggle(final long profileId, final long channelId, @NonNull final Continuation<? super Boolean> $completion) {
    // The transaction block's continuation is handed to the default so its count and its write
    // suspend inside the same transaction.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> FavoriteDao.super.toggle(profileId, channelId, __cont), $completion);
  }
}
