/*
 * Stands in for the holder R8 gave Room's SQLiteStatementUtil.columnIndexOf: the raw-query
 * converters call it as Room.columnIndexOf and get -1 for a column the result lacks.
 */
package com.elredex.stubs.room;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class Room {
    private Room() {}

    public static int columnIndexOf(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.columnIndexOf(statement, name);
    }
}
