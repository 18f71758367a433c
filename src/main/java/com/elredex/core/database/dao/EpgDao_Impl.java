/*
 * Implements EpgDao for the epg_programs table by turning each call into a connection action and
 * handing it to FileSystemsKt.performSuspending, or to OperationKt.createFlow for the observe
 * methods. Simple statements live in small action objects picked by a byte selector. The queries
 * with a variable-length IN list build their SQL here and pass it, with the placeholder count, to
 * InWindowQuery or NowPlayingQuery, which bind the values and map the rows. Write calls pass the
 * flag pair (false, true) and reads pass (true, false). The static CatchupType converter at the
 * end is shared with SportEventsQuery, which maps joined channel rows.
 */
package com.elredex.core.database.dao;

import com.elredex.stubs.room.TextKt;
import androidx.room.RoomDatabase;
import com.elredex.stubs.room.OperationKt;

import com.elredex.stubs.room.FileSystemsKt;

import com.elredex.core.database.entity.EpgProgramEntity;
import com.elredex.core.database.fts.FtsSchemaAction;
import com.elredex.core.model.CatchupType;
import androidx.room.EntityUpsertAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

public final class EpgDao_Impl implements EpgDao {
  /**
   * Shared by every DAO method; actions never hold a connection themselves but receive one in
   * invoke through performSuspending or createFlow.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor from an insert adapter and an update adapter, each picked by a
   * byte selector; the lambda in upsertAll is given this DAO instance together with the program
   * list.
   */
  public final EntityUpsertAdapter<EpgProgramEntity> __upsertAdapterOfEpgProgramEntity;

