/*
 * Schedules and cancels programme reminders. Each schedule call reads the user's lead time, saves
 * a reminder row through the repository and enqueues a one-shot WorkManager job named "reminder-"
 * plus the programme id, carrying the programme details as input data. toggle checks the
 * repository for a row and either cancels that named work and deletes the row, or schedules
 * afresh, so the row and the work item stay paired by programme id.
 */
package com.elredex.feature.livetv.reminder

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.elredex.core.database.entity.ReminderEntity
import com.elredex.core.database.repository.ReminderRepository
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.Reminder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * Schedules programme reminders via WorkManager, one unique work item per programme
 * (named "reminder-<programId>").
 */
class ReminderScheduler(private val context: Context, private val repository: ReminderRepository, private val preferences: UserPreferencesRepository) {
    suspend fun schedule(channel: Channel, program: EpgProgram) {
        val leadMinutes = preferences.preferences.first().reminderLeadMinutes
        // The job fires leadMinutes before the programme starts: start 10:30, lead 5, now 10:00
        // gives 25 minutes. If that moment has already passed, the delay is clamped to 0, so the
        // job runs at once.
        val delay = (program.startMs - TimeUnit.MINUTES.toMillis(leadMinutes.toLong()) - System.currentTimeMillis())
            .coerceAtLeast(0)
        val reminder = Reminder(
            programId = program.id,
            channelId = channel.id,
            title = program.title,
            channelName = channel.name,
            startMs = program.startMs,
        )
        repository.reminderDao.insert(
            ReminderEntity(
                reminder.id,
                reminder.programId,
                reminder.channelId,
                reminder.title,
                reminder.channelName,
                reminder.startMs,
            ),
        )
        val request = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    "programId" to program.id,
                    "channelId" to channel.id,
                    "title" to program.title,
                    "channelName" to channel.name,
                    "start" to program.startMs,
                ),
            )
            .addTag("c0re-reminder")
            .build()
        // REPLACE means scheduling the same programme again swaps out any pending job instead of
        // adding a second one.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("reminder-" + program.id, ExistingWorkPolicy.REPLACE, request)
    }

    /** Toggles: cancels an existing reminder for the programme, otherwise schedules one. */
    suspend fun toggle(channel: Channel, program: EpgProgram): Boolean {
        val programId = program.id
        val existingReminder = repository.get(programId)
        if (existingReminder != null) {
            // Uses the same unique name that schedule enqueues under; false tells the caller the
            // reminder is now off.
            WorkManager.getInstance(context).cancelUniqueWork("reminder-$programId")
            repository.reminderDao.deleteByProgram(programId)
            return false
        }
        // true tells the caller a reminder is now set.
        schedule(channel, program)
        return true
    }
}
