/*
 * Exposes profile storage operations on a RoomDatabase. Each suspending method wraps its arguments
 * in a small action object and hands it to FileSystemsKt.performSuspending, together with the
 * database, two flags and the caller's Continuation. observeAll instead builds a Flow through
 * OperationKt.createFlow, tied to the "profiles" table name. All methods share only the database
 * held in __db and the insert adapter built once in the constructor, and the shown methods need no
 * particular call order.
 */
package com.elredex.core.database.dao;

import androidx.room.RoomDatabase;
import com.elredex.stubs.room.OperationKt;

import com.elredex.stubs.room.FileSystemsKt;

import com.elredex.core.database.entity.ProfileEntity;
import com.elredex.core.database.fts.FtsSchemaAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
    public final RoomDatabase __db;

    // Created once per DAO instance; insert passes the DAO itself to its lambda, so the lambda can
    // reach this adapter.
    public final DaoInsertAdapter __insertAdapterOfProfileEntity;

    public ProfileDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfProfileEntity = new DaoInsertAdapter((byte) 16);
    }

    @Override
    public final Object insert(final ProfileEntity profile, final Continuation $completion) {
        // Passes false then true for the two flags, as every write-style method in this class
        // does, whereas getAll and getById pass true then false.
        return FileSystemsKt.performSuspending(__db, false, true, new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, profile, (byte) 22), $completion);
    }

    @Override
    public final Object getAll(final Continuation $completion) {
        return FileSystemsKt.performSuspending(__db, true, false, new FtsSchemaAction((byte) 7), $completion);
    }

    @Override
    public final Flow observeAll() {
        return OperationKt.createFlow(__db, false, new String[] { "profiles" }, new FtsSchemaAction((byte) 6));
    }

    @Override
    public final Object getById(final long id, final Continuation $completion) {
        return FileSystemsKt.performSuspending(__db, true, false, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(id, (byte) 21), $completion);
    }

    @Override
    public final Object delete(final long id, final Continuation $completion) {
        return FileSystemsKt.performSuspending(__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(id, (byte) 23), $completion);
    }

    @Override
    public final Object update(final long id, final String username, final boolean anonymous,
            final Continuation $completion) {
        // If performSuspending suspends, it returns the COROUTINE_SUSPENDED marker, which must go
        // back unchanged so the coroutine machinery can resume the caller later. Any immediate
        // result is discarded and Unit returned, so callers never see the action's value.
        Object result = FileSystemsKt.performSuspending(__db, false, true, new ChannelOrProfileUpdate(username, anonymous, id), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteProgress(final long id, final Continuation $completion) {
        // Same suspension check as update: the marker passes through, and a completed result
        // becomes Unit.
        Object result = FileSystemsKt.performSuspending(__db, false, true, new WorkSpecDao_Impl$$ExternalSyntheticLambda28(id, (byte) 22), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
