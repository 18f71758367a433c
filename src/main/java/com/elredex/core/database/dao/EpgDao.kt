/*
 * Declares storage for EPG programme rows: bulk upserts, reads by id or by channel id over a time
 * window, counts and stale-row deletion, plus Flows for upcoming programmes and sport events.
 */
package com.elredex.core.database.dao

import com.elredex.core.database.entity.EpgProgramEntity
import kotlinx.coroutines.flow.Flow

/**
 * Suspend methods return their result; the observe methods return a Flow instead.
 */
interface EpgDao {
    suspend fun upsertAll(programs: List<EpgProgramEntity>)

    suspend fun getById(id: Long): EpgProgramEntity?

    suspend fun getForChannelBetween(channelId: String, from: Long, to: Long): List<EpgProgramEntity>

    fun observeUpcomingForChannel(channelId: String, from: Long, limit: Int): Flow<List<EpgProgramEntity>>

    suspend fun count(): Int

    suspend fun countBySource(sourceId: Long): Int

    suspend fun deleteStale(sourceId: Long, before: Long): Int

    suspend fun deleteEndedBefore(cutoff: Long): Int

    suspend fun getInWindow(channelIds: List<String>, fromMs: Long, toMs: Long): List<EpgProgramEntity>

    suspend fun getNowPlaying(channelIds: List<String>, nowMs: Long): List<EpgProgramEntity>

    /**
     * Rows pair a channel with a programme; LiveRepository drops other sources and flags the
     * profile's favourites before exposing them.
     */
    fun observeSportEvents(fromMs: Long, toMs: Long, limit: Int, referenceMs: Long): Flow<List<ChannelProgramRow>>
}
