/*
 * Declares reminder storage keyed by programme id: suspend calls insert, look up and delete, and
 * two Flows stream reminded programme ids and upcoming reminders.
 */
package com.elredex.core.database.dao

import com.elredex.core.database.entity.ReminderEntity
import kotlinx.coroutines.flow.Flow

interface ReminderDao {
    suspend fun insert(reminder: ReminderEntity): Long
    suspend fun getByProgram(programId: Long): ReminderEntity?
    suspend fun deleteByProgram(programId: Long)
    suspend fun deleteOlderThan(now: Long)
    fun observeProgramIds(): Flow<List<Long>>
    fun observeUpcoming(now: Long): Flow<List<ReminderEntity>>
}
