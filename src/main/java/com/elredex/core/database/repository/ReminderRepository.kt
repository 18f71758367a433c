/*
 * Looks up a program's reminder through the DAO and converts the result into the core Reminder
 * model, giving null when the lookup finds nothing.
 */
package com.elredex.core.database.repository

import com.elredex.core.database.dao.ReminderDao
import com.elredex.core.model.Reminder

class ReminderRepository(val reminderDao: ReminderDao) {

    suspend fun get(programId: Long): Reminder? =
        reminderDao.getByProgram(programId)?.let {
            // Each field is copied over unchanged; nothing is computed or defaulted here.
            Reminder(
                id          = it.id,
                programId   = it.programId,
                channelId   = it.channelId,
                title       = it.title,
                channelName = it.channelName,
                startMs     = it.startMs
            )
        }

}
