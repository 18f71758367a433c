/*
 * Keeps each profile's ordered favorite channels: toggle checks for an existing row, then either
 * deletes it or inserts a new one at the end of that profile's order, all inside one transaction.
 * observeChannels joins favorites to channels and emits them sorted by sortOrder, while observeIds
 * emits only the channel ids.
 */
package com.elredex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.elredex.core.database.entity.ChannelEntity
import com.elredex.core.database.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    @Insert
    suspend fun insert(f: FavoriteEntity)

    @Query("""
        DELETE FROM favorites
        WHERE profileId = :profileId AND channelId = :channelId""")
    suspend fun delete(profileId: Long, channelId: Long)

    @Query("SELECT COUNT(*) FROM favorites WHERE profileId = :p AND channelId = :c")
    suspend fun count(p: Long, c: Long): Int

    /**
     * The next slot is one past the highest sortOrder; with no rows MAX is null, so COALESCE gives
     * -1 and the result is 0, while a max of 4 gives 5.
     */
    @Query("SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM favorites WHERE profileId = :p")
    suspend fun nextOrder(p: Long): Int

    @Query("DELETE FROM favorites WHERE profileId = :p")
    suspend fun deleteForProfile(p: Long)

    @Query("""
        SELECT c.* FROM favorites f
        JOIN channels c ON c.id = f.channelId
        WHERE f.profileId = :profileId
        ORDER BY f.sortOrder""")
    fun observeChannels(profileId: Long): Flow<List<ChannelEntity>>

    @Query("SELECT channelId FROM favorites WHERE profileId = :profileId")
    fun observeIds(profileId: Long): Flow<List<Long>>

    /** Adds or removes the favorite; returns true when the channel is now a favorite. */
    @Transaction
    suspend fun toggle(profileId: Long, channelId: Long): Boolean {
        if (count(profileId, channelId) > 0) {
            delete(profileId, channelId)
            return false
        }
        insert(FavoriteEntity(profileId, channelId, nextOrder(profileId)))
        return true
    }
}