  public EpgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfEpgProgramEntity = new EntityUpsertAdapter<EpgProgramEntity>(new DaoInsertAdapter((byte) 14), new DaoUpdateAdapter((byte) 4));
  }

  @Override
  public Object upsertAll(final List<EpgProgramEntity> programs, Continuation<? super Unit> $completion) {
    // The lambda's own return value is not passed on, because apart from the suspended case the
    // method reports Unit.
    final Object _result = FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, programs, (byte)20), $completion);
    // COROUTINE_SUSPENDED has to be handed back unchanged so the caller is resumed later;
    // returning Unit at this point instead would end the call before the write had run.
    if (_result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return _result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object deleteStale(final long sourceId, final long currentToken,
      Continuation<? super Integer> $completion) {
    // Selector 0 makes EpgStatementAction delete rows of sourceId whose syncToken differs from
    // currentToken, so with currentToken 7 a row of that source tagged 6 is removed and one tagged
    // 7 stays; the Integer result is whatever that branch returns.
    final EpgStatementAction _action_1 = new EpgStatementAction((byte)0, sourceId, (long)currentToken);
    return FileSystemsKt.performSuspending(__db, false, true, _action_1, $completion);
  }

  @Override
  public Object deleteEndedBefore(final long nowMs, Continuation<? super Integer> $completion) {
    // The SQL for this delete lives in the action picked by selector 15, which receives nowMs as
    // its only argument.
    return FileSystemsKt.performSuspending(__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda28((long)nowMs, (byte)15), $completion);
  }

  @Override
  public Object getInWindow(final List<String> epgChannelIds, final long fromMs, final long toMs,
      Continuation<? super List<EpgProgramEntity>> $completion) {
    // The IN list gets one placeholder per channel id, so the SQL is rebuilt on every call rather
    // than kept as a constant string.
    final StringBuilder _stringBuilder_inWindow = new StringBuilder();
    _stringBuilder_inWindow.append("\n");
    _stringBuilder_inWindow.append("        SELECT * FROM epg_programs\n");
    _stringBuilder_inWindow.append("        WHERE epgChannelId IN (");
    final int _inputSize_inWindow = epgChannelIds.size();
    TextKt.appendPlaceholders(_inputSize_inWindow, _stringBuilder_inWindow);
    // fromMs later binds to endMs > ? and toMs to startMs < ?, which keeps every program
    // overlapping the window: for a window of 1000 to 2000, a program from 900 to 1100 qualifies,
    // while one from 2000 to 2100 does not, because its start is not below 2000.
    _stringBuilder_inWindow.append(") AND endMs > ");
    _stringBuilder_inWindow.append("?");
    _stringBuilder_inWindow.append(" AND startMs < ");
    _stringBuilder_inWindow.append("?");
    _stringBuilder_inWindow.append("\n");
    _stringBuilder_inWindow.append("        ORDER BY epgChannelId, startMs");
    _stringBuilder_inWindow.append("\n");
    _stringBuilder_inWindow.append("        ");
    final String _sql_inWindow = _stringBuilder_inWindow.toString();
    // The list size travels with the SQL so that InWindowQuery knows the two time values bind
    // right after the last channel id.
    final InWindowQuery _action_2 = new InWindowQuery(_sql_inWindow, epgChannelIds, (int)_inputSize_inWindow, (long)fromMs, (long)toMs);
    return FileSystemsKt.performSuspending(__db, true, false, _action_2, $completion);
  }

  @Override
  public Flow<List<EpgProgramEntity>> observeUpcomingForChannel(final String epgChannelId,
      final long fromMs, final int limit) {
    final String[] _inputEntities = new String[]{"epg_programs"};
    final UpcomingForChannelQuery _action_3 = new UpcomingForChannelQuery(epgChannelId, fromMs, (int)limit);
    // The table list names what the returned flow is tied to; epg_programs is the only table this
    // query reads.
    return OperationKt.createFlow(__db, false, _inputEntities, _action_3);
  }

  @Override
  public Object count(Continuation<? super Integer> $completion) {
    // Counting is done by the action picked by selector 5; this method adds no SQL of its own.
    final FtsSchemaAction _action_5 = new FtsSchemaAction((byte)5);
    return FileSystemsKt.performSuspending(__db, true, false, _action_5, $completion);
  }

  @Override
  public Object countBySource(final long sourceId,
      Continuation<? super Integer> $completion) {
    // The per-source count runs in the action picked by selector 16, with sourceId as its single
    // argument.
    return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28((long)sourceId, (byte)16), $completion);
  }

  @Override
  public Flow<List<ChannelProgramRow>> observeSportEvents(final long fromMs, final long toMs,
      final int limit, final long favoriteProfileId) {
    // All three tables read by SportEventsQuery are listed, including favorites, which the query
    // uses only for ordering.
    final String[] _inputEntities = new String[]{"epg_programs", "channels", "favorites"};
    final SportEventsQuery _action_6 = new SportEventsQuery(fromMs, toMs, favoriteProfileId, (int)limit, this);
    return OperationKt.createFlow(__db, false, _inputEntities, _action_6);
  }

  @Override
  public Object getById(final long id, Continuation<? super EpgProgramEntity> $completion) {
    // The lookup runs in the action picked by selector 14 with id as its argument, so what an
    // unknown id returns is decided there.
    return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28((long)id, (byte)14), $completion);
  }

  @Override
  public Object getForChannelBetween(final String epgChannelId, final long fromMs, final long toMs,
      Continuation<? super List<EpgProgramEntity>> $completion) {
    // Arguments reach VodDaoStatement in the order fromMs, toMs, epgChannelId, unlike the
    // channel-first order of this method's signature.
    return FileSystemsKt.performSuspending(__db, true, false, new VodDaoStatement(fromMs, toMs, epgChannelId), $completion);
  }

  @Override
  public Object getNowPlaying(final List<String> epgChannelIds, final long nowMs,
      Continuation<? super List<EpgProgramEntity>> $completion) {
    final StringBuilder _stringBuilder_nowPlaying = new StringBuilder();
    _stringBuilder_nowPlaying.append("\n");
    _stringBuilder_nowPlaying.append("        SELECT * FROM epg_programs\n");
    _stringBuilder_nowPlaying.append("        WHERE epgChannelId IN (");
    final int _inputSize_nowPlaying = epgChannelIds.size();
    TextKt.appendPlaceholders(_inputSize_nowPlaying, _stringBuilder_nowPlaying);
    // nowMs is bound to both comparisons, which makes the interval half-open: a program from 1000
    // to 2000 is playing at 1000 and at 1999 but not at 2000, so a program ending at 2000 and the
    // next one starting at 2000 do not both match at 2000.
    _stringBuilder_nowPlaying.append(") AND startMs <= ");
    _stringBuilder_nowPlaying.append("?");
    _stringBuilder_nowPlaying.append(" AND endMs > ");
    _stringBuilder_nowPlaying.append("?");
    // Unlike getInWindow, this SQL has no ORDER BY clause.
    _stringBuilder_nowPlaying.append("\n");
    _stringBuilder_nowPlaying.append("        ");
    final String _sql_nowPlaying = _stringBuilder_nowPlaying.toString();
    final NowPlayingQuery _action_7 = new NowPlayingQuery(_sql_nowPlaying, epgChannelIds, (int)_inputSize_nowPlaying, (long)nowMs);
    return FileSystemsKt.performSuspending(__db, true, false, _action_7, $completion);
  }

  /**
   * Maps stored catchup text to CatchupType by exact, case-sensitive match. "shift" or any other
   * unknown text throws IllegalArgumentException, and a null argument throws NullPointerException,
   * because Java's switch on a String calls hashCode on it.
   */
  public static CatchupType __CatchupType_stringToEnum(final String _value) {
    switch (_value) {
      case "NONE": {
        return CatchupType.NONE;
      }
      case "DEFAULT": {
        return CatchupType.DEFAULT;
      }
      case "APPEND": {
        return CatchupType.APPEND;
      }
      case "SHIFT": {
        return CatchupType.SHIFT;
      }
      case "FLUSSONIC": {
        return CatchupType.FLUSSONIC;
      }
      case "XTREAM": {
        return CatchupType.XTREAM;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
