/*
 * Reads and writes the categories table. observeByKind and observeLockedIds return flows tied to
 * that table, and the other methods run single statements through performSuspending. Imports go
 * through an upsert adapter that pairs insert class 18 with update class 5, while rename,
 * setSortOrder, setHidden and setLocked change user columns that the import insert does not list.
 * applyOrder runs the interface's default loop inside a transaction. __readCategory is the shared
 * row mapper and is also called from BackupDao_Impl.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.CategoryEntity;
import com.elredex.core.database.entity.CategoryImport;
import com.elredex.core.database.fts.FtsSchemaAction;
import com.elredex.core.model.ContentKind;
import com.elredex.stubs.room.FileSystemsKt;
import com.elredex.stubs.room.OperationKt;
import com.elredex.stubs.room.Trace;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for categories. Writes pass (false, true) to performSuspending and reads (true, false).
 * Imports write only the remote columns, so the user's name, order and flags survive a sync.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  public final RoomDatabase __db;

  // Room's EntityUpsertAdapter tries the insert first and falls back to the update when the insert
  // hits a unique-key conflict. Class 18 is a plain INSERT listing only id, sourceId, remoteId,
  // name, kind, remoteOrder and syncToken, so on a new row the custom columns take the table's
  // defaults.
  public final EntityUpsertAdapter<CategoryImport> __upsertAdapterOfCategoryImportAsCategoryEntity;

  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfCategoryImportAsCategoryEntity = new EntityUpsertAdapter<CategoryImport>(new DaoInsertAdapter(this, (byte) 18), new DaoUpdateAdapter(this, (byte) 5));
  }

  @Override
  @NonNull
  public Flow<List<CategoryEntity>> observeByKind(final ContentKind kind, final boolean hidden) {
    // Binding hidden as 1 makes the OR true for every row, so hidden categories are included;
    // binding 0 keeps only rows with isHidden = 0. Rows sort by customSortOrder when set,
    // otherwise by remoteOrder, then by name. For example, a row with customSortOrder 2 comes
    // before one with only remoteOrder 5, and two rows both at 3 sort by name.
    final String _sql = "\n        SELECT * FROM categories WHERE kind = ? AND (? OR isHidden = 0)\n        ORDER BY COALESCE(customSortOrder, remoteOrder), name";
    return OperationKt.createFlow(__db, false, new String[]{"categories"}, (Function1<SQLiteConnection, List<CategoryEntity>>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // kind is stored as its constant name, the same text that __ContentKind_stringToEnum reads
        // back.
        _stmt.bindText(1, __ContentKind_enumToString(kind));
        _stmt.bindLong(2, hidden ? 1L : 0L);
        final List<CategoryEntity> _result = new ArrayList<CategoryEntity>();
        while (_stmt.step()) {
          _result.add(__readCategory(_stmt));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getById(final long id, @NonNull final Continuation<? super CategoryEntity> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, CategoryEntity>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM categories WHERE id = ?");
      try {
        _stmt.bindLong(1, id);
        // Null when no row has the id.
        return _stmt.step() ? __readCategory(_stmt) : null;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object upsertImports(final List<CategoryImport> rows, @NonNull final Continuation<? super Unit> $completion) {
    // The COROUTINE_SUSPENDED marker is returned unchanged so the caller resumes later; otherwise
    // the write has finished and Unit is returned.
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, rows, (byte) 16), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object deleteStale(final long sourceId, final ContentKind kind, final long syncToken,
      @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, new VodDaoStatement(sourceId, kind, syncToken, (byte) 1), $completion);
  }

  @Override
  public Object setSortOrder(final long id, final int sortOrder, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new CategoryDaoSqlFunction(sortOrder, id), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  /** Runs the interface's loop in one transaction, so a partly applied order is never seen. */
  @Override
  public Object applyOrder(final List<Long> order, @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> CategoryDao.super.applyOrder(order, __cont), $completion);
  }

  @Override
  public Object rename(final long id, final String name, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      // Only customName changes; the name column keeps the imported title.
      final SQLiteStatement _stmt = _connection.prepare("UPDATE categories SET customName = ? WHERE id = ?");
      try {
        _stmt.bindText(1, name);
        _stmt.bindLong(2, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object setHidden(final long id, final boolean hidden, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new CategoryDaoFlagFunction(hidden, id, (byte) 1), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object setLocked(final long id, final boolean locked, @NonNull final Continuation<? super Unit> $completion) {
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new CategoryDaoFlagFunction(locked, id, (byte) 0), $completion);
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  @NonNull
  public Flow<List<Long>> observeLockedIds() {
    return OperationKt.createFlow(__db, false, new String[]{"categories"}, new FtsSchemaAction((byte) 2));
  }

  /** Maps the current row of a stepped statement; columns are found by name. */
  @NonNull
  public static CategoryEntity __readCategory(@NonNull final SQLiteStatement _stmt) {
    // Every column index is looked up by name on each call, eleven lookups per row. This lets the
    // mapper serve any SELECT * regardless of column order.
    final long _tmpId = _stmt.getLong(Trace.getColumnIndexOrThrow(_stmt, "id"));
    final long _tmpSourceId = _stmt.getLong(Trace.getColumnIndexOrThrow(_stmt, "sourceId"));
    final String _tmpRemoteId = _stmt.getText(Trace.getColumnIndexOrThrow(_stmt, "remoteId"));
    final String _tmpName = _stmt.getText(Trace.getColumnIndexOrThrow(_stmt, "name"));
    final ContentKind _tmpKind = __ContentKind_stringToEnum(_stmt.getText(Trace.getColumnIndexOrThrow(_stmt, "kind")));
    // remoteOrder is narrowed from long to int.
    final int _tmpRemoteOrder = (int) (_stmt.getLong(Trace.getColumnIndexOrThrow(_stmt, "remoteOrder")));
    final long _tmpSyncToken = _stmt.getLong(Trace.getColumnIndexOrThrow(_stmt, "syncToken"));
    final int _columnIndexOfCustomName = Trace.getColumnIndexOrThrow(_stmt, "customName");
    // customName and customSortOrder are the only nullable columns here; NULL maps to null rather
    // than to empty text or 0.
    final String _tmpCustomName = _stmt.isNull(_columnIndexOfCustomName) ? null : _stmt.getText(_columnIndexOfCustomName);
    final int _columnIndexOfCustomSortOrder = Trace.getColumnIndexOrThrow(_stmt, "customSortOrder");
    final Integer _tmpCustomSortOrder = _stmt.isNull(_columnIndexOfCustomSortOrder) ? null : (int) (_stmt.getLong(_columnIndexOfCustomSortOrder));
    // Both flags are stored as integers, and any non-zero value reads as true.
    final boolean _tmpIsHidden = ((int) (_stmt.getLong(Trace.getColumnIndexOrThrow(_stmt, "isHidden")))) != 0;
    final boolean _tmpIsLocked = ((int) (_stmt.getLong(Trace.getColumnIndexOrThrow(_stmt, "isLocked")))) != 0;
    return new CategoryEntity(_tmpId, _tmpSourceId, _tmpRemoteId, _tmpName, _tmpKind, _tmpRemoteOrder, _tmpSyncToken, _tmpCustomName, _tmpCustomSortOrder, _tmpIsHidden, _tmpIsLocked);
  }

  public static String __ContentKind_enumToString(@NonNull final ContentKind _value) {
    // Switches on the constant directly, unlike the ordinal table used in BackupDao_Impl; both
    // produce the same three strings.
    switch (_value) {
      case LIVE: return "LIVE";
      case MOVIE: return "MOVIE";
      case SERIES: return "SERIES";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  public static ContentKind __ContentKind_stringToEnum(@NonNull final String _value) {
    // Matching is exact and case-sensitive, so "live" throws. A stored kind outside the three
    // names makes every read of that row fail.
    switch (_value) {
      case "LIVE": return ContentKind.LIVE;
      case "MOVIE": return ContentKind.MOVIE;
      case "SERIES": return ContentKind.SERIES;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
