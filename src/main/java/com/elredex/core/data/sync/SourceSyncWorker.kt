package com.elredex.core.data.sync

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.elredex.core.model.WidgetUpdater
import com.elredex.mobile.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException

/**
 * WorkManager-Entry: holt alle Quellen (oder eine via "sourceId") aktuell und
 * laesst das Launcher-Widget danach neu zeichnen.
 */
@HiltWorker
class SourceSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val repository: SourceSyncRepository,
    private val widgetUpdater: WidgetUpdater,
) : CoroutineWorker(appContext, params) {

    // Synchronisiert eine einzelne Quelle (mit EPG-Bereinigung) oder alle Quellen;
    // bei Misserfolg wird bis zu MAX_ATTEMPTS-mal erneut versucht.
    override suspend fun doWork(): Result {
        // Promotion happens before the sync so the whole run is covered by the notification. If
        // promotion fails, the sync still runs in the background.
        promoteToForeground()
        val sourceId = inputData.getLong(KEY_SOURCE_ID, 0L)
        val success = try {
            // A missing key yields 0, so any id of 0 or below syncs all sources. After a
            // single-source sync, cleanupEpg runs, but success reflects only the sync result.
            if (sourceId > 0) repository.sync(sourceId).also { repository.cleanupEpg() }
            else repository.syncAll()
        } finally {
            // Das Widget wird auch dann aktualisiert, wenn der Sync eine Ausnahme wirft.
            refreshWidget()
        }
        // runAttemptCount starts at 0. With MAX_ATTEMPTS = 3, runs 0 and 1 retry, and run 2 fails
        // because 2 + 1 < 3 is false.
        return if (success) Result.success()
        else if (runAttemptCount + 1 < MAX_ATTEMPTS) Result.retry() else Result.failure()
    }

    /** Vordergrund-Benachrichtigung fuer den laufenden Sync. */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val nm = applicationContext.getSystemService(NotificationManager::class.java)
        // The channel is created only when missing, so an existing channel keeps its settings.
        // Without a NotificationManager, the notification is still built.
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                applicationContext.getString(R.string.sync_channel_name),
                NotificationManager.IMPORTANCE_LOW,
            )
            channel.description = applicationContext.getString(R.string.sync_channel_description)
            channel.setShowBadge(false)
            nm.createNotificationChannel(channel)
        }
        val notification = Notification.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(applicationContext.getString(R.string.sync_notification_title))
            .setCategory(Notification.CATEGORY_PROGRESS)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        return ForegroundInfo(
            NOTIFICATION_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
        )
    }

    /**
     * Versetzt die Arbeit in den Vordergrund.
     *
     * Fehler duerfen den Lauf nicht abbrechen; nur ein Abbruch wird weitergereicht.
     */
    private suspend fun promoteToForeground() {
        try {
            setForeground(getForegroundInfo())
        } catch (e: CancellationException) {
            // Coroutine cancellation uses this same exception type, so stopping the worker is
            // never swallowed as an ordinary error.
            throw e
        } catch (_: Exception) {
            // Ohne Vordergrund laeuft der Sync trotzdem weiter.
        }
    }

    /** Versucht, das Widget zu aktualisieren. Fehler bleiben dabei still, ein Abbruch
     * wird weitergereicht. */
    private suspend fun refreshWidget() {
        try {
            widgetUpdater.refresh()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Das Widget bleibt dabei auf dem alten Stand.
        }
    }

    companion object {
        const val KEY_SOURCE_ID = "sourceId"
        private const val MAX_ATTEMPTS = 3
        private const val NOTIFICATION_ID = 0x5C0E
        private const val CHANNEL_ID = "c0re_sync"
    }
}
