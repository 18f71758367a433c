package com.elredex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elredex.core.database.entity.SourceEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to {@code sources} rows.
 */
@Dao
interface SourceDao {

    /** Every source with its channel, movie and series counts, in sort order. */
    @Query("""
        SELECT s.id AS id, s.name AS name, s.type AS type, s.lastSyncedAt AS lastSyncedAt,
          (SELECT COUNT(*) FROM channels WHERE sourceId = s.id) AS channelCount,
          (SELECT COUNT(*) FROM vod_items WHERE sourceId = s.id AND kind = 'MOVIE') AS movieCount,
          (SELECT COUNT(*) FROM vod_items WHERE sourceId = s.id AND kind = 'SERIES') AS seriesCount
        FROM sources s ORDER BY s.sortOrder, s.name
        """)
    fun observeSummaries(): Flow<List<SourceSummaryRow>>

    /**
     * Emits the full list again whenever the sources table changes, in sort order.
     */
    @Query("SELECT * FROM sources ORDER BY sortOrder, name")
    fun observeAll(): Flow<List<SourceEntity>>

    /**
     * A key conflict throws instead of replacing the existing row. The result is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(source: SourceEntity): Long

    /**
     * Rows are matched by primary key. No match changes nothing.
     */
    @Update
    suspend fun update(source: SourceEntity)

    @Query("SELECT * FROM sources ORDER BY sortOrder, name")
    suspend fun getAll(): List<SourceEntity>

    @Query("SELECT * FROM sources WHERE enabled = 1 ORDER BY sortOrder, name")
    suspend fun getEnabled(): List<SourceEntity>

    /**
     * Yields null when no row has this id.
     */
    @Query("SELECT * FROM sources WHERE id = :id")
    suspend fun getById(id: Long): SourceEntity?

    /**
     * Only lastSyncedAt changes. An unknown id updates nothing.
     */
    @Query("UPDATE sources SET lastSyncedAt = :syncedAt WHERE id = :id")
    suspend fun updateLastSynced(id: Long, syncedAt: Long)

    /**
     * Deleting an id that does not exist is a no-op.
     */
    @Query("DELETE FROM sources WHERE id = :id")
    suspend fun delete(id: Long)
}
