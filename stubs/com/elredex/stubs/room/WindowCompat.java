/*
 * Stands in for the holder R8 gave Room's connection helper: the database code calls
 * Room's SQLiteConnectionUtil.getTotalChangedRows as WindowCompat.getTotalChangedRows.
 */
package com.elredex.stubs.room;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

public final class WindowCompat {
    private WindowCompat() {}

    public static int getTotalChangedRows(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
