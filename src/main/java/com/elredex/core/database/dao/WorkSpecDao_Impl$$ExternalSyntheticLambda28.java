/*
 * Runs one single-parameter SQL statement against the connection passed to invoke. classId fixes
 * which statement runs, and value is always the parameter bound at index 1. invoke dispatches on
 * classId to shared helpers, and each helper prepares, binds, steps and closes its own statement:
 * count reads one integer, change runs a write, channels and reminders map every row, and program
 * maps the current row. The two final fields are the only state, so an instance can be invoked
 * repeatedly and each call prepares a fresh statement.
 */
package com.elredex.core.database.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;

import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.EpgProgramEntity;
import com.elredex.core.database.entity.ProfileEntity;
import com.elredex.core.database.entity.ReminderEntity;
import com.elredex.stubs.room.Trace;
import com.elredex.stubs.room.WindowCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Statements of several DAOs that take one long argument; classId picks the statement. Reads
 * return the mapped row (null when absent) or a list, counts an Integer, deletes that report
 * nothing Unit.
 */
public final class WorkSpecDao_Impl$$ExternalSyntheticLambda28 implements Function1 {
    // 9 and 13 channel by id, 10 channel count of a source, 11 EPG ids of a source, 12 channels of
    // a category, 14 programme by id, 15 programmes ended before, 16 programme count of a source,
    // 21 profile by id, 22 a profile's progress, 23 profile delete, 24 reminders older than,
    // 25 upcoming reminders, 26 reminder delete by programme, 27 reminder by programme
    public final byte classId;
    /**
     * The only bound parameter, and its meaning follows classId. It is a row id for 9, 13, 14, 21
     * and 23, a sourceId for 10, 11 and 16, and a categoryId for 12. It is a profileId for 22, a
     * programId for 26 and the default, and a millisecond cutoff for 15, 24 and 25.
     */
    public final long value;

    public WorkSpecDao_Impl$$ExternalSyntheticLambda28(long value, byte classId) {
        this.value = value;
        this.classId = classId;
    }

    /** The DAO argument is not stored. */
    public WorkSpecDao_Impl$$ExternalSyntheticLambda28(long value, Object dao, byte classId) {
        this.value = value;
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SupportSQLiteConnection, or the cast throws before any statement
        // is prepared.
        SupportSQLiteConnection connection = (SupportSQLiteConnection) obj;
        switch (this.classId) {
            // Both 9 and 13 run the same lookup and return the first mapped row, or null when
            // nothing matches.
            case 9:
            case 13: {
                List<ChannelEntity> rows = channels(connection, "SELECT * FROM channels WHERE id = ?");
                return rows.isEmpty() ? null : rows.get(0);
            }
            case 10:
                return count(connection, "SELECT COUNT(*) FROM channels WHERE sourceId = ?");
            case 11: {
                // DISTINCT together with IS NOT NULL means repeated ids collapse and channels
                // without one add nothing. For example, channels with epgChannelId A, A and null
                // give a one-element list.
                SQLiteStatement stmt = connection.prepare("SELECT DISTINCT epgChannelId FROM channels WHERE sourceId = ? AND epgChannelId IS NOT NULL");
                try {
                    stmt.bindLong(1, this.value);
                    List<String> result = new ArrayList<>();
                    while (stmt.step()) {
                        result.add(stmt.getText(0));
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            case 12:
                return channels(connection, "SELECT * FROM channels WHERE categoryId = ? ORDER BY sortOrder, name");
            // This case steps once and maps only the current row, so no list is built.
            case 14: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM epg_programs WHERE id = ?");
                try {
                    stmt.bindLong(1, this.value);
                    return stmt.step() ? program(stmt) : null;
                } finally {
                    stmt.close();
                }
            }
            // The comparison is strict, so a programme whose endMs equals value is kept. The
            // changed-row count is returned as an Integer.
            case 15:
                return change(connection, "DELETE FROM epg_programs WHERE endMs < ?");
            case 16:
                return count(connection, "SELECT COUNT(*) FROM epg_programs WHERE sourceId = ?");
            case 21: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM profiles WHERE id = ?");
                try {
                    stmt.bindLong(1, this.value);
                    if (!stmt.step()) {
                        return null;
                    }
                    // isKids is read as an integer and any nonzero value becomes true, so a stored
                    // 1 gives true and 0 gives false.
                    return new ProfileEntity(stmt.getLong(Trace.getColumnIndexOrThrow(stmt, "id")), stmt.getText(Trace.getColumnIndexOrThrow(stmt, "name")), ((int) stmt.getLong(Trace.getColumnIndexOrThrow(stmt, "isKids"))) != 0);
                } finally {
                    stmt.close();
                }
            }
            // Cases 22, 24 and 26 discard the change count and return Unit, while 15 and 23 return
            // it.
            case 22:
                change(connection, "DELETE FROM watch_progress WHERE profileId = ?");
                return Unit.INSTANCE;
            case 23:
                return change(connection, "DELETE FROM profiles WHERE id = ?");
            // With value 1000, a reminder at startMs 1000 survives this delete and is returned by
            // case 25, whose query uses >=. So the two cases split reminders at the same cutoff
            // without overlap.
            case 24:
                change(connection, "DELETE FROM reminders WHERE startMs < ?");
                return Unit.INSTANCE;
            case 25:
                return reminders(connection, "SELECT * FROM reminders WHERE startMs >= ? ORDER BY startMs");
            case 26:
                change(connection, "DELETE FROM reminders WHERE programId = ?");
                return Unit.INSTANCE;
            // Any classId not listed above, including 27, lands here. LIMIT 1 caps the list, so
            // the first element or null is returned.
            default: {
                List<ReminderEntity> rows = reminders(connection, "SELECT * FROM reminders WHERE programId = ? LIMIT 1");
                return rows.isEmpty() ? null : rows.get(0);
            }
        }
    }

    private Integer count(SupportSQLiteConnection connection, String sql) {
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            stmt.bindLong(1, this.value);
            // COUNT(*) yields one row, so the 0 fallback applies only if step reports no row. The
            // long is cast to int before boxing.
            return stmt.step() ? (int) stmt.getLong(0) : 0;
        } finally {
            stmt.close();
        }
    }

