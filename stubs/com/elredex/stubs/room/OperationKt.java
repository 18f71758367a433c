/*
 * Stands in for the holder R8 gave Room's FlowUtil.createFlow: the DAO code calls it as
 * OperationKt.createFlow with blocks typed on the connection class Room hands them.
 */
package com.elredex.stubs.room;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class OperationKt {
    private OperationKt() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Flow createFlow(RoomDatabase db, boolean inTransaction, String[] tableNames, Function1 block) {
        return FlowUtil.createFlow(db, inTransaction, tableNames, block);
    }
}
