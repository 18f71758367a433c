/*
 * Room DAO for per-profile playback positions in watch_progress, whose rows are keyed by profileId
 * and contentKey, so each read, delete and upsert addresses one profile's entry for one item.
 */
package com.elredex.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.elredex.core.database.entity.WatchProgressEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchProgressDao {
    /**
     * Inserts a new row or updates the existing one with the same profileId and contentKey, so an
     * item keeps one entry per profile.
     */
    @Upsert
    suspend fun upsert(entry: WatchProgressEntity)

    @Query("SELECT * FROM watch_progress WHERE profileId = :profileId AND contentKey = :contentKey")
    suspend fun get(profileId: Long, contentKey: String): WatchProgressEntity?

    /**
     * Only started, unfinished rows appear here; newest come first.
     */
    @Query("SELECT * FROM watch_progress WHERE profileId = :profileId AND completed = 0 AND positionMs > 0 ORDER BY updatedAt DESC LIMIT :limit")
    fun observeContinueWatching(profileId: Long, limit: Int): Flow<List<WatchProgressEntity>>

    @Query("DELETE FROM watch_progress WHERE profileId = :profileId AND contentKey = :contentKey")
    suspend fun delete(profileId: Long, contentKey: String)

    @Query("DELETE FROM watch_progress WHERE profileId = :profileId")
    suspend fun deleteForProfile(profileId: Long)

    /**
     * Each key becomes its own bound parameter, so the list size is bounded by SQLite's
     * per-statement parameter limit.
     */
    @Query("SELECT * FROM watch_progress WHERE profileId = :profileId AND contentKey IN (:contentKeys)")
    fun observeByKeys(profileId: Long, contentKeys: List<String>): Flow<List<WatchProgressEntity>>
}
