package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.elredex.core.database.entity.SourceEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Access to {@code source} rows.
 */
@Dao
public interface SourceDao {

    /** All sources, newest first. */
    @Query("SELECT id, name, type, url, epgUrl, isEnabled, lastSynced, addedAt, userAgent, referrer FROM source ORDER BY id DESC")
    Flow<List<SourceSummary>> observeSummaries();

    /**
     * Emits the full list again whenever the source table changes, largest id first.
     */
    @Query("SELECT * FROM source ORDER BY id DESC")
    Flow<List<SourceEntity>> observeAll();

    /**
     * A key conflict throws instead of replacing the existing row. The result is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Object insert(@NonNull SourceEntity source, @NonNull Continuation<? super Long> $completion);

    /**
     * Rows are matched by primary key. No match changes nothing.
     */
    @Update
    Object update(@NonNull SourceEntity source, @NonNull Continuation<? super Unit> $completion);

    @Query("SELECT * FROM source ORDER BY id DESC")
    Object getAll(@NonNull Continuation<? super List<SourceEntity>> $completion);

    @Query("SELECT * FROM source WHERE isEnabled = 1 ORDER BY id DESC")
    Object getEnabled(@NonNull Continuation<? super List<SourceEntity>> $completion);

    /**
     * Yields null when no row has this id.
     */
    @Query("SELECT * FROM source WHERE id = :id")
    Object getById(long id, @NonNull Continuation<? super SourceEntity> $completion);

    /**
     * Only lastSynced changes. An unknown id updates nothing.
     */
    @Query("UPDATE source SET lastSynced = :syncedAt WHERE id = :id")
    Object updateLastSynced(long id, long syncedAt, @NonNull Continuation<? super Unit> $completion);

    /**
     * Deleting an id that does not exist is a no-op.
     */
    @Query("DELETE FROM source WHERE id = :id")
    Object delete(long id, @NonNull Continuation<? super Unit> $completion);
}
