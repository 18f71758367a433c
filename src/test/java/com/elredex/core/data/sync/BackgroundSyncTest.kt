/*
 * Robolectric tests of background source sync through WorkManager. One test checks that
 * SyncScheduler keeps a single periodic unique work whose interval and constraints follow each
 * choice. The other runs SourceSyncWorker through the Hilt worker factory against a local file
 * server. Each test first calls workManager(), which replaces the process's WorkManager with one
 * that runs on a single thread. The shared SyncHarness is closed after each test.
 */
package com.elredex.core.data.sync

import android.app.Application
import android.os.Looper
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.elredex.core.datastore.SyncInterval
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.core.model.WidgetUpdater
import com.elredex.stubs.servers.FileStandIn
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundSyncTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own harness.
     */
    private val h = SyncHarness()

    @After
    fun close() = h.close()

    /** WorkManager on one background thread, so its steps run in order; [factory] creates the workers. */
    private fun workManager(factory: WorkerFactory? = null): WorkManager {
        // The same single thread serves as both executor and task executor, so work steps cannot
        // interleave.
        val thread = Executors.newSingleThreadExecutor()
        val config = Configuration.Builder().setExecutor(thread).setTaskExecutor(thread)
            .setDefaultProcessName(Application.getProcessName())
        // With a null factory, the configuration keeps WorkManager's default worker factory.
        factory?.let(config::setWorkerFactory)
        // A fresh instance for each test: WorkManager keeps one per process.
        WorkManagerImpl.setDelegate(WorkManagerImpl(h.context, config.build()))
        return WorkManager.getInstance(h.context)
    }

    @Test
    fun schedulerEnqueuesUpdatesAndCancelsThePeriodicSync() {
        val work = workManager()
        val scheduler = SyncScheduler(h.context)
        // single() fails if there is no work or more than one, so each check also proves apply
        // keeps exactly one work under the name.
        fun info() = work.getWorkInfosForUniqueWork("c0re-source-sync").get().single()

        // With H6 and true the work repeats every 6 hours and needs an unmetered network and a
        // battery that is not low. With false, the work only needs a connected network.
        scheduler.apply(SyncInterval.H6, true)
        val first = info()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        assertEquals(TimeUnit.HOURS.toMillis(6), first.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.UNMETERED, first.constraints.requiredNetworkType)
        assertTrue(first.constraints.requiresBatteryNotLow())

        // A new choice updates the same work in place.
        scheduler.apply(SyncInterval.H24, false)
        val second = info()
        assertEquals(first.id, second.id)
        assertEquals(TimeUnit.HOURS.toMillis(24), second.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, second.constraints.requiredNetworkType)

        // OFF cancels the work rather than removing it, so its info still exists with state
        // CANCELLED.
        scheduler.apply(SyncInterval.OFF, false)
        assertEquals(WorkInfo.State.CANCELLED, info().state)
    }

    @Test
    fun workerSyncsTheSourceItIsGiven() = runBlocking {
        val dir: File = Files.createTempDirectory("worker").toFile()
        // A playlist with one entry, so a successful sync yields exactly one channel.
        File(dir, "list.m3u").writeText("#EXTM3U\n#EXTINF:-1,News One\nhttp://127.0.0.1/news.ts\n")
        // use stops the file server when the block ends, whether the test passes or fails.
        FileStandIn(dir).start().use { files ->
            val id = h.secrets.add(SourceConfig(name = "Home", type = SourceType.M3U, url = "${files.baseUrl}/list.m3u"))
            // The app's HiltWorkerFactory, fed the worker's assisted factory as the DI component feeds it.
            val assisted = WorkerAssistedFactory { context, params -> SourceSyncWorker(context, params, h.repository, WidgetUpdater.None.INSTANCE) }
            // The factory looks up the assisted factory by the worker's class name, so the key
            // must match SourceSyncWorker's name.
            val work = workManager(
                WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
                    mapOf(SourceSyncWorker::class.java.name to Provider<WorkerAssistedFactory<out ListenableWorker>> { assisted }),
                ),
            )
            val request = OneTimeWorkRequestBuilder<SourceSyncWorker>()
                .setInputData(workDataOf(SourceSyncWorker.KEY_SOURCE_ID to id))
                .build()
            work.enqueue(request)
            var state = work.getWorkInfoById(request.id).get()!!.state
            // The loop polls every 50 ms for up to 10 seconds.
            val deadline = System.currentTimeMillis() + 10_000
            while (!state.isFinished && System.currentTimeMillis() < deadline) {
                // WorkManager hands some steps to the main thread.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                state = work.getWorkInfoById(request.id).get()!!.state
            }
            // If the deadline passes first, the state is still unfinished and this assertion
            // fails.
            assertEquals(WorkInfo.State.SUCCEEDED, state)
            // The single playlist entry must have been stored as one channel of this source.
            assertEquals(1, h.db.channelDao().countBySource(id))
        }
    }
}
