package com.elredex.core.database.dao

import com.elredex.core.database.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * Profile ids are longs. insert returns the new id, and delete returns the number of rows removed.
 */
interface ProfileDao {
    fun observeAll(): Flow<List<ProfileEntity>>

    suspend fun getAll(): List<ProfileEntity>

    suspend fun getById(id: Long): ProfileEntity?

    suspend fun insert(profile: ProfileEntity): Long

    suspend fun update(id: Long, name: String, isKid: Boolean)

    suspend fun delete(id: Long): Int

    /**
     * Takes a profileId and is a separate call from delete, which takes the profile's own id.
     */
    suspend fun deleteProgress(profileId: Long)
}
