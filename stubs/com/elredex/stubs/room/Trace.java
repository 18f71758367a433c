/*
 * Stands in for the holder R8 gave Room's statement helper: the database code calls
 * Room's SQLiteStatementUtil.getColumnIndexOrThrow as Trace.getColumnIndexOrThrow.
 */
package com.elredex.stubs.room;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class Trace {
    private Trace() {}

    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
