/*
 * Wraps one of two database actions as a function that takes an open connection. Kind 0 writes a
 * category's custom sort order and returns Unit. Kind 1 reads a profile's watch records that are
 * started but not finished, newest first and capped at a limit, into a list of
 * WatchProgressEntity. The constructor fixes kind, so intValue and longValue mean sortOrder and
 * categoryId for kind 0 but limit and profileId for kind 1. Each path prepares its statement,
 * binds, steps, and closes it in finally.
 */
package com.elredex.core.database.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;
import com.elredex.stubs.room.Trace;

import com.elredex.core.database.entity.WatchProgressEntity;
import com.elredex.core.model.ProgressType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryDaoSqlFunction implements Function1 {
    // 0: update a category's custom sort order; 1: load a profile's unfinished watch progress
    public final byte kind;
    public final int intValue;
    public final long longValue;

    /**
     * Sort-order form: sets kind 0, so invoke runs the UPDATE branch.
     */
    public CategoryDaoSqlFunction(int sortOrder, long categoryId) {
        this.kind = 0;
        this.intValue = sortOrder;
        this.longValue = categoryId;
    }

    /**
     * Progress form: sets kind 1, so invoke falls through to the default branch and runs the
     * SELECT.
     */
    public CategoryDaoSqlFunction(long profileId, int limit, WatchProgressDao_Impl dao) {
        this.kind = 1;
        this.longValue = profileId;
        this.intValue = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                int sortOrder = this.intValue;
                long categoryId = this.longValue;
                String sql = "UPDATE categories SET customSortOrder = ? WHERE id = ?";
                SupportSQLiteConnection _connection = (SupportSQLiteConnection) obj;
                SQLiteStatement _stmt = _connection.prepare(sql);
                try {
                    _stmt.bindLong(1, sortOrder);
                    _stmt.bindLong(2, categoryId);
                    _stmt.step();
                    return unit;
                } finally {
                    _stmt.close();
                }
            // Any kind other than 0 reaches this query, not only 1.
            default:
                int limit = this.intValue;
                long profileId = this.longValue;
                // Only rows with completed = 0 and positionMs > 0 match, so a record at position 0
                // or marked complete is skipped; limit 5 yields at most five rows, most recently
                // updated first.
                String sql2 = "SELECT * FROM watch_progress WHERE profileId = ? AND completed = 0 AND positionMs > 0 ORDER BY updatedAt DESC LIMIT ?";
                SupportSQLiteConnection _connection2 = (SupportSQLiteConnection) obj;
                SQLiteStatement _stmt2 = _connection2.prepare(sql2);
                try {
                    _stmt2.bindLong(1, profileId);
                    _stmt2.bindLong(2, limit);
                    // Column indices are resolved once from the statement before stepping, so each
                    // row is read by position rather than by name.
                    int contentKeyIndex = Trace.getColumnIndexOrThrow(_stmt2, "contentKey");
                    int typeIndex = Trace.getColumnIndexOrThrow(_stmt2, "type");
                    int itemIdIndex = Trace.getColumnIndexOrThrow(_stmt2, "itemId");
                    int titleIndex = Trace.getColumnIndexOrThrow(_stmt2, "title");
                    int posterUrlIndex = Trace.getColumnIndexOrThrow(_stmt2, "posterUrl");
                    int streamUrlIndex = Trace.getColumnIndexOrThrow(_stmt2, "streamUrl");
                    int positionMsIndex = Trace.getColumnIndexOrThrow(_stmt2, "positionMs");
                    int durationMsIndex = Trace.getColumnIndexOrThrow(_stmt2, "durationMs");
                    int updatedAtIndex = Trace.getColumnIndexOrThrow(_stmt2, "updatedAt");
                    int completedIndex = Trace.getColumnIndexOrThrow(_stmt2, "completed");
                    int profileIdIndex = Trace.getColumnIndexOrThrow(_stmt2, "profileId");
                    List<WatchProgressEntity> result = new ArrayList<>();
                    // step returns true while a row is available; when nothing matches, result
                    // comes back as an empty list.
                    while (_stmt2.step()) {
                        String key = _stmt2.getText(contentKeyIndex);
                        ProgressType type = WatchProgressDao_Impl.__ProgressType_stringToEnum(_stmt2.getText(typeIndex));
                        long itemId = _stmt2.getLong(itemIdIndex);
                        String title = _stmt2.getText(titleIndex);
                        // posterUrl is the only column checked for NULL here, and a NULL maps to a
                        // null field.
                        String posterUrl = _stmt2.isNull(posterUrlIndex) ? null : _stmt2.getText(posterUrlIndex);
                        String streamUrl = _stmt2.getText(streamUrlIndex);
                        long positionMs = _stmt2.getLong(positionMsIndex);
                        long durationMs = _stmt2.getLong(durationMsIndex);
                        long updatedAt = _stmt2.getLong(updatedAtIndex);
                        // completed is stored as an integer, so any nonzero value reads as true.
                        boolean completed = ((int) _stmt2.getLong(completedIndex)) != 0;
                        long progressProfileId = _stmt2.getLong(profileIdIndex);
                        WatchProgressEntity item = new WatchProgressEntity(key, type, itemId, title, posterUrl, streamUrl, positionMs, durationMs, updatedAt, completed, progressProfileId);
                        result.add(item);
                    }
                    return result;
                } finally {
                    _stmt2.close();
                }
        }
    }
}
