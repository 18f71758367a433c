/*
 * Exercises StreamRecorder and RecordingStore against a local server: following an HLS master
 * playlist to its best variant and copying segments as the live window moves, copying a raw TS
 * stream, refusing an AES-128 playlist, keeping the bytes when a recording is cancelled, and
 * listing a recording created while the store is still loading. The record helper runs one
 * recording to completion and stops it through the third callback once enough bytes are written.
 * It captures the detected container and the byte count through the other callbacks.
 */
package com.elredex.core.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.ts.TsExtractor
import com.elredex.core.player.StreamServer.Companion.tsPacket
import com.elredex.core.player.engine.StreamTypeProbe
import com.elredex.core.player.recording.ProtectedStreamException
import com.elredex.core.player.recording.RecordedContainer
import com.elredex.core.player.recording.RecordingRequest
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.core.player.recording.RecordingStore
import com.elredex.core.player.recording.StreamRecorder
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val server = StreamServer()
    private val client = OkHttpClient()
    /**
     * One recorder on Dispatchers.IO with the app context, shared by every test in the class.
     */
    private val recorder = StreamRecorder(client, StreamTypeProbe(client, Dispatchers.IO), RuntimeEnvironment.getApplication(), Dispatchers.IO)

    @After
    fun stop() = server.close()

    /**
     * Two packets with PID 0x100 plus the variant, both filled with the sequence number, so each
     * 376-byte segment shows which variant and sequence it came from.
     */
    private fun segment(variant: Int, sequence: Int) = tsPacket(0x100 + variant, sequence) + tsPacket(0x100 + variant, sequence)

    /** Records [path] until [stopAfterBytes] are written; returns the bytes and the container. */
    private fun record(path: String, stopAfterBytes: Long): Pair<ByteArray, RecordedContainer?> = runBlocking {
        val out = ByteArrayOutputStream()
        var written = 0L
        var container: RecordedContainer? = null
        // endAtMs is 1_000, which the third callback below returns once stopAfterBytes are written
        // (0 before), and that is how the helper makes record return.
        val request = RecordingRequest(1, "Channel", server.base + path, "Agent/1", null, endAtMs = 1_000)
        // The callbacks capture the container the recorder detects and the running count of bytes
        // written.
        recorder.record(request, out, { if (written >= stopAfterBytes) 1_000L else 0L }, { container = it }, { written = it })
        out.toByteArray() to container
    }

    @Test
    fun hlsLiveRecordingTakesTheBestVariantSegmentBySegment() {
        server.serveText("/master.m3u8", "application/vnd.apple.mpegurl") {
            "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2500000\nhigh/index.m3u8\n"
        }
        // Shared by both variant contexts, but only the high playlist advances it.
        var reloads = 0
        for (variant in listOf("low", "high")) {
            server.serveText("/$variant/index.m3u8", "application/vnd.apple.mpegurl") {
                // A live window of three segments that moves on by one on every reload.
                val first = if (variant == "high") reloads++ else 0
                "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:$first\n" +
                    (first until first + 3).joinToString("") { "#EXTINF:1.0,\nseg$it.ts\n" }
            }
            // Six segments per variant, enough for the windows the recording reaches.
            for (sequence in 0 until 6) {
                server.serve("/$variant/seg$sequence.ts", "video/mp2t") { segment(if (variant == "high") 2 else 1, sequence) }
            }
        }

        // Stops after 3 * 376 bytes, three segments.
        val (bytes, container) = record("/master.m3u8", stopAfterBytes = 3 * 376L)
        // Joins at the last two segments of the first window, then takes the new one.
        assertArrayEquals(segment(2, 1) + segment(2, 2) + segment(2, 3), bytes)
        assertEquals(RecordedContainer.TS, container)
        // Feeds the recording to media3's TsExtractor to confirm it sniffs as a transport stream.
        val input = DefaultExtractorInput(ByteArrayDataSource(bytes).apply { open(DataSpec(Uri.EMPTY)) }, 0, C.LENGTH_UNSET.toLong())
        assertTrue(TsExtractor().sniff(input))
    }

    @Test
    fun rawTsIsCopiedAndEncryptedHlsIsRefused() {
        val packets = tsPacket(0x100, 1) + tsPacket(0x100, 2) + tsPacket(0x100, 3)
        server.serve("/live.ts", "video/mp2t") { packets }
        // Stops after exactly the three packets served.
        val (bytes, container) = record("/live.ts", stopAfterBytes = packets.size.toLong())
        assertArrayEquals(packets, bytes)
        assertEquals(RecordedContainer.TS, container)

        server.serveText("/locked.m3u8", "application/vnd.apple.mpegurl") {
            "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-KEY:METHOD=AES-128,URI=\"key\"\n#EXTINF:2.0,\nseg0.ts\n"
        }
        // runCatching keeps the exception so its type can be checked and its text shown if the
        // check fails.
        val refused = runCatching { record("/locked.m3u8", stopAfterBytes = 1) }.exceptionOrNull()
        assertTrue(refused.toString(), refused is ProtectedStreamException)
    }

    @Test
    fun aStoppedRecordingKeepsWhatItRead() = runBlocking {
        val packets = tsPacket(0x100, 1) + tsPacket(0x100, 2) + tsPacket(0x100, 3)
        server.serve("/live.ts", "video/mp2t") { packets }
        val out = ByteArrayOutputStream()
        var written = 0L
        val request = RecordingRequest(1, "Channel", server.base + "/live.ts", "Agent/1", null, endAtMs = 1_000)
        // Launched on IO so the test coroutine can poll written; the third callback always returns
        // 0, so only cancellation ends this recording.
        val recording = launch(Dispatchers.IO) { recorder.record(request, out, { 0L }, {}, { written = it }) }
        // The stream ends after one read and the recorder waits to reopen it; stopping it there
        // is what the recording service does when the user stops.
        while (written < packets.size) delay(20)
        // Cancelling while the recorder waits must leave every byte already written in out.
        recording.cancelAndJoin()
        assertArrayEquals(packets, out.toByteArray())
    }

    @Test
    fun aRecordingStartedWhileTheStoreLoadsIsListed() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // An entry that can't be read until the test writes to it holds the store's first load mid-way.
        val held = File(context.filesDir, "recordings").apply { mkdirs() }.resolve("held.json")
        // mkfifo makes held.json a named pipe, so a reader blocks until the test writes into it;
        // exit code 0 confirms it was created, which needs a system with mkfifo.
        assertEquals(0, ProcessBuilder("mkfifo", held.path).start().waitFor())
        // A separate pool so the test can tell from activeCount when the store's work has stopped.
        val pool = Executors.newCachedThreadPool() as ThreadPoolExecutor
        val store = RecordingStore(context, pool.asCoroutineDispatcher())
        // create runs on IO while the store's first load is still blocked on the pipe.
        val created = async(Dispatchers.IO) { store.create(RecordingRequest(7, "News", server.base + "/live.ts", null, null, 0)) }
        // A second entry in the directory means create has written its recording beside the pipe.
        while (store.directory.list()!!.size < 2) delay(10)
        // Writing into the pipe unblocks the load.
        held.writeText("{}")
        val recording = created.await()
        // Waits for the pool to go idle so the first load has finished.
        while (pool.activeCount > 0) delay(10)
        // The finished load must not drop the created recording: the list holds exactly it, and
        // held.json adds nothing.
        assertEquals(listOf(recording), store.recordings.value)
        assertEquals(RecordingStatus.RECORDING, store.get(recording.id)!!.status)
        pool.shutdown()
    }
}