    /** Runs a write and returns the number of rows it changed. */
    private Integer change(SupportSQLiteConnection connection, String sql) {
        // The statement is stepped once and its own result is ignored. The count is read from the
        // connection after the step, before the statement closes.
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            stmt.bindLong(1, this.value);
            stmt.step();
            return WindowCompat.getTotalChangedRows(connection);
        } finally {
            stmt.close();
        }
    }

    /**
     * Each row is mapped with SearchDao_Impl's channel converter, so column handling matches that
     * DAO. No match gives an empty list, never null.
     */
    private List<ChannelEntity> channels(SupportSQLiteConnection connection, String sql) {
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            stmt.bindLong(1, this.value);
            List<ChannelEntity> result = new ArrayList<>();
            while (stmt.step()) {
                result.add(SearchDao_Impl.__entityStatementConverter_comElredexCoreDatabaseEntityChannelEntity(stmt));
            }
            return result;
        } finally {
            stmt.close();
        }
    }

    /**
     * Reads only the row the statement is on, so the caller must have stepped successfully first,
     * as case 14 does.
     */
    private static EpgProgramEntity program(SQLiteStatement stmt) {
        return SearchDao_Impl.__entityStatementConverter_comElredexCoreDatabaseEntityEpgProgramEntity(stmt);
    }

    private List<ReminderEntity> reminders(SupportSQLiteConnection connection, String sql) {
        SQLiteStatement stmt = connection.prepare(sql);
        try {
            stmt.bindLong(1, this.value);
            // Column positions are looked up by name once, before the loop, and reused for every
            // row. The six values go to ReminderEntity by position.
            int idIndex = Trace.getColumnIndexOrThrow(stmt, "id");
            int programIdIndex = Trace.getColumnIndexOrThrow(stmt, "programId");
            int channelIdIndex = Trace.getColumnIndexOrThrow(stmt, "channelId");
            int titleIndex = Trace.getColumnIndexOrThrow(stmt, "title");
            int channelNameIndex = Trace.getColumnIndexOrThrow(stmt, "channelName");
            int startMsIndex = Trace.getColumnIndexOrThrow(stmt, "startMs");
            List<ReminderEntity> result = new ArrayList<>();
            while (stmt.step()) {
                result.add(new ReminderEntity(stmt.getLong(idIndex), stmt.getLong(programIdIndex), stmt.getLong(channelIdIndex), stmt.getText(titleIndex), stmt.getText(channelNameIndex), stmt.getLong(startMsIndex)));
            }
            return result;
        } finally {
            stmt.close();
        }
    }
}
