/*
 * Runs the recording service as Android creates it and checks that a start intent records a live
 * HLS stream into the service's store and that a stop-all intent completes the entry. The local
 * server serves a playlist window that moves on each reload and two-packet segments. The test
 * sends ACTION_START through onStartCommand and waits for data, then reads the controller's map
 * from channel to recording id. It then sends ACTION_STOP_ALL and checks the finished entry and
 * its file.
 */
package com.elredex.core.player

import android.content.Intent
import android.os.Looper
import com.elredex.core.player.StreamServer.Companion.tsPacket
import com.elredex.core.player.recording.RecordingService
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.mobile.ElreDexApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
class RecordingServiceTest {
    private val server = StreamServer()

    @After
    fun stop() = server.close()

    private fun awaitMain(done: () -> Boolean) {
        // 20 seconds of wall time, with the looper advanced 20 ms and a 10 ms sleep for background
        // threads on each pass.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun startRecordsIntoTheStoreAndStopAllFinishesTheEntry() {
        var reloads = 0
        server.serveText("/live.m3u8", "application/vnd.apple.mpegurl") {
            // Each reload starts the three-segment window one later, so the recorder keeps finding
            // new segments.
            val first = reloads++
            "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:$first\n" +
                (first until first + 3).joinToString("") { "#EXTINF:1.0,\nseg$it.ts\n" }
        }
        // One context matches every path that begins with /seg, so each segment answers with two
        // 188-byte packets, 376 bytes.
        server.serve("/seg", "video/mp2t") { tsPacket(0x100, 1) + tsPacket(0x100, 2) }

        val context = RuntimeEnvironment.getApplication()
        // Created as Android creates it: the app's component injects the store, recorder and controller.
        val service = Robolectric.buildService(RecordingService::class.java).create().get()
        val store = service.store
        val controller = service.controller
        // Channel 7, a title, the playlist URL and an end time of Long.MAX_VALUE, which leaves the
        // stop intent to end the recording.
        val start = Intent(context, RecordingService::class.java).setAction(RecordingService.ACTION_START)
            .putExtra(RecordingService.EXTRA_CHANNEL, 7L).putExtra(RecordingService.EXTRA_TITLE, "News")
            .putExtra(RecordingService.EXTRA_URL, server.base + "/live.m3u8").putExtra(RecordingService.EXTRA_END_TS, Long.MAX_VALUE)
        service.onStartCommand(start, 0, 1)

        // 3 * 376 bytes is three whole segments written.
        awaitMain { store.recordings.value.singleOrNull()?.let { it.sizeBytes >= 3 * 376 } == true }
        val id = store.recordings.value.single().id
        // While recording, the controller maps channel 7 to this recording's id.
        assertEquals(mapOf(7L to id), controller.active.value)

        // A second start id, 2, after the first command's 1.
        service.onStartCommand(Intent(context, RecordingService::class.java).setAction(RecordingService.ACTION_STOP_ALL), 0, 2)
        // Waits for the status to leave RECORDING before checking that it became COMPLETED.
        awaitMain { store.recordings.value.single().status != RecordingStatus.RECORDING }
        val done = store.recordings.value.single()
        assertEquals(RecordingStatus.COMPLETED, done.status)
        assertTrue(done.isPlayable && done.fileName.endsWith(".ts"))
        // The size stored in the entry must match the bytes of the file on disk.
        assertEquals(done.sizeBytes, store.mediaFile(done).length())
        // Stopping all recordings leaves no active channel.
        assertEquals(emptyMap<Long, String>(), controller.active.value)
    }
}
