package com.elredex.core.database.dao

import com.elredex.core.database.entity.ChannelEntity
import com.elredex.core.database.entity.ChannelImport
import kotlinx.coroutines.flow.Flow

/**
 * Suspend methods return their result; methods returning Flow are not suspending.
 */
interface ChannelDao {
    fun observeVisible(): Flow<List<ChannelEntity>>

    fun observeByCategory(categoryId: Long): Flow<List<ChannelEntity>>

    fun observeById(id: Long): Flow<ChannelEntity?>

    suspend fun getById(id: Long): ChannelEntity?

    /**
     * Both lookups take a list of keys and return a list of entities. Ids are longs here, while
     * EPG ids are strings.
     */
    suspend fun getByIds(ids: List<Long>): List<ChannelEntity>

    suspend fun getByEpgIds(epgIds: List<String>): List<ChannelEntity>

    suspend fun upsertImports(imports: List<ChannelImport>)

    suspend fun setHidden(id: Long, hidden: Boolean)

    suspend fun countBySource(sourceId: Long): Int

    suspend fun deleteStale(sourceId: Long, before: Long): Int

    suspend fun epgIdsForSource(sourceId: Long): List<String>

    /**
     * Channels with the EPG id [epgChannelId] other than [excludeId]; limit caps the size of the
     * returned list.
     */
    suspend fun alternativesFor(epgChannelId: String, excludeId: Long, sourceId: Long, limit: Int): List<ChannelEntity>
}
