/*
 * Serves movie and series rows and their episodes from SQLite. Writes hand lists to two insert
 * adapters; one-shot reads run connection functions through performSuspending, flows come from
 * createFlow over the tables they watch, and paging sources come from __paging. Many reads pair
 * SQL with a deferred binding function in a RoomRawQuery, which __readItems prepares, binds and
 * maps, so a flow or paging source can run the same query again. Statement code is shared through
 * tagged helper objects, and ContentKind text comes from CategoryDao_Impl's mapping.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.EpisodeEntity;
import com.elredex.core.database.entity.StreamHeaders;
import com.elredex.core.database.entity.VodItemEntity;
import com.elredex.core.model.ContentKind;
import com.elredex.stubs.room.FileSystemsKt;
import com.elredex.stubs.room.OperationKt;
import com.elredex.stubs.room.TextKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for vod_items and episodes. Writes pass (false, true) to performSuspending and reads
 * (true, false). The paging sources re-run their query when vod_items changes.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class VodDao_Impl implements VodDao {
  public final RoomDatabase __db;

  // Built once with tags 25 and 26; upsertAll and upsertEpisodes hand whole lists to them inside
  // one write call.
  public final DaoInsertAdapter __insertAdapterOfVodItemEntity;

  public final DaoInsertAdapter __insertAdapterOfEpisodeEntity;

  public VodDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVodItemEntity = new DaoInsertAdapter(this, (byte) 25);
    this.__insertAdapterOfEpisodeEntity = new DaoInsertAdapter(this, (byte) 26);
  }

  @Override
  public Object upsertAll(final List<VodItemEntity> items, @NonNull final Continuation<? super Unit> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      // The whole list goes to the adapter on one connection, so a batch is written in a single
      // performSuspending call.
      __insertAdapterOfVodItemEntity.insert(_connection, items);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object upsertEpisodes(final List<EpisodeEntity> episodes, @NonNull final Continuation<? super Unit> $completion) {
    return FileSystemsKt.performSuspending(__db, false, true, (Function1<SQLiteConnection, Unit>) (_connection) -> {
      __insertAdapterOfEpisodeEntity.insert(_connection, episodes);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteStale(final long sourceId, final ContentKind kind, final long syncToken,
      @NonNull final Continuation<? super Integer> $completion) {
    // The tagged statement object produces the deleted-row count that the interface exposes as
    // Int.
    return FileSystemsKt.performSuspending(__db, false, true, new VodDaoStatement(sourceId, kind, syncToken, (byte) 0), $completion);
  }

  @Override
  public Object getPage(final ContentKind kind, final int limit, final int offset,
      @NonNull final Continuation<? super List<VodItemEntity>> $completion) {
    // A RoomRawQuery keeps the SQL and a deferred binding function; nothing is bound until
    // __readItems prepares the statement. For limit 20 and offset 0 the first 20 rows by year come
    // back.
    final RoomRawQuery _query = new RoomRawQuery("SELECT * FROM vod_items WHERE kind = ? ORDER BY year DESC LIMIT ? OFFSET ?", (Function1) (_s) -> {
      final SQLiteStatement _stmt = (SQLiteStatement) _s;
      // kind is stored as the string from the shared enum mapping, so it must be bound through the
      // same mapping to match.
      _stmt.bindText(1, __ContentKind_enumToString(kind));
      _stmt.bindLong(2, limit);
      _stmt.bindLong(3, offset);
      return Unit.INSTANCE;
    });
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<VodItemEntity>>) (_connection) -> __readItems(_connection, _query), $completion);
  }

  @Override
  @NonNull
  public PagingSource<Integer, VodItemEntity> pagingByCategory(final long categoryId) {
    // Here the tagged object acts as the binding function for the category id rather than as a
    // connection function.
    return __paging(new RoomRawQuery("SELECT * FROM vod_items WHERE categoryId = ? ORDER BY title COLLATE NOCASE", (Function1) new VodDaoImplLambda0(categoryId, this, (byte) 3)));
  }

  @Override
  public Object getById(final long id, @NonNull final Continuation<? super VodItemEntity> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new VodDaoImplLambda0(id, this, (byte) 1), $completion);
  }

  @Override
  @NonNull
  public Flow<List<VodItemEntity>> observeByCategory(final long categoryId) {
    // The same helper class, with tag 2, serves as the flow's connection function, and vod_items
    // is the table the flow watches.
    return OperationKt.createFlow(__db, false, new String[]{"vod_items"}, new VodDaoImplLambda0(categoryId, this, (byte) 2));
  }

  @Override
  public Object countBySourceAndKind(final long sourceId, final ContentKind kind,
      @NonNull final Continuation<? super Integer> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, Integer>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT COUNT(*) FROM vod_items WHERE sourceId = ? AND kind = ?");
      try {
        _stmt.bindLong(1, sourceId);
        _stmt.bindText(2, __ContentKind_enumToString(kind));
        // COUNT returns one row even when nothing matches; a missing row would still give 0. The
        // long result is narrowed to int.
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Flow<VodItemEntity> observeById(final long id) {
    return OperationKt.createFlow(__db, false, new String[]{"vod_items"}, new VodDaoImplLambda0(id, this, (byte) 6));
  }

  @Override
  @NonNull
  public Flow<List<EpisodeEntity>> observeEpisodes(final long seriesId) {
    // Only episodes is watched, so changes to the parent series row do not re-emit this list.
    return OperationKt.createFlow(__db, false, new String[]{"episodes"}, new VodDaoImplLambda0(seriesId, this, (byte) 5));
  }

  @Override
  public Object getEpisode(final long id, @NonNull final Continuation<? super EpisodeEntity> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, new VodDaoImplLambda0(id, this, (byte) 4), $completion);
  }

  @Override
  public Object vodHeadersByUrl(final long sourceId, final String url, @NonNull final Continuation<? super StreamHeaders> $completion) {
    return __headers("SELECT userAgent, referrer FROM vod_items WHERE sourceId = ? AND streamUrl = ? LIMIT 1", sourceId, url, $completion);
  }

  @Override
  public Object channelHeadersByUrl(final long sourceId, final String url, @NonNull final Continuation<? super StreamHeaders> $completion) {
    return __headers("SELECT userAgent, referrer FROM channels WHERE sourceId = ? AND streamUrl = ? LIMIT 1", sourceId, url, $completion);
  }

  // Shared by both header lookups, whose SQL differs only in the table; sourceId binds first and
  // url second.
  private Object __headers(final String _sql, final long sourceId, final String url, final Continuation<? super StreamHeaders> $completion) {
    return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, StreamHeaders>) (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, sourceId);
        _stmt.bindText(2, url);
        if (!_stmt.step()) {
          return null;
        }
        // Each header is null-checked on its own: a row with a user agent but a NULL referrer
        // gives StreamHeaders(agent, null).
        return new StreamHeaders(_stmt.isNull(0) ? null : _stmt.getText(0), _stmt.isNull(1) ? null : _stmt.getText(1));
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Flow<List<VodItemEntity>> observeRecentlyAdded(final ContentKind kind, final int limit) {
    // The limit is a bound parameter, so every re-run of the flow reuses the same binding.
    final RoomRawQuery _query = new RoomRawQuery("SELECT * FROM vod_items WHERE kind = ? ORDER BY addedAt DESC LIMIT ?", (Function1) (_s) -> {
      final SQLiteStatement _stmt = (SQLiteStatement) _s;
      _stmt.bindText(1, __ContentKind_enumToString(kind));
      _stmt.bindLong(2, limit);
      return Unit.INSTANCE;
    });
    return OperationKt.createFlow(__db, false, new String[]{"vod_items"}, (Function1<SQLiteConnection, List<VodItemEntity>>) (_connection) -> __readItems(_connection, _query));
  }

  @Override
  @NonNull
  public Flow<List<VodItemEntity>> observeRecentlyAddedFor(final ContentKind kind, final Long sourceId, final int limit) {
    // The source id fills both placeholders of "? IS NULL OR sourceId = ?"; null keeps every source.
    final RoomRawQuery _query = new RoomRawQuery("SELECT * FROM vod_items WHERE kind = ? AND (? IS NULL OR sourceId = ?) ORDER BY addedAt DESC LIMIT ?", (Function1) (_s) -> {
      final SQLiteStatement _stmt = (SQLiteStatement) _s;
      // The shared binder fills placeholders 1 to 3, which leaves 4 for the limit.
      new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, kind, sourceId, (byte) 24).invoke(_stmt);
      _stmt.bindLong(4, limit);
      return Unit.INSTANCE;
    });
    return OperationKt.createFlow(__db, false, new String[]{"vod_items"}, (Function1<SQLiteConnection, List<VodItemEntity>>) (_connection) -> __readItems(_connection, _query));
  }

  @Override
  @NonNull
  public PagingSource<Integer, VodItemEntity> pagingRecentlyAddedFor(final ContentKind kind, final Long sourceId) {
    // With no LIMIT in the SQL, the shared binder alone is the binding function; the paging source
    // adds each page's limit and offset.
    return __paging(new RoomRawQuery("SELECT * FROM vod_items WHERE kind = ? AND (? IS NULL OR sourceId = ?) ORDER BY addedAt DESC", (Function1) new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, kind, sourceId, (byte) 24)));
  }

  @Override
  @NonNull
  public PagingSource<Integer, VodItemEntity> pagingRecentlyAddedExcludingFor(final ContentKind kind, final Long sourceId,
      final List<Long> excludedCategoryIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM vod_items WHERE kind = ? AND (? IS NULL OR sourceId = ?) AND (categoryId IS NULL OR categoryId NOT IN (");
    // One placeholder is appended per excluded id, so the SQL text changes with the list size.
    TextKt.appendPlaceholders(excludedCategoryIds.size(), _stringBuilder);
    _stringBuilder.append(")) ORDER BY addedAt DESC");
    return __paging(new RoomRawQuery(_stringBuilder.toString(), (Function1) (_s) -> {
      final SQLiteStatement _stmt = (SQLiteStatement) _s;
      new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, kind, sourceId, (byte) 24).invoke(_stmt);
      // Placeholders 1 to 3 are taken by kind and the source id, so ids start at 4: with ids [7,
      // 9], 7 binds at 4 and 9 at 5.
      int _argIndex = 4;
      for (Long _id : excludedCategoryIds) {
        _stmt.bindLong(_argIndex, _id);
        _argIndex++;
      }
      return Unit.INSTANCE;
    }));
  }

  @Override
  @NonNull
  public PagingSource<Integer, VodItemEntity> pagingRecentlyAdded(final ContentKind kind) {
    // There is no source filter, so kind is the only placeholder.
    return __paging(new RoomRawQuery("SELECT * FROM vod_items WHERE kind = ? ORDER BY addedAt DESC", (Function1) (_s) -> {
      ((SQLiteStatement) _s).bindText(1, __ContentKind_enumToString(kind));
      return Unit.INSTANCE;
    }));
  }

  @Override
  @NonNull
  public PagingSource<Integer, VodItemEntity> pagingRecentlyAddedExcluding(final ContentKind kind, final List<Long> excludedCategoryIds) {
    // Items without a category are kept; NOT IN alone would drop them because NULL never matches.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM vod_items WHERE kind = ? AND (categoryId IS NULL OR categoryId NOT IN (");
    TextKt.appendPlaceholders(excludedCategoryIds.size(), _stringBuilder);
    _stringBuilder.append(")) ORDER BY addedAt DESC");
    // In this SQL kind is placeholder 1 and the excluded ids take 2 onward; the tagged binder
    // receives both kind and the list to fill them.
    return __paging(new RoomRawQuery(_stringBuilder.toString(), (Function1) new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, kind, excludedCategoryIds, (byte) 25)));
  }

  @Override
  public Object countBySource(final long sourceId, @NonNull final Continuation<? super Integer> $completion) {
    // Counts rows of every kind through tag 0 of the shared helper.
    return FileSystemsKt.performSuspending(__db, true, false, new VodDaoImplLambda0(sourceId, this, (byte) 0), $completion);
  }

  /** Paging over vod_items; each page runs the query with Room's LIMIT and OFFSET added. */
  private PagingSource<Integer, VodItemEntity> __paging(final RoomRawQuery _query) {
    return new PagingByCategorySource<VodItemEntity>(_query, this, __db, new String[]{"vod_items"}) {
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery limitOffsetQuery, final int itemCount,
          @NonNull final Continuation<? super List<? extends VodItemEntity>> $completion) {
        // Each page reads through __readItems with the query the paging source passes in, which
        // already carries that page's bounds.
        return FileSystemsKt.performSuspending(__db, true, false, (Function1<SQLiteConnection, List<VodItemEntity>>) (_connection) -> __readItems(_connection, limitOffsetQuery), $completion);
      }
    };
  }

  // Runs the stored binding function on the freshly prepared statement before the first step, so
  // rows are read only after every parameter is set. Each row goes through SearchDao_Impl's
  // VodItemEntity converter, and finally closes the statement even when binding or conversion
  // throws.
  private static List<VodItemEntity> __readItems(final SQLiteConnection _connection, final RoomRawQuery _query) {
    final SQLiteStatement _stmt = _connection.prepare(_query.getSql());
    try {
      _query.getBindingFunction().invoke(_stmt);
      final List<VodItemEntity> _result = new ArrayList<VodItemEntity>();
      while (_stmt.step()) {
        _result.add(SearchDao_Impl.__entityStatementConverter_comElredexCoreDatabaseEntityVodItemEntity(_stmt));
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Delegates to CategoryDao_Impl so both DAOs write and match the same string for each
  // ContentKind.
  public static String __ContentKind_enumToString(@NonNull final ContentKind _value) {
    return CategoryDao_Impl.__ContentKind_enumToString(_value);
  }

  public static ContentKind __ContentKind_stringToEnum(@NonNull final String _value) {
    return CategoryDao_Impl.__ContentKind_stringToEnum(_value);
  }
}
