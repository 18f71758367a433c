/*
 * Runs reminder storage operations on a RoomDatabase, keyed by a program id or a time value. Each
 * suspending method wraps its argument in an action object and hands it to
 * FileSystemsKt.performSuspending with the caller's Continuation. observeProgramIds and
 * observeUpcoming instead return Flows from OperationKt.createFlow, tied to the "reminders" table
 * name. The database and insert adapter are fixed in the constructor and shared by every method.
 */
package com.elredex.core.database.dao;

import androidx.room.RoomDatabase;
import com.elredex.stubs.room.OperationKt;

import com.elredex.stubs.room.FileSystemsKt;

import com.elredex.core.database.entity.ReminderEntity;
import com.elredex.core.database.fts.FtsSchemaAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
    public final RoomDatabase __db;
    public final DaoInsertAdapter __insertAdapterOfReminderEntity;

    public ReminderDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfReminderEntity = new DaoInsertAdapter((byte) 17);
    }

    @Override
    public final Object insert(final ReminderEntity reminder, final Continuation $completion) {
        return FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, reminder, (byte) 23), $completion);
    }

    @Override
    public final Object getByProgram(final long programId, final Continuation $completion) {
        // Only this read passes true then false for the flags; insert and the two deletes pass
        // false then true.
        return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(programId, (byte) 27), $completion);
    }

    @Override
    public final Object deleteByProgram(final long programId, final Continuation $completion) {
        // Both deletes return the COROUTINE_SUSPENDED marker unchanged when the call suspends;
        // otherwise they drop the action's result and return Unit.
        Object result = FileSystemsKt.performSuspending(__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(programId, (byte) 26), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteOlderThan(final long now, final Continuation $completion) {
        Object result = FileSystemsKt.performSuspending(__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(now, (byte) 24), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Flow observeProgramIds() {
        return OperationKt.createFlow(__db, false, new String[] { "reminders" }, new FtsSchemaAction((byte) 8));
    }

    @Override
    public final Flow observeUpcoming(final long now) {
        // now is copied into the action when the Flow is built, so every later collection reuses
        // that fixed value rather than the current time. A caller that needs a later cutoff must
        // call observeUpcoming again.
        return OperationKt.createFlow(__db, false, new String[] { "reminders" }, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(now, (byte) 25));
    }
}
