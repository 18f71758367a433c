/*
 * Runs one of five fixed two-argument statements on a connection supplied by the caller, picked by
 * classId: a stale-row delete on epg_programs, a stale-row delete on channels, a favorites count,
 * a favorites delete, and an update of sources.lastSyncedAt. firstArg and secondArg always bind to
 * placeholders 1 and 2, so what they mean depends on the branch. Each branch prepares its own
 * statement and closes it in a finally block, which releases the statement even when binding or
 * stepping throws.
 */
package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import com.elredex.stubs.room.WindowCompat;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EpgStatementAction implements Function1<SQLiteConnection, Object> {
  /**
   * Bound to placeholder 1: the sourceId for the two stale deletes, profileId for the two
   * favorites statements, and the lastSyncedAt value for the update.
   */
  private final long firstArg;

  /**
   * Bound to placeholder 2: the current sync token for the deletes, channelId for the favorites
   * statements, and the sources row id for the update.
   */
  private final long secondArg;

  // Selects which of the statements below this instance runs.
  private final byte classId;

  EpgStatementAction(final byte seed, final long firstArg, final long secondArg) {
    this.classId = seed;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  @NonNull
  public Object invoke(@NonNull final SQLiteConnection _connection) {
    switch (this.classId) {
      case 0 -> {
        // Touching the connection makes a null connection fail here with NullPointerException
        // before any SQL is prepared.
        _connection.getClass();
        final String _sql = "DELETE FROM epg_programs WHERE sourceId = ? AND syncToken != ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, firstArg);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, secondArg);
          _stmt.step();
          // The change count is read while the statement is still open, before the finally block
          // closes it.
          return WindowCompat.getTotalChangedRows(_connection);
        } finally {
          _stmt.close();
        }
      }
      case 1 -> {
        _connection.getClass();
        final String _sql_1 = "DELETE FROM channels WHERE sourceId = ? AND syncToken != ?";
        final SQLiteStatement _stmt_1 = _connection.prepare(_sql_1);
        try {
          int _argIndex_1 = 1;
          _stmt_1.bindLong(_argIndex_1, firstArg);
          _argIndex_1 = 2;
          _stmt_1.bindLong(_argIndex_1, secondArg);
          _stmt_1.step();
          return WindowCompat.getTotalChangedRows(_connection);
        } finally {
          _stmt_1.close();
        }
      }
      case 2 -> {
        _connection.getClass();
        final String _sql_2 = "SELECT COUNT(*) FROM favorites WHERE profileId = ? AND channelId = ?";
        final SQLiteStatement _stmt_2 = _connection.prepare(_sql_2);
        try {
          int _argIndex_2 = 1;
          _stmt_2.bindLong(_argIndex_2, firstArg);
          _argIndex_2 = 2;
          _stmt_2.bindLong(_argIndex_2, secondArg);
          final int _result;
          // COUNT(*) yields one row even when nothing matches, so the 0 fallback applies only if
          // step returns no row at all.
          if (_stmt_2.step()) {
            _result = (int) (_stmt_2.getLong(0));
          } else {
            _result = 0;
          }
          // The int is boxed to an Integer to serve as the Object result.
          return _result;
        } finally {
          _stmt_2.close();
        }
      }
      case 3 -> {
        _connection.getClass();
        final String _sql_3 = "DELETE FROM favorites WHERE profileId = ? AND channelId = ?";
        final SQLiteStatement _stmt_3 = _connection.prepare(_sql_3);
        try {
          int _argIndex_3 = 1;
          _stmt_3.bindLong(_argIndex_3, firstArg);
          _argIndex_3 = 2;
          _stmt_3.bindLong(_argIndex_3, secondArg);
          _stmt_3.step();
          return Unit.INSTANCE;
        } finally {
          _stmt_3.close();
        }
      }
      // Any selector other than 0 to 3, such as 4, lands in this branch, so it runs this update
      // rather than failing.
      default -> {
        _connection.getClass();
        final String _sql_4 = "UPDATE sources SET lastSyncedAt = ? WHERE id = ?";
        final SQLiteStatement _stmt_4 = _connection.prepare(_sql_4);
        try {
          int _argIndex_4 = 1;
          _stmt_4.bindLong(_argIndex_4, firstArg);
          _argIndex_4 = 2;
          _stmt_4.bindLong(_argIndex_4, secondArg);
          _stmt_4.step();
        } finally {
          _stmt_4.close();
        }
        // Unlike the delete branches, this branch returns no row count; an update that matches no
        // id still yields Unit.
        return Unit.INSTANCE;
      }
    }
  }
}
