/*
 * Runs each stream recording as a coroutine inside one foreground service and keeps a single
 * summary notification in step with them. An ACTION_START intent becomes a RecordingRequest;
 * startRecording creates the store entry, registers its Job and title, streams bytes through the
 * recorder and always ends in onRecordingFinished. The jobs and titles maps are the shared state:
 * the stop actions and onTimeout cancel entries in jobs, and stopIfIdle reads them to either
 * refresh the notification or stop the service. After onTimeout, timedOut hands stopping to
 * stopRecording, which waits for every cancelled job first.
 */
package com.elredex.core.player.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.elredex.mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Foreground service that runs every stream recording. One notification summarises all
 * concurrent recordings.
 */
@AndroidEntryPoint
class RecordingService : Hilt_RecordingService() {

    /**
     * Holds the recording entries and their media files; its entry list is updated in place as
     * bytes arrive.
     */
    @Inject
    lateinit var store: RecordingStore

    @Inject
    lateinit var recorder: StreamRecorder

    /**
     * Its _active map links each channelId to the recording id currently running for it.
     */
    @Inject
    lateinit var controller: RecordingController

    /* Scope for recording work; cancelled in onDestroy. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Cancelling the scope cancels every running recording, and each one still finishes through
     * its NonCancellable finally block.
     */
    override fun onDestroy() { scope.cancel(); super.onDestroy() }
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Each call refreshes or drops the foreground state, so the service never stays foreground
     * with nothing to record.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                // Foreground is entered before the URL is checked, because a service started for
                // the foreground must call startForeground promptly even when the request turns
                // out to be invalid.
                startInForeground()
                val request =
                    intent.getStringExtra(EXTRA_URL)?.takeIf { it.isNotBlank() }?.let {
                        RecordingRequest(
                            channelId  = intent.getLongExtra(EXTRA_CHANNEL, 0L),
                            title      = intent.getStringExtra(EXTRA_TITLE) ?: "",
                            url        = it,
                            userAgent  = intent.getStringExtra(EXTRA_USER_AGENT),
                            referrer   = intent.getStringExtra(EXTRA_REFERRER),
                            endAtMs    = intent.getLongExtra(EXTRA_END_TS, 0L),
                        )
                    }
                // A missing or blank URL starts nothing and falls back to stopIfIdle, which stops
                // the service if nothing else is recording.
                if (request != null) scope.launch { startRecording(this@RecordingService, request) } else stopIfIdle()
            }
            ACTION_STOP -> {
                val id = intent.getStringExtra(EXTRA_ID)
                // cancel() returns Unit, so the result is non-null only when an id was given and a
                // job exists for it; an unknown id or no id leads to stopIfIdle instead.
                val cancelled = id?.let { jobs[it]?.cancel() } != null
                if (cancelled) Unit else stopIfIdle()
            }
            ACTION_STOP_ALL -> { for (j in jobs.values.toList()) j.cancel(); stopIfIdle() }
            else -> stopIfIdle()
        }
        // A killed process is not restarted, so recordings are not resumed automatically.
        return START_NOT_STICKY
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        // The system ended the foreground time budget: stop every recording and tell the user.
        timedOut = true
        // This is captured before cancelling, so the notice below appears only when something was
        // actually recording.
        val activeBeforeTimeout = jobs.isNotEmpty()
        for (j in jobs.values.toList()) j.cancel()
        if (activeBeforeTimeout) {
            val nm = getSystemService(NotificationManager::class.java)
            if (nm != null) {
                // Makes sure the notification channel exists.
                buildNotification()
                // A separate id, NOTIFICATION_ID + 1, keeps this auto-cancel notice visible after
                // the foreground notification is removed.
                nm.notify(
                    NOTIFICATION_ID + 1,
                    NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.presence_video_online)
                        .setContentTitle(getString(R.string.recording_timeout_title))
                        .setContentText(getString(R.string.recording_timeout_text))
                        .setAutoCancel(true)
                        .build(),
                )
            }
        }
        // Stopping waits for the cancelled jobs to write their final entries; timedOut keeps those
        // finishes from restarting the foreground.
        scope.launch { stopRecording(startId) }
        // With nothing recording, the service stops right away instead of waiting on the launched
        // coroutine.
        if (!activeBeforeTimeout) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(startId)
        }
    }

    /**
     * Start a recording and run it to completion.
     */
    private suspend fun startRecording(service: RecordingService,
        req: RecordingRequest) {
        // Wrapping the current context exposes this coroutine's own Job, which is stored so that
        // ACTION_STOP can cancel this recording alone.
        val scope = CoroutineScope(coroutineContext)
        val recording = service.store.create(req)
        service.titles[recording.id] = recording.title
        service.controller._active.update { it + (req.channelId to recording.id) }
        service.jobs[recording.id] = scope.coroutineContext[Job]!!
        // Refreshes the notification so it lists the newly added title.
        service.startInForeground()

        // COMPLETED is kept for both a normal end and a cancellation; only the two catch branches
        // below change it.
        var status = RecordingStatus.COMPLETED
        var error: String? = null
        var container = RecordedContainer.TS
        try {
            // The output is buffered in 262144-byte chunks and closed by use, even on failure.
            val out = service.store.mediaFile(recording).outputStream().buffered(262144)
            out.use {
                service.recorder.record(req, it,
                    onContainer = { c -> container = c },
                    onProgress = { bytes -> service.onProgress(recording, bytes) })
            }
        } catch (e: CancellationException) {
            // Cancellation is not rethrown; the recording is finished with its current status.
        } catch (e: ProtectedStreamException) {
            status = RecordingStatus.PROTECTED
        } catch (e: Exception) {
            status = RecordingStatus.FAILED
            // The message is cut to 200 characters; for example, an exception with a null message
            // is stored as its simple class name, such as "IOException".
            error = e.message?.take(200) ?: e.javaClass.simpleName
        } finally {
            // NonCancellable lets the final write run even though this coroutine is already
            // cancelled when it is stopped.
            withContext(NonCancellable) {
                service.onRecordingFinished(recording, status, error, container, req)
            }
        }
    }

    /** Shows the bytes written so far in the recording's entry. */
    private fun onProgress(recording: Recording, bytes: Long) {
        // Only the entry with the matching id gets the new sizeBytes; every other entry is kept as
        // it is.
        store._recordings.update { list -> list.map { if (it.id == recording.id) it.copy(sizeBytes = bytes) else it } }
    }

    /**
     * Stores the final entry (the media file renamed to the container's extension), drops the
     * recording from the running ones and stops the service when nothing else records.
     */
    private fun onRecordingFinished(
        recording: Recording,
        status: RecordingStatus,
        error: String?,
        container: RecordedContainer,
        req: RecordingRequest,
    ) {
        // The final name is always the recording id plus the extension reported by onContainer, or
        // the TS default if it never reported one.
        val fileName = "${recording.id}.${container.extension}"
        // The file is renamed only when the name differs, and the size below is read from the new
        // name.
        if (fileName != recording.fileName) store.mediaFile(recording).renameTo(File(store.directory, fileName))
        val finished = recording.copy(
            endedAt = System.currentTimeMillis(),
            status = status,
            fileName = fileName,
            sizeBytes = File(store.directory, fileName).length(),
            error = error,
        )
        store.write(finished)
        // The job is removed before stopIfIdle, so that check sees this recording as gone.
        jobs.remove(recording.id)
        titles.remove(recording.id)
        controller._active.update { active -> active.filterValues { it != recording.id } }
        // After a timeout the service is stopped by stopRecording, so a finish must not refresh
        // the foreground notification.
        if (!timedOut) stopIfIdle()
    }

    /** Waits for the cancelled recordings to wind down, then stops the service. */
    private suspend fun stopRecording(startId: Int) {
        // A snapshot is joined because each finishing recording removes itself from jobs while
        // this waits.
        jobs.values.toList().joinAll()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf(startId)
    }

    /**
     * Builds the summary notification from the current [titles]; creates the channel
     * on first use.
     */
    fun buildNotification(): Notification {
        // The channel is created only if it is not registered yet, so repeated calls are cheap and
        // leave user changes to the channel untouched.
        val nm = getSystemService(NotificationManager::class.java)
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.recording_channel_name),
                NotificationManager.IMPORTANCE_LOW,
            ).apply { description = getString(R.string.recording_channel_description) }
            nm.createNotificationChannel(channel)
        }

        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent for Stop all
        // across refreshes.
        val stopAll = PendingIntent.getService(
            this, 0,
            Intent(this, RecordingService::class.java).setAction(ACTION_STOP_ALL),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // When no titles are registered yet, for example on the early startInForeground call in
        // ACTION_START, a preparing text is shown instead.
        val names = titles.values.joinToString(", ").ifEmpty {
            getString(R.string.recording_preparing)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.presence_video_online)
            .setContentTitle(
                resources.getQuantityString(
                    R.plurals.recording_active,
                    titles.size.coerceAtLeast(1), titles.size.coerceAtLeast(1),
                ),
            )
            .setContentText(names)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .addAction(0, getString(R.string.recording_stop_all), stopAll)
            .build()
    }

    /** Puts the service in the foreground with the current summary notification. */
    private fun startInForeground() {
        val notification = buildNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Both branches declare the data sync foreground type.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }
    }

    /** Stops the service when nothing records, otherwise refreshes the notification. */
    private fun stopIfIdle() {
        // Stopping happens only when no job is registered; otherwise the notification is rebuilt
        // with the current titles.
        if (jobs.isEmpty()) { stopForeground(STOP_FOREGROUND_REMOVE); stopSelf() }
        else startInForeground()
    }

    // ---- State --------------------------------------------------------------------------

    private val jobs: LinkedHashMap<String, Job> = LinkedHashMap()

    /** channelKey.toString() -> display title for notification. */
    private val titles: LinkedHashMap<String, String> = LinkedHashMap()

    /** True once the system's foreground time limit ran out. */
    private var timedOut = false

    companion object {
        private const val CHANNEL_ID = "c0re_recordings"
        private const val NOTIFICATION_ID = 4301

        /**
         * These actions are the intents onStartCommand handles; any other or missing action only
         * triggers stopIfIdle.
         */
        const val ACTION_START        = "com.elredex.recording.START"
        const val ACTION_STOP         = "com.elredex.recording.STOP"
        const val ACTION_STOP_ALL     = "com.elredex.recording.STOP_ALL"

        /**
         * Missing channel or end extras default to 0L, and a missing title defaults to an empty
         * string.
         */
        const val EXTRA_CHANNEL       = "channel"
        const val EXTRA_TITLE         = "title"
        const val EXTRA_URL           = "url"
        const val EXTRA_ID            = "id"
        const val EXTRA_USER_AGENT    = "ua"
        const val EXTRA_REFERRER      = "referrer"
        const val EXTRA_END_TS        = "end"
    }

}
