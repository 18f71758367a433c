package com.elredex.feature.livetv.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elredex.mobile.R
import com.elredex.mobile.link.deepLinkIntent

/**
 * Runs when a reminder scheduled by [ReminderScheduler] falls due: posts one notification for the
 * programme on the "c0re_reminders" channel that the application creates at start. Tapping it
 * opens the channel.
 */
class ReminderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val programId = inputData.getLong("programId", 0L)
        val channelId = inputData.getLong("channelId", 0L)
        val open = PendingIntent.getActivity(
            applicationContext,
            programId.toInt(),
            deepLinkIntent(applicationContext, "elredex://channel/$channelId"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(applicationContext, "c0re_reminders")
            .setSmallIcon(R.drawable.ic_shortcut_livetv)
            .setContentTitle(inputData.getString("title"))
            .setContentText(inputData.getString("channelName"))
            .setWhen(inputData.getLong("start", 0L))
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // One notification per programme: the programme id is the notification id.
        applicationContext.getSystemService(NotificationManager::class.java)
            ?.notify(programId.toInt(), notification)
        return Result.success()
    }
}
