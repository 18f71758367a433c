/*
 * Implements download-record data access over a RoomDatabase. Each operation wraps its SQL work in
 * a block and hands it, with this DAO's database, to performSuspending, or to createFlow for
 * observation. Writes return Unit unless the call suspends, in which case the coroutine suspension
 * marker is passed back to the caller. The two static converters store DownloadState as its
 * constant name and read it back, and updateProgress uses the writer on its state argument.
 */
package com.elredex.core.database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;
import com.elredex.stubs.room.OperationKt;

import com.elredex.stubs.room.FileSystemsKt;

import com.elredex.core.database.entity.DownloadEntity;
import com.elredex.core.database.fts.FtsSchemaAction;
import com.elredex.core.model.DownloadState;
import androidx.room.EntityUpsertAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class DownloadDao_Impl implements DownloadDao {
    public final RoomDatabase __db;
    public final EntityUpsertAdapter<DownloadEntity> __upsertAdapterOfDownloadEntity;

    public DownloadDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Pairs an insert adapter with an update adapter, both bound to this DAO, for the upsert
        // path.
        this.__upsertAdapterOfDownloadEntity = new EntityUpsertAdapter<DownloadEntity>(new DaoInsertAdapter(this, (byte) 13), new DaoUpdateAdapter(this, (byte) 3));
    }

    /**
     * Writes each DownloadState as text equal to its constant name, so the column holds QUEUED,
     * PAUSED and so on; a null value throws NullPointerException from the switch before any case
     * runs.
     */
    public static String __DownloadState_enumToString(DownloadState value) {
        switch (value) {
            case QUEUED:
                return "QUEUED";
            case DOWNLOADING:
                return "DOWNLOADING";
            case PAUSED:
                return "PAUSED";
            case COMPLETED:
                return "COMPLETED";
            case FAILED:
                return "FAILED";
            case REMOVING:
                return "REMOVING";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Inverse of the writer, using an exact, case-sensitive match on the stored text, so "paused"
     * throws IllegalArgumentException instead of mapping to PAUSED.
     */
    public static DownloadState __DownloadState_stringToEnum(String value) {
        switch (value) {
            case "QUEUED":
                return DownloadState.QUEUED;
            case "DOWNLOADING":
                return DownloadState.DOWNLOADING;
            case "PAUSED":
                return DownloadState.PAUSED;
            case "COMPLETED":
                return DownloadState.COMPLETED;
            case "FAILED":
                return DownloadState.FAILED;
            case "REMOVING":
                return DownloadState.REMOVING;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    @Override
    public final Object upsert(DownloadEntity downloadEntity, Continuation<? super Unit> continuation) {
        WorkTagDao_Impl$$ExternalSyntheticLambda2 upsertBlock = new WorkTagDao_Impl$$ExternalSyntheticLambda2(this, downloadEntity, (byte) 19);
        Object performSuspending = FileSystemsKt.performSuspending(this.__db, false, true, upsertBlock, continuation);
        // If performSuspending returns COROUTINE_SUSPENDED, the caller must receive that marker in
        // order to suspend; any other result means the work finished and is reported as Unit.
        return performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : Unit.INSTANCE;
    }

    @Override
    public final Flow observeAll() {
        FtsSchemaAction queryBlock = new FtsSchemaAction(this, (byte) 4);
        // The table array names downloads as the table this flow is tied to.
        return OperationKt.createFlow(this.__db, false, new String[]{"downloads"}, queryBlock);
    }

    @Override
    public final Object get(String id, Continuation<? super DownloadEntity> continuation) {
        StringsKt__IndentKt$$ExternalSyntheticLambda0 queryBlock = new StringsKt__IndentKt$$ExternalSyntheticLambda0(id, this);
        // Unlike the writes, the result is returned as is, because it is the looked-up entity
        // rather than Unit.
        return FileSystemsKt.performSuspending(this.__db, true, false, queryBlock, continuation);
    }

    @Override
    public final Object findByContent(String contentKey, DownloadState downloadState, Continuation<? super DownloadEntity> continuation) {
        WorkTagDao_Impl$$ExternalSyntheticLambda2 queryBlock = new WorkTagDao_Impl$$ExternalSyntheticLambda2(contentKey, this, downloadState);
        // Looks up by content key and state together; the block captures both, together with this
        // DAO.
        return FileSystemsKt.performSuspending(this.__db, true, false, queryBlock, continuation);
    }

    @Override
    public final Object updateProgress(final String id, final DownloadState downloadState, final long bytesDownloaded, final long totalBytes, Continuation<? super Unit> continuation) {
        final String sql = "UPDATE downloads SET state = ?, bytesDownloaded = ?, totalBytes = ? WHERE id = ?";
        Function1 function1 = new Function1() {
            @Override
            public final Object invoke(Object obj) {
                SupportSQLiteConnection _connection = (SupportSQLiteConnection) obj;
                SQLiteStatement _stmt = _connection.prepare(sql);
                try {
                    // The placeholders are state 1, bytesDownloaded 2, totalBytes 3 and id 4.
                    _stmt.bindText(1, __DownloadState_enumToString(downloadState));
                    _stmt.bindLong(2, bytesDownloaded);
                    _stmt.bindLong(3, totalBytes);
                    _stmt.bindText(4, id);
                    _stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    // Closing in finally releases the statement even when a bind or step throws.
                    _stmt.close();
                }
            }
        };
        Object performSuspending = FileSystemsKt.performSuspending(this.__db, false, true, function1, continuation);
        return performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : Unit.INSTANCE;
    }

    @Override
    public final Object delete(String id, Continuation<? super Unit> continuation) {
        // The delete block receives only the id and a kind byte, not this DAO.
        StringsKt__IndentKt$$ExternalSyntheticLambda0 deleteBlock = new StringsKt__IndentKt$$ExternalSyntheticLambda0(id, (byte) 10);
        Object performSuspending = FileSystemsKt.performSuspending(this.__db, false, true, deleteBlock, continuation);
        return performSuspending == CoroutineSingletons.COROUTINE_SUSPENDED ? performSuspending : Unit.INSTANCE;
    }
}
