/*
 * Stands in for the holder R8 gave Room's DBUtil.performSuspending: the DAO code calls it as
 * FileSystemsKt.performSuspending with blocks typed on the connection class Room hands them.
 */
package com.elredex.stubs.room;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FileSystemsKt {
    private FileSystemsKt() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object performSuspending(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block, Continuation continuation) {
        return DBUtil.performSuspending(db, isReadOnly, inTransaction, block, continuation);
    }
}
