/*
 * Builds minimal ISO BMFF init and media segments byte by byte, serves them with a DASH manifest
 * from a local StreamServer, and records that manifest through DashRecorder into memory. The
 * recording must come out as one fragmented MP4. Both inits are merged into a single moov, the
 * audio track id is renumbered so it no longer clashes with video, and the fragments follow in
 * order. Fmp4Merger's box walker reads the result back, and media3's FragmentedMp4Extractor must
 * accept it. A manifest that declares ContentProtection is refused with ProtectedStreamException.
 */
package com.elredex.core.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import com.elredex.core.player.recording.DashRecorder
import com.elredex.core.player.recording.Fmp4Merger
import com.elredex.core.player.recording.ProtectedStreamException
import com.elredex.core.player.recording.RecordedContainer
import com.elredex.core.player.recording.RecordingRequest
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashRecordingTest {
    private val server = StreamServer()

    @After
    fun stop() = server.close()

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val payload = parts.fold(ByteArray(0)) { all, part -> all + part }
        // A box is a 4-byte size that counts its own 8-byte header, then the 4-character type,
        // then the payload. ByteBuffer writes the size big-endian by default, as ISO BMFF
        // requires.
        return ByteBuffer.allocate(8 + payload.size).putInt(8 + payload.size).put(type.toByteArray()).put(payload).array()
    }

    /** A full box of version 0: the flags word, [trackId] where the box keeps it, zero padding. */
    private fun full(type: String, size: Int, idAt: Int = -1, trackId: Int = 0) =
        box(type, ByteBuffer.allocate(size).apply { if (idAt >= 0) putInt(idAt, trackId) }.array())

    /**
     * ftyp carries brand iso6, minor version 0 and iso6 again as a compatible brand. In a
     * version-0 mvhd payload next_track_ID sits at offset 96 and is set to trackId + 1, tkhd keeps
     * the id at offset 12 and trex at offset 4. The handler type is copied to box offset 16, which
     * is payload offset 8, after the version/flags word and pre_defined.
     */
    private fun init(trackId: Int, handler: String) = box("ftyp", "iso6".toByteArray(), ByteArray(4), "iso6".toByteArray()) +
        box(
            "moov",
            full("mvhd", 100, idAt = 96, trackId = trackId + 1),
            box("trak", full("tkhd", 84, idAt = 12, trackId = trackId), box("mdia", full("hdlr", 24).also { handler.toByteArray().copyInto(it, 16) })),
            box("mvex", full("trex", 24, idAt = 4, trackId = trackId)),
        )

    /**
     * A segment is styp, then a moof whose traf holds a tfhd with the track id at payload offset
     * 4, then an 8-byte mdat filled with data, so video and audio payloads can be told apart.
     */
    private fun segment(trackId: Int, data: Int) = box("styp", "msdh".toByteArray(), ByteArray(4)) +
        box("moof", full("mfhd", 8), box("traf", full("tfhd", 8, idAt = 4, trackId = trackId))) + box("mdat", ByteArray(8) { data.toByte() })

    /**
     * protection is placed inside the video AdaptationSet. Each set lists one init and one
     * 2-second media segment.
     */
    private fun mpd(protection: String = "") = """
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT2S" minBufferTime="PT1S">
          <Period>
            <AdaptationSet contentType="video" mimeType="video/mp4">$protection
              <Representation id="v" codecs="avc1.64001f" bandwidth="900000" width="640" height="360">
                <SegmentList duration="2" timescale="1"><Initialization sourceURL="v/init.mp4"/><SegmentURL media="v/1.m4s"/></SegmentList>
              </Representation>
            </AdaptationSet>
            <AdaptationSet contentType="audio" mimeType="audio/mp4">
              <Representation id="a" codecs="mp4a.40.2" bandwidth="128000">
                <SegmentList duration="2" timescale="1"><Initialization sourceURL="a/init.mp4"/><SegmentURL media="a/1.m4s"/></SegmentList>
              </Representation>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    private fun record(path: String): Pair<ByteArray, RecordedContainer?> = runBlocking {
        val out = ByteArrayOutputStream()
        var container: RecordedContainer? = null
        // use flushes and closes the BufferedOutputStream before out is read. endAtMs =
        // Long.MAX_VALUE sets no end time, and the container reported through the callback is
        // captured.
        BufferedOutputStream(out).use { buffered ->
            DashRecorder(OkHttpClient()).record(
                RecordingRequest(1, "Channel", server.base + path, null, null, endAtMs = Long.MAX_VALUE),
                buffered, { 0L }, { container = it }, {},
            )
        }
        out.toByteArray() to container
    }

    @Test
    fun videoAndAudioInitsAreMergedIntoOneMoovAndAudioIsRenumbered() {
        server.serveText("/live.mpd", "application/dash+xml") { mpd() }
        // Both inits number their only track 1.
        server.serve("/v/init.mp4", "video/mp4") { init(1, "vide") }
        server.serve("/a/init.mp4", "audio/mp4") { init(1, "soun") }
        server.serve("/v/1.m4s", "video/mp4") { segment(1, 0x11) }
        server.serve("/a/1.m4s", "audio/mp4") { segment(1, 0x22) }

        val (bytes, container) = record("/live.mpd")
        assertEquals(RecordedContainer.MP4, container)
        val top = Fmp4Merger.boxes(bytes, 0, bytes.size)
        // The video fragment comes before the audio fragment, each as a moof followed by an mdat.
        assertEquals(listOf("ftyp", "moov", "moof", "mdat", "moof", "mdat"), top.map { it.type })

        val moov = Fmp4Merger.boxes(bytes, top[1].payloadStart, top[1].end)
        assertEquals(listOf("mvhd", "trak", "trak", "mvex"), moov.map { it.type })
        // Video keeps track 1, and the audio trak is renumbered from 1 to 2.
        assertEquals(listOf(1, 2), moov.filter { it.type == "trak" }.map { Fmp4Merger.trackId(bytes, it) })
        // next_track_ID is at payload offset 96, which is 8 + 96 = 104 from the box start, and
        // must be 3 once two tracks exist.
        assertEquals(3, Fmp4Merger.readInt(moov[0].start + 104, bytes))
        val trex = Fmp4Merger.boxes(bytes, moov[3].payloadStart, moov[3].end)
        // Each trex keeps its track id 12 bytes into the box: 8 bytes of header plus 4 bytes of
        // version/flags.
        assertEquals(listOf(1, 2), trex.map { Fmp4Merger.readInt(it.start + 12, bytes) })
        // The audio fragment now points at track 2; styp boxes are gone.
        fun tfhdTrack(moof: Fmp4Merger.Box): Int {
            val traf = Fmp4Merger.boxes(bytes, moof.payloadStart, moof.end).first { it.type == "traf" }
            // tfhd is the first box in traf, and its track id also sits 12 bytes into the box.
            return Fmp4Merger.readInt(Fmp4Merger.boxes(bytes, traf.payloadStart, traf.end).first().start + 12, bytes)
        }
        assertEquals(listOf(1, 2), listOf(tfhdTrack(top[2]), tfhdTrack(top[4])))

        val input = DefaultExtractorInput(ByteArrayDataSource(bytes).apply { open(DataSpec(Uri.EMPTY)) }, 0, C.LENGTH_UNSET.toLong())
        // sniff reads the leading boxes and must accept the bytes as fragmented MP4.
        assertTrue(FragmentedMp4Extractor().sniff(input))
    }

    @Test
    fun protectedManifestIsRefused() {
        server.serveText("/drm.mpd", "application/dash+xml") {
            mpd("""<cenc:ContentProtection xmlns:cenc="urn:mpeg:cenc:2013" schemeIdUri="urn:mpeg:dash:mp4protection:2011"/>""")
        }
        val refused = runCatching { record("/drm.mpd") }.exceptionOrNull()
        // refused.toString() becomes the failure message, so a failure shows what was thrown
        // instead.
        assertTrue(refused.toString(), refused is ProtectedStreamException)
    }
}
