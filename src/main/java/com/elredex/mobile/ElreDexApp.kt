package com.elredex.mobile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.StrictMode

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.crossfade
import coil3.svg.SvgDecoder

import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.crash.CrashReporter
import com.elredex.core.data.backup.BackupManager
import com.elredex.core.data.source.LegacySourceUrlMigrator
import com.elredex.core.data.sync.SyncScheduler
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.ContentResolver
import com.elredex.core.player.download.OfflineDownloadManager

import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject
import javax.net.ssl.SSLContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import okio.Path.Companion.toOkioPath

@HiltAndroidApp
class ElreDexApp : Hilt_ElreDexApp(), SingletonImageLoader.Factory, Configuration.Provider {
    // Member-injected by Hilt before onCreate runs.
    @Inject lateinit var okHttpClient: Lazy<OkHttpClient>
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var syncScheduler: SyncScheduler
    @Inject lateinit var crashReports: CrashReportStore
    @Inject lateinit var preferences: UserPreferencesRepository
    @Inject lateinit var backupManager: Lazy<BackupManager>
    @Inject lateinit var legacySourceUrlMigrator: Lazy<LegacySourceUrlMigrator>
    @Inject lateinit var contentResolver: Lazy<ContentResolver>
    @Inject lateinit var offlineDownloads: Lazy<OfflineDownloadManager>

    /** App-lifetime scope for one-shot startup work. */
    @Inject lateinit var appScope: CoroutineScope

    /** WorkManager creates its workers through Hilt's factory, so @HiltWorker workers get their dependencies. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun newImageLoader(context: Context): ImageLoader =
        ImageLoader.Builder(context)
            .components {
                // Images are fetched with the shared OkHttp client.
                add(OkHttpNetworkFetcherFactory(callFactory = { okHttpClient.get() }))
                add(SvgDecoder.Factory())
                // Also deferred: the resolver is created only when an image request reaches the
                // interceptor.
                add(SourceImageInterceptor { contentResolver.get() })
            }
            .memoryCache {
                MemoryCache.Builder()
                    .maxSizePercent(context, percent = 0.20)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache").toOkioPath())
                    .maxSizeBytes(128L * 1024 * 1024)
                    .build()
            }
            .crossfade(false)
            .build()

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate(), so nothing below may touch them before
        // this call.
        super.onCreate()
        // Only debuggable builds get StrictMode, and it only logs violations.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .penaltyLog()
                    .build()
            )
        }
        installCrashHandler(crashReports)
        ensureChannel()
        // Warms the default TLS provider off the main thread.
        appScope.launch(Dispatchers.Default) { SSLContext.getDefault() }
        // Separate coroutines, so neither startup task waits for the other.
        appScope.launch {
            offlineDownloads.get().converge()
        }
        appScope.launch {
            legacySourceUrlMigrator.get().converge()
        }
        // Undoes a restore that the end of the process interrupted, from its journal.
        appScope.launch {
            backupManager.get().recoverIfInterrupted(syncSources = true)
        }
        // Resumes an in-progress source sync on a cold start.
        appScope.launch { syncScheduler.warmupIfActive() }
        // Schedules the periodic source sync from the user's interval and Wi-Fi choice.
        appScope.launch {
            val prefs = preferences.preferences.first()
            syncScheduler.apply(prefs.backgroundSync, prefs.syncWifiOnly)
        }
    }

    /** Chains our crash handler in front of the existing (system) one so the process still dies normally. */
    private fun installCrashHandler(store: CrashReportStore) {
        // The flag is process-wide, so a second call cannot put another reporter in front of the
        // first.
        if (installed) return
        installed = true
        // Captured before replacing it so CrashReporter can hand the crash on to the previous
        // handler.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(store, previous))
    }

    /** Creates the high-importance channel reminder alarms post to. Idempotent; safe on every start. */
    private fun ensureChannel() {
        val manager = getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            "c0re_reminders",
            getString(R.string.livetv_reminder_channel_name),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = getString(R.string.livetv_reminder_channel_description)
        }
        // Re-creating an existing channel updates its name and description but keeps the
        // importance the user chose.
        manager!!.createNotificationChannel(channel)
    }

    private companion object {
        /** Set once the crash handler has been chained. */
        @Volatile private var installed = false
    }
}
