package com.elredex.mobile.di

import android.os.Looper
import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.elredex.core.data.sync.SourceSyncWorker
import com.elredex.core.player.download.C0reDownloadService
import com.elredex.mobile.`DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
import com.elredex.mobile.ElreDexApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The application as Robolectric starts it, with the app's own component. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
class AppComponentTest {
    private val app = ApplicationProvider.getApplicationContext<ElreDexApp>()

    @Test
    fun startsAndHandsOutWorkingSingletons() = runBlocking {
        val component = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
        // onCreate's fields come from the component's scoped bindings.
        assertSame(component.userPreferencesRepositoryProvider.get(), app.preferences)
        assertSame(component.syncSchedulerProvider.get(), app.syncScheduler)
        val profiles = component.profileRepositoryProvider.get()
        assertSame(profiles, component.profileRepositoryProvider.get())
        // The repository writes and reads through the app's database.
        profiles.create("Kids", isKids = true)
        assertTrue(profiles.profiles.first().any { it.name == "Kids" && it.isKids })
    }

    @Test
    fun workManagerCreatesTheSyncWorkerThroughTheAppFactory() {
        // On a device the application's process name defaults to its package name, and
        // WorkManager's scheduler runs work only in that process; Robolectric leaves it unset.
        app.applicationInfo.processName = app.packageName
        // WorkManager is created once per process, from the application's configuration; one
        // left by an earlier test's application would carry that application's factory.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        val workManager = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.from(SourceSyncWorker::class.java)
        workManager.enqueue(request)
        var info = workManager.getWorkInfoById(request.id).get()
        val deadline = System.currentTimeMillis() + 20_000
        while (info?.state?.isFinished != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = workManager.getWorkInfoById(request.id).get()
        }
        // WorkManager's default factory cannot build SourceSyncWorker (it has no (Context,
        // WorkerParameters) constructor): a run that succeeds was created by the app's factory.
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
    }

    @Test
    fun downloadServiceRunsTheAppsDownloadManager() {
        val component = app.generatedComponent() as `DaggerElreDexApp_HiltComponents_SingletonC$SingletonCImpl`
        val request = DownloadRequest.Builder("movie:1", Uri.parse("http://127.0.0.1:9/movie.mp4")).build()
        val controller = Robolectric.buildService(C0reDownloadService::class.java,
            DownloadService.buildAddDownloadIntent(app, C0reDownloadService::class.java, request, false))
        val service = controller.create().startCommand(0, 1).get()
        val downloads = component.offlineDownloadManagerProvider.get()
        assertSame(downloads, service.offlineDownloads)
        val deadline = System.currentTimeMillis() + 10_000
        while (downloads.downloadManager.currentDownloads.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The add-download command reached the app's manager.
        assertEquals(listOf("movie:1"), downloads.downloadManager.currentDownloads.map { it.request.id })
    }
}
