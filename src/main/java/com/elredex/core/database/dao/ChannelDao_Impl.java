/*
 * Reads and writes channel rows through a Room database. Each method wraps its work in a function
 * object and hands it, with the shared __db, to performSuspending for one-shot calls or to
 * createFlow for observed queries. The write methods pass the flag pair false, true, and the
 * one-shot reads pass true, false. The three list queries written out here build or take their
 * SQL, bind arguments in ? order, resolve all twenty column indices by name, and map each row to a
 * ChannelEntity, turning catchupType text into an enum through __CatchupType_stringToEnum. Each of
 * those statements is closed in a finally block, whether mapping succeeds or throws.
 */
package com.elredex.core.database.dao;

import com.elredex.stubs.room.TextKt;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;
import com.elredex.stubs.room.Trace;
import com.elredex.stubs.room.OperationKt;

import com.elredex.stubs.room.FileSystemsKt;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.ChannelImport;
import com.elredex.core.database.fts.FtsSchemaAction;
import com.elredex.core.model.CatchupType;
import androidx.room.EntityUpsertAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ChannelDao over one RoomDatabase. Several methods pass this instance into their
 * function objects, so those objects can reach the instance's fields.
 */
public final class ChannelDao_Impl implements ChannelDao {
  /**
   * The database every method runs against; it is handed to each performSuspending and createFlow
   * call.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and kept for the life of the DAO. androidx.room's
   * EntityUpsertAdapter tries its insert adapter first and falls back to its update adapter when
   * the insert meets a unique-constraint conflict.
   */
  public final EntityUpsertAdapter<ChannelImport> __upsertAdapterOfChannelImportAsChannelEntity;

  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Both the insert and the update adapter receive this DAO and a byte tag. They are created
    // here once, rather than on each upsertImports call.
    this.__upsertAdapterOfChannelImportAsChannelEntity = new EntityUpsertAdapter<ChannelImport>(new DaoInsertAdapter(ChannelDao_Impl.this, (byte) 12), new DaoUpdateAdapter(ChannelDao_Impl.this, (byte) 2));
  }

  @Override
  public Object upsertImports(final List<ChannelImport> channels,
      final Continuation<? super Unit> $completion) {
    // Uses the write flag pair, like setHidden and deleteStale. The function object captures this
    // DAO and the whole list, so the full batch goes to the database in one performSuspending
    // call.
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(ChannelDao_Impl.this, channels, (byte) 17), $completion);
    // Pass the suspension marker through; otherwise the write has completed.
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Flow<List<ChannelEntity>> observeByCategory(final long categoryId) {
    // The function object captures categoryId and this DAO. The only table name handed to
    // createFlow is channels, so this flow is tied to that table alone.
    return OperationKt.createFlow(__db, false, new String[]{"channels"}, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(categoryId, ChannelDao_Impl.this, (byte) 12));
  }

  @Override
  public Flow<List<ChannelEntity>> observeVisible() {
    // Unlike the other observed queries, this one names both channels and categories. If the query
    // behind it reads another table, that name has to be added to the array as well.
    return OperationKt.createFlow(__db, false, new String[]{"channels", "categories"}, new FtsSchemaAction(ChannelDao_Impl.this, (byte) 3));
  }

  @Override
  public Flow<ChannelEntity> observeById(final long id) {
    // Emits a single ChannelEntity rather than a list. The table array and the captured id follow
    // the same shape as observeByCategory.
    return OperationKt.createFlow(__db, false, new String[]{"channels"}, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(id, ChannelDao_Impl.this, (byte) 9));
  }

  @Override
  public Object getById(final long id, final Continuation<? super ChannelEntity> $completion) {
    // A one-shot read with the read flag pair. The result is returned directly, because the
    // continuation carries the entity or the suspension marker.
    return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(id, ChannelDao_Impl.this, (byte) 13), $completion);
  }

  @Override
  public Object setHidden(final long id, final boolean hidden,
      final Continuation<? super Unit> $completion) {
    // The function object captures only hidden and id, not this DAO. Like upsertImports, the Unit
    // result is replaced by Unit.INSTANCE unless the call suspended.
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new CategoryDaoFlagFunction(hidden, id, (byte) 2), $completion);
    // Pass the suspension marker through; otherwise the write has completed.
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object countBySource(final long sourceId, final Continuation<? super Integer> $completion) {
    // The function object is built from sourceId alone. The Integer count comes back unchanged
    // through performSuspending.
    return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(sourceId, (byte) 10), $completion);
  }

  @Override
  public Object deleteStale(final long sourceId, final long syncToken,
      final Continuation<? super Integer> $completion) {
    // A write that still returns an Integer produced by the function object. It is returned as is,
    // with no check for the suspension marker, because the caller receives either the marker or
    // the number.
    return FileSystemsKt.performSuspending(__db, false, true, new EpgStatementAction((byte) 1, sourceId, syncToken), $completion);
  }

  @Override
  public Object epgIdsForSource(final long sourceId,
      final Continuation<? super List<String>> $completion) {
    // Read flag pair. The function object gets only sourceId and yields the list of strings passed
    // back to the caller.
    return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(sourceId, (byte) 11), $completion);
  }

  @Override
  public Object getByEpgIds(final List<String> epgIds,
      final Continuation<? super List<ChannelEntity>> $completion) {
    // The SQL is rebuilt on every call because the number of ? marks depends on the list size. For
    // three epg ids the text becomes SELECT * FROM channels WHERE epgChannelId IN (?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM channels WHERE epgChannelId IN (");
    final int _inputSize = epgIds.size();
    // Appends one placeholder per list element. The binding loop below must bind exactly
    // _inputSize values to match them.
    TextKt.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text and the epgIds list are captured as finals by the anonymous function and are
    // used later, when the database runs it on a connection.
    return FileSystemsKt.performSuspending(__db, true, false, new Function1<SupportSQLiteConnection, List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> invoke(final SupportSQLiteConnection _connection) {
        // The statement is prepared once per invocation and released in the finally block, so a
        // throw during binding or mapping still closes it.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // SQLite parameters are numbered from 1. For epgIds ["a", "b"], "a" binds to ?1 and "b"
          // to ?2, in list iteration order.
          int _argIndex = 1;
          for (String _item : epgIds) {
            _stmt.bindText(_argIndex, _item);
            _argIndex++;
          }
          // Indices are resolved by name once before the row loop. The mapping therefore does not
          // depend on the column order that SELECT * produces, and each row needs only index
          // lookups.
          final int _columnIndexOfId = Trace.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfSourceId = Trace.getColumnIndexOrThrow(_stmt, "sourceId");
          final int _columnIndexOfCategoryId = Trace.getColumnIndexOrThrow(_stmt, "categoryId");
          final int _columnIndexOfRemoteId = Trace.getColumnIndexOrThrow(_stmt, "remoteId");
          final int _columnIndexOfName = Trace.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfNumber = Trace.getColumnIndexOrThrow(_stmt, "number");
          final int _columnIndexOfLogoUrl = Trace.getColumnIndexOrThrow(_stmt, "logoUrl");
          final int _columnIndexOfStreamUrl = Trace.getColumnIndexOrThrow(_stmt, "streamUrl");
          final int _columnIndexOfEpgChannelId = Trace.getColumnIndexOrThrow(_stmt, "epgChannelId");
          final int _columnIndexOfGroupTitle = Trace.getColumnIndexOrThrow(_stmt, "groupTitle");
          final int _columnIndexOfCatchupType = Trace.getColumnIndexOrThrow(_stmt, "catchupType");
          final int _columnIndexOfCatchupDays = Trace.getColumnIndexOrThrow(_stmt, "catchupDays");
          final int _columnIndexOfCatchupSource = Trace.getColumnIndexOrThrow(_stmt, "catchupSource");
          final int _columnIndexOfSortOrder = Trace.getColumnIndexOrThrow(_stmt, "sortOrder");
          final int _columnIndexOfSyncToken = Trace.getColumnIndexOrThrow(_stmt, "syncToken");
          final int _columnIndexOfIsFavorite = Trace.getColumnIndexOrThrow(_stmt, "isFavorite");
          final int _columnIndexOfFavoriteOrder = Trace.getColumnIndexOrThrow(_stmt, "favoriteOrder");
          final int _columnIndexOfIsHidden = Trace.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _columnIndexOfUserAgent = Trace.getColumnIndexOrThrow(_stmt, "userAgent");
          final int _columnIndexOfReferrer = Trace.getColumnIndexOrThrow(_stmt, "referrer");
          // An empty result set leaves this list empty; it is returned rather than null.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>();
          // Each step advances to the next matching row. One epg id can match many channels, so
          // the result can be longer than epgIds, and ids with no match add nothing.
          while (_stmt.step()) {
            final ChannelEntity _item_1;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final long _tmpSourceId;
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId);
            final Long _tmpCategoryId;
            // Nullable columns are tested with isNull before reading, so SQL NULL becomes Java
            // null instead of a default 0 or empty value.
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId);
            }
            final String _tmpRemoteId;
            // remoteId, name and streamUrl are read without an isNull check, so the mapping treats
            // them as non-null columns.
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId);
            final String _tmpName;
            _tmpName = _stmt.getText(_columnIndexOfName);
            final Integer _tmpNumber;
            if (_stmt.isNull(_columnIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              // The stored integer is narrowed from long to int. By Java's narrowing rule a stored
              // value of 4294967301, which is 2^32 + 5, would become 5.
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
            // Text is converted through __CatchupType_stringToEnum. An unknown value throws
            // IllegalArgumentException, which abandons the whole query, although the finally block
            // still closes the statement.
            _tmpCatchupType = __CatchupType_stringToEnum(_stmt.getText(_columnIndexOfCatchupType));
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
            // Booleans are stored as integers. Any nonzero value maps to true, so 2 reads as true
            // and only 0 reads as false.
            _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
            _tmpIsFavorite = _tmp != 0;
            final int _tmpFavoriteOrder;
            _tmpFavoriteOrder = (int) (_stmt.getLong(_columnIndexOfFavoriteOrder));
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
            _tmpIsHidden = _tmp_1 != 0;
            final String _tmpUserAgent;
            if (_stmt.isNull(_columnIndexOfUserAgent)) {
              _tmpUserAgent = null;
            } else {
              _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent);
            }
            final String _tmpReferrer;
            if (_stmt.isNull(_columnIndexOfReferrer)) {
              _tmpReferrer = null;
            } else {
              _tmpReferrer = _stmt.getText(_columnIndexOfReferrer);
            }
            // The argument order must match ChannelEntity's constructor parameter by parameter. A
            // new column needs a new index lookup, a read and an argument here and in the other
            // two mappers.
            _item_1 = new ChannelEntity(_tmpId,_tmpSourceId,_tmpCategoryId,_tmpRemoteId,_tmpName,_tmpNumber,_tmpLogoUrl,_tmpStreamUrl,_tmpEpgChannelId,_tmpGroupTitle,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSortOrder,_tmpSyncToken,_tmpIsFavorite,_tmpFavoriteOrder,_tmpIsHidden,_tmpUserAgent,_tmpReferrer);
            _result.add(_item_1);
          }
          // No ORDER BY is present, so the rows come back in whatever order SQLite yields them,
          // not in the order of epgIds.
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object alternativesFor(final String epgChannelId, final long excludeId,
      final long sourceId, final int limit,
      final Continuation<? super List<ChannelEntity>> $completion) {
    // Finds other channels with the same epgChannelId and leaves out excludeId. (sourceId = ?)
    // evaluates to 0 or 1, so rows from other sources sort first. For sourceId 5, a row from
    // source 7 with sortOrder 9 comes before a row from source 5 with sortOrder 1. Ties fall to
    // sortOrder and then name. SQLite treats a negative LIMIT as no limit.
    final String _sql = "\n        SELECT * FROM channels\n        WHERE epgChannelId = ? AND id != ?\n        ORDER BY (sourceId = ?), sortOrder, name\n        LIMIT ?\n        ";
    // Read flag pair. The SQL is a fixed string because the number of parameters never varies,
    // unlike the IN queries.
    return FileSystemsKt.performSuspending(__db, true, false, new Function1<SupportSQLiteConnection, List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> invoke(final SupportSQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // The indices follow the order of the ? marks in the SQL: epgChannelId, excludeId,
          // sourceId, limit. Reordering the SQL means reordering these binds.
          int _argIndex = 1;
          _stmt.bindText(_argIndex, epgChannelId);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, excludeId);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, sourceId);
          _argIndex = 4;
          // limit is widened from int to long for bindLong, so every int value binds unchanged.
          _stmt.bindLong(_argIndex, limit);
          // Resolved by name, as in getByEpgIds. If a SELECT * result ever lacked one of these
          // columns, the lookup would fail before any row is read.
          final int _columnIndexOfId = Trace.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfSourceId = Trace.getColumnIndexOrThrow(_stmt, "sourceId");
          final int _columnIndexOfCategoryId = Trace.getColumnIndexOrThrow(_stmt, "categoryId");
          final int _columnIndexOfRemoteId = Trace.getColumnIndexOrThrow(_stmt, "remoteId");
          final int _columnIndexOfName = Trace.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfNumber = Trace.getColumnIndexOrThrow(_stmt, "number");
          final int _columnIndexOfLogoUrl = Trace.getColumnIndexOrThrow(_stmt, "logoUrl");
          final int _columnIndexOfStreamUrl = Trace.getColumnIndexOrThrow(_stmt, "streamUrl");
          final int _columnIndexOfEpgChannelId = Trace.getColumnIndexOrThrow(_stmt, "epgChannelId");
          final int _columnIndexOfGroupTitle = Trace.getColumnIndexOrThrow(_stmt, "groupTitle");
          final int _columnIndexOfCatchupType = Trace.getColumnIndexOrThrow(_stmt, "catchupType");
          final int _columnIndexOfCatchupDays = Trace.getColumnIndexOrThrow(_stmt, "catchupDays");
          final int _columnIndexOfCatchupSource = Trace.getColumnIndexOrThrow(_stmt, "catchupSource");
          final int _columnIndexOfSortOrder = Trace.getColumnIndexOrThrow(_stmt, "sortOrder");
          final int _columnIndexOfSyncToken = Trace.getColumnIndexOrThrow(_stmt, "syncToken");
          final int _columnIndexOfIsFavorite = Trace.getColumnIndexOrThrow(_stmt, "isFavorite");
          final int _columnIndexOfFavoriteOrder = Trace.getColumnIndexOrThrow(_stmt, "favoriteOrder");
          final int _columnIndexOfIsHidden = Trace.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _columnIndexOfUserAgent = Trace.getColumnIndexOrThrow(_stmt, "userAgent");
          final int _columnIndexOfReferrer = Trace.getColumnIndexOrThrow(_stmt, "referrer");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>();
          // The loop stops after at most limit rows, because SQLite applies LIMIT after the ORDER
          // BY.
          while (_stmt.step()) {
            final ChannelEntity _item;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final long _tmpSourceId;
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId);
            final Long _tmpCategoryId;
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
            _tmpCatchupType = __CatchupType_stringToEnum(_stmt.getText(_columnIndexOfCatchupType));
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
            _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
            _tmpIsFavorite = _tmp != 0;
            final int _tmpFavoriteOrder;
            _tmpFavoriteOrder = (int) (_stmt.getLong(_columnIndexOfFavoriteOrder));
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
            _tmpIsHidden = _tmp_1 != 0;
            final String _tmpUserAgent;
            if (_stmt.isNull(_columnIndexOfUserAgent)) {
              _tmpUserAgent = null;
            } else {
              _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent);
            }
            final String _tmpReferrer;
            if (_stmt.isNull(_columnIndexOfReferrer)) {
              _tmpReferrer = null;
            } else {
              _tmpReferrer = _stmt.getText(_columnIndexOfReferrer);
            }
            // Same field-by-field mapping as getByEpgIds and getByIds. The three copies must be
            // kept identical when ChannelEntity changes.
            _item = new ChannelEntity(_tmpId,_tmpSourceId,_tmpCategoryId,_tmpRemoteId,_tmpName,_tmpNumber,_tmpLogoUrl,_tmpStreamUrl,_tmpEpgChannelId,_tmpGroupTitle,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSortOrder,_tmpSyncToken,_tmpIsFavorite,_tmpFavoriteOrder,_tmpIsHidden,_tmpUserAgent,_tmpReferrer);
            _result.add(_item);
          }
          // The list keeps the ORDER BY result order, so callers can treat index 0 as the
          // preferred alternative.
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByIds(final List<Long> ids,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Built per call like getByEpgIds. Two ids give WHERE id IN (?,?).
    _stringBuilder.append("SELECT * FROM channels WHERE id IN (");
    final int _inputSize = ids.size();
    TextKt.appendPlaceholders(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return FileSystemsKt.performSuspending(__db, true, false, new Function1<SupportSQLiteConnection, List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> invoke(final SupportSQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          for (Long _item : ids) {
            // Each Long is unboxed for bindLong, so a null element throws NullPointerException
            // before the statement steps.
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
          }
          final int _columnIndexOfId = Trace.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfSourceId = Trace.getColumnIndexOrThrow(_stmt, "sourceId");
          final int _columnIndexOfCategoryId = Trace.getColumnIndexOrThrow(_stmt, "categoryId");
          final int _columnIndexOfRemoteId = Trace.getColumnIndexOrThrow(_stmt, "remoteId");
          final int _columnIndexOfName = Trace.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfNumber = Trace.getColumnIndexOrThrow(_stmt, "number");
          final int _columnIndexOfLogoUrl = Trace.getColumnIndexOrThrow(_stmt, "logoUrl");
          final int _columnIndexOfStreamUrl = Trace.getColumnIndexOrThrow(_stmt, "streamUrl");
          final int _columnIndexOfEpgChannelId = Trace.getColumnIndexOrThrow(_stmt, "epgChannelId");
          final int _columnIndexOfGroupTitle = Trace.getColumnIndexOrThrow(_stmt, "groupTitle");
          final int _columnIndexOfCatchupType = Trace.getColumnIndexOrThrow(_stmt, "catchupType");
          final int _columnIndexOfCatchupDays = Trace.getColumnIndexOrThrow(_stmt, "catchupDays");
          final int _columnIndexOfCatchupSource = Trace.getColumnIndexOrThrow(_stmt, "catchupSource");
          final int _columnIndexOfSortOrder = Trace.getColumnIndexOrThrow(_stmt, "sortOrder");
          final int _columnIndexOfSyncToken = Trace.getColumnIndexOrThrow(_stmt, "syncToken");
          final int _columnIndexOfIsFavorite = Trace.getColumnIndexOrThrow(_stmt, "isFavorite");
          final int _columnIndexOfFavoriteOrder = Trace.getColumnIndexOrThrow(_stmt, "favoriteOrder");
          final int _columnIndexOfIsHidden = Trace.getColumnIndexOrThrow(_stmt, "isHidden");
          final int _columnIndexOfUserAgent = Trace.getColumnIndexOrThrow(_stmt, "userAgent");
          final int _columnIndexOfReferrer = Trace.getColumnIndexOrThrow(_stmt, "referrer");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>();
          // IN tests membership. Duplicate ids still yield one row per channel, ids with no row
          // are simply absent, and the result can be shorter than ids and out of their order.
          while (_stmt.step()) {
            final ChannelEntity _item_1;
            final long _tmpId;
            _tmpId = _stmt.getLong(_columnIndexOfId);
            final long _tmpSourceId;
            _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId);
            final Long _tmpCategoryId;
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
            // Same conversion as the other mappers. An unexpected catchupType string aborts the
            // read for all requested ids, not only for the row that holds it.
            _tmpCatchupType = __CatchupType_stringToEnum(_stmt.getText(_columnIndexOfCatchupType));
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
            _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavorite));
            _tmpIsFavorite = _tmp != 0;
            final int _tmpFavoriteOrder;
            _tmpFavoriteOrder = (int) (_stmt.getLong(_columnIndexOfFavoriteOrder));
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
            _tmpIsHidden = _tmp_1 != 0;
            final String _tmpUserAgent;
            if (_stmt.isNull(_columnIndexOfUserAgent)) {
              _tmpUserAgent = null;
            } else {
              _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent);
            }
            final String _tmpReferrer;
            if (_stmt.isNull(_columnIndexOfReferrer)) {
              _tmpReferrer = null;
            } else {
              _tmpReferrer = _stmt.getText(_columnIndexOfReferrer);
            }
            // Built with the same twenty-argument order as the other two mappers.
            _item_1 = new ChannelEntity(_tmpId,_tmpSourceId,_tmpCategoryId,_tmpRemoteId,_tmpName,_tmpNumber,_tmpLogoUrl,_tmpStreamUrl,_tmpEpgChannelId,_tmpGroupTitle,_tmpCatchupType,_tmpCatchupDays,_tmpCatchupSource,_tmpSortOrder,_tmpSyncToken,_tmpIsFavorite,_tmpFavoriteOrder,_tmpIsHidden,_tmpUserAgent,_tmpReferrer);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }
    }, $completion);
  }

  /**
   * Matches exact, case-sensitive constant names, so "none" throws while "NONE" maps to NONE.
   * Because catchupType is read without an isNull check, a null value here would make the string
   * switch throw NullPointerException.
   */
  public static CatchupType __CatchupType_stringToEnum(final String _value) {
    switch (_value) {
      case "NONE": return CatchupType.NONE;
      case "DEFAULT": return CatchupType.DEFAULT;
      case "APPEND": return CatchupType.APPEND;
      case "SHIFT": return CatchupType.SHIFT;
      case "FLUSSONIC": return CatchupType.FLUSSONIC;
      case "XTREAM": return CatchupType.XTREAM;
      default: break;
    }
    // The offending text is appended to the message, so a failed read reports exactly which stored
    // value was not recognised.
    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_value));
  }

  /**
   * Inverse of __CatchupType_stringToEnum. Both switches must list the same six names, or a value
   * written through one cannot be read back through the other.
   */
  public static String __CatchupType_enumToString(final CatchupType _value) {
    switch (_value) {
      case NONE: return "NONE";
      case DEFAULT: return "DEFAULT";
      case APPEND: return "APPEND";
      case SHIFT: return "SHIFT";
      case FLUSSONIC: return "FLUSSONIC";
      case XTREAM: return "XTREAM";
      // Reached only if CatchupType has a constant not listed above. A null argument throws
      // NullPointerException at the switch instead.
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
