/*
 * Records a DASH stream into a single fMP4 output. It loads an MPD capped at 4 MiB, rejects
 * protected or unparseable manifests, and picks the highest-bitrate fMP4 video and audio
 * representations. Their init data is written first, merged into one moov when both tracks exist.
 * It then repeatedly fetches every available segment until cancellation, the end time, or
 * completion of a static stream. Track objects keep the next segment number across live manifest
 * reloads, and the audio track ID chosen during the merge is applied to every audio segment by
 * rewriteSegment.
 */
package com.elredex.core.player.recording

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Representation
import com.elredex.core.model.UserAgents
import com.elredex.core.player.reconnect.ReconnectBackoff
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.toHttpDateOrNull
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max

/**
 * DASH(MPD)-Mitschnitt: je eine fMP4-Video- und Audiospur mit der höchsten Bitrate. Bei zwei
 * Spuren werden die Init-Segmente zu einem gemeinsamen moov zusammengeführt, danach werden die
 * Segmente fortlaufend in den Ausgabestrom geschrieben. Geschützte Streams (ContentProtection)
 * werden abgewiesen.
 */
@OptIn(UnstableApi::class)
@Singleton
internal class DashRecorder @Inject constructor(
    private val okHttpClient: OkHttpClient,
) {

    /** MPD-Abruf mit Begrenzung auf vier MiB; ohne korrekt lesbares Manifest ohne Mitschnitt. */
    private fun load(request: RecordingRequest): Loaded {
        val call = okHttpClient.newCall(httpRequestBuilder(request.url, request).build())
        call.execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val source = response.body.source()
            // request(CAP + 1) buffers at most one byte beyond the cap, so a buffer larger than
            // CAP means the body exceeds 4 MiB; otherwise the buffer already holds the whole body.
            source.request(CAP + 1)
            if (source.buffer.size > CAP) throw IOException("MPD zu groß")
            val bytes = source.buffer.readByteArray(source.buffer.size)
            val mpd = String(bytes, Charsets.UTF_8)
            // The raw text is scanned before parsing, so a ContentProtection element with any
            // namespace prefix rejects the stream even if the parsed representations carry no DRM
            // data.
            if (CONTENT_PROTECTION.matcher(mpd).find()) {
                throw ProtectedStreamException()
            }
            val httpDate = response.headers["Date"]?.toHttpDateOrNull()
            // Skew is server Date minus local time, kept only within ten minutes. A server 3 s
            // ahead gives 3000; a 15 minute gap or a missing Date header gives 0.
            val skewMs = if (httpDate == null) 0L
            else (httpDate.time - System.currentTimeMillis()).takeIf { abs(it) < 10 * 60_000L }
                ?: 0L
            return try {
                // The URL of the final response, after any redirects, is the base for resolving
                // relative BaseURLs. Any parse failure becomes UnsupportedRecordingException.
                val manifest =
                    DashManifestParser().parse(Uri.parse(response.request.url.toString()),
                        ByteArrayInputStream(bytes))
                Loaded(manifest, skewMs)
            } catch (e: IOException) {
                throw UnsupportedRecordingException("MPD nicht lesbar")
            } catch (e: Exception) {
                throw UnsupportedRecordingException("MPD nicht lesbar")
            }
        }
    }

    suspend fun record(
        request: RecordingRequest,
        output: BufferedOutputStream,
        clock: () -> Long,
        onContainer: (RecordedContainer) -> Unit,
        onProgress: (Long) -> Unit,
    ) {
        // The container is reported before the manifest is loaded, so callers learn MP4 even when
        // loading then fails.
        onContainer(RecordedContainer.MP4)
        // MPD laden und prüfen
        var loaded = load(request)
        val manifest = loaded.manifest
        val dynamic = manifest.dynamic
        val periodCount = manifest.periodCount
        if (periodCount < 1) throw UnsupportedRecordingException("MPD ohne Periode")
        // A static MPD must have exactly one period; a live MPD records only its last period,
        // which is also the one representationOf looks in.
        if (!dynamic && periodCount > 1) {
            throw UnsupportedRecordingException("Mehrere Perioden nicht aufnehmbar")
        }
        val period = manifest.getPeriod(if (dynamic) periodCount - 1 else 0)
        val video = selectBest(period.adaptationSets, C.TRACK_TYPE_VIDEO)
        val audio = selectBest(period.adaptationSets, C.TRACK_TYPE_AUDIO)
        // Each track keeps only its representation ID, so later passes can find the same
        // representation again in a reloaded manifest.
        val tracks = listOfNotNull(
            video?.let { Track(true, it.format.id.orEmpty()) },
            audio?.let { Track(false, it.format.id.orEmpty()) },
        )
        if (tracks.isEmpty()) {
            throw UnsupportedRecordingException("Keine aufnehmbare Spur (nur fMP4 wird unterstützt)")
        }
        // Init-Segmente laden: bei zwei Spuren werden sie zu EINEM Block mit gemeinsamem moov
        // (mvex, darin ein trex je Spur) zusammengeführt.
        val inits = tracks.map { track ->
            val representation = representationOf(loaded.manifest, track)
            val initRange = representation.initializationUri
            // The init range is resolved against the first base URL; a representation without
            // initialization data yields null here.
            val initBytes = if (initRange == null) null else fetch(
                url = initRange.resolveUriString(representation.baseUrls[0].url),
                start = initRange.start, length = initRange.length, request = request)
            track to initBytes
        }
        var writtenTotal = 0L
        // Track-ID, auf die die Audio-Segmente umgeschrieben werden (nur bei zusammengeführtem Init)
        var audioTrackId: Int? = null
        // Merging needs both init segments; with a single track its init, if any, is written as
        // is.
        if (inits.size == 2) {
            val videoInit = inits.first { it.first.isVideo }.second
                ?: throw UnsupportedRecordingException("Kein Init-Segment")
            val audioInit = inits.first { !it.first.isVideo }.second
                ?: throw UnsupportedRecordingException("Kein Init-Segment")
            val baseBoxes = Fmp4Merger.boxes(videoInit, 0, videoInit.size)
            val audioBoxes = Fmp4Merger.boxes(audioInit, 0, audioInit.size)
            val baseMoov = baseBoxes.firstOrNull { it.type == "moov" }
                ?: throw Fmp4Merger.MergeException("Video-Init ohne moov")
            val audioMoov = audioBoxes.firstOrNull { it.type == "moov" }
                ?: throw Fmp4Merger.MergeException("Audio-Init ohne moov")
            val baseChildren = Fmp4Merger.boxes(videoInit, baseMoov.payloadStart, baseMoov.end)
            val audioChildren = Fmp4Merger.boxes(audioInit, audioMoov.payloadStart, audioMoov.end)
            val baseTrak = baseChildren.filter { it.type == "trak" }
            val audioTrak = audioChildren.filter { it.type == "trak" }
            // The audio init must contain exactly one trak, because only that one trak is
            // renumbered and given a trex.
            if (baseTrak.isEmpty() || audioTrak.size != 1) {
                throw Fmp4Merger.MergeException("Spuren nicht zusammenführbar")
            }
            // Audiospur auf eine freie Track-ID umziffern.
            val baseIds = baseTrak.map { Fmp4Merger.trackId(videoInit, it) }
            val audioTrackIdInInit = Fmp4Merger.trackId(audioInit, audioTrak[0])
            // Video IDs [1] with audio ID 1 give audio ID 2; audio ID 2 would be kept as it is.
            val newAudioId =
                if (audioTrackIdInInit in baseIds) baseIds.max() + 1 else audioTrackIdInInit
            // moov = Video-Kinder ohne mvex + mvhd (next_track_ID korrigiert) +
            //        umgezifferte Audiospur + mvex (trex der Video-Init + trex der
            //        Audio-Init mit angepasster ID)
            val merged = ByteArrayOutputStream()
            val targetBaseBox = baseBoxes.firstOrNull { it.type == "ftyp" }
            if (targetBaseBox != null) {
                merged.write(videoInit, targetBaseBox.start,
                    targetBaseBox.end - targetBaseBox.start)
            }
            val mergedMoov = ByteArrayOutputStream()
            for (child in baseChildren) {
                when (child.type) {
                    "mvex" -> Unit // unten neu geschrieben
                    "mvhd" -> {
                        val mvhd = videoInit.copyOfRange(child.start, child.end)
                        val nextTrackId = max(baseIds.max(), newAudioId) + 1
                        val version = mvhd[8].toInt()
                        // next_track_ID follows 96 bytes of version-0 mvhd payload fields (108 for
                        // version 1) plus the 8-byte box header. For example, video IDs [1] and
                        // audio ID 2 write 3.
                        val offset = (if (version == 1) 108 else 96) + 8
                        Fmp4Merger.putInt(mvhd, offset, nextTrackId)
                        mergedMoov.write(mvhd)
                    }
                    else -> mergedMoov.write(videoInit, child.start, child.end - child.start)
                }
            }
            val audioTrakBytes = audioInit.copyOfRange(audioTrak[0].start, audioTrak[0].end)
            // tkhd der Audiospur auf die neue Track-ID umziffern
            val audioTrakChildren = Fmp4Merger.boxes(audioTrakBytes,
                if (Fmp4Merger.readInt(0, audioTrakBytes) == 1) 16 else 8, audioTrakBytes.size)
            val tkhd = audioTrakChildren.first { it.type == "tkhd" }
            val version = audioTrakBytes[tkhd.payloadStart].toInt()
            // In tkhd, track_ID follows version/flags and the creation and modification times,
            // which are 4 bytes each in version 0 and 8 bytes in version 1.
            val idOffset = tkhd.payloadStart + 4 + if (version == 1) 16 else 8
            Fmp4Merger.putInt(audioTrakBytes, idOffset, newAudioId)
            mergedMoov.write(audioTrakBytes)
            val trexContent = ByteArrayOutputStream()
            // Every trex of the video mvex is carried over. The original mvex was skipped above,
            // so exactly one mvex is written, holding the video trex boxes plus the audio one.
            baseChildren.firstOrNull { it.type == "mvex" }?.let { mvex ->
                Fmp4Merger.boxes(videoInit, mvex.payloadStart, mvex.end)
                    .filter { it.type == "trex" }
                    .forEach { trexContent.write(videoInit, it.start, it.end - it.start) }
            }
            val audioTrex = audioChildren.firstOrNull { it.type == "mvex" }
                ?.let { mvex ->
                    Fmp4Merger.boxes(audioInit, mvex.payloadStart, mvex.end)
                        .firstOrNull { it.type == "trex" }
                }
                ?: throw Fmp4Merger.MergeException("Audio-Init ohne trex")
            // Only the first trex of the audio mvex is used; it describes the single audio trak
            // checked above.
            val trexBytes = audioInit.copyOfRange(audioTrex.start, audioTrex.end)
            // trex.track_ID als viertes Feldwort nach Header und FullBox-Feldern
            Fmp4Merger.putInt(trexBytes, 12, newAudioId)
            trexContent.write(trexBytes)
            mergedMoov.write(Fmp4Merger.box("mvex", trexContent.toByteArray()))
            // The init block is ftyp, if present, followed by the new moov; any other top-level
            // boxes of either init are dropped.
            merged.write(Fmp4Merger.box("moov", mergedMoov.toByteArray()))
            val initBlock = merged.toByteArray()
            audioTrackId = newAudioId
            output.write(initBlock)
            writtenTotal += initBlock.size
        } else {
            inits[0].second?.let { block ->
                output.write(block)
                writtenTotal = block.size.toLong()
            }
        }
        // Progress is reported once after the init, even when nothing was written.
        onProgress(writtenTotal)
        val backoff = ReconnectBackoff()
        var failures = 0
        while (true) {
            val context = coroutineContext
            // Cancellation and the end time are checked once per pass here, and again per segment
            // in the inner loop.
            if (!context.isActive || clock() >= request.endAtMs) break
            val currentManifest = loaded.manifest
            val live = currentManifest.dynamic
            // Availability is evaluated in server time in microseconds. For example, clock
            // 1_000_000 ms with skew 2000 gives 1_002_000_000.
            val nowUs = 1000L * (clock() + loaded.skewMs)
            var complete = true
            var progressed = false
            for (track in tracks) {
                val representation = representationOf(currentManifest, track)
                val segmentIndex = representation.index
                    ?: throw UnsupportedRecordingException("Segmentindex fehlt (nur Segment-Streams)")
                val periodDurationUs = currentManifest.getPeriodDurationUs(
                    if (live) currentManifest.periodCount - 1 else 0)
                val first = segmentIndex.getFirstAvailableSegmentNum(periodDurationUs, nowUs)
                val count = segmentIndex.getAvailableSegmentCount(periodDurationUs, nowUs)
                // An empty window keeps a live recording running; for a static stream that track
                // counts as finished.
                if (count == 0L) {
                    if (live) complete = false
                    continue
                }
                // A negative count, meaning an unbounded index, is treated as a two-segment
                // window. Otherwise first 10 with count 5 gives last 14.
                val last = if (count < 0L) first + 1 else count + first - 1
                if (track.nextSegment < 0L) {
                    // live: beim vorletzten verfügbaren Segment einsteigen
                    track.nextSegment = if (live) max(first, last - 1) else first
                }
                // If the window has moved past the next segment, recording jumps forward and the
                // missed segments are skipped.
                if (track.nextSegment < first) {
                    track.nextSegment = first
                }
                while (track.nextSegment <= last && context.isActive &&
                    clock() < request.endAtMs
                ) {
                    val segmentUri = segmentIndex.getSegmentUrl(track.nextSegment)
                    // fetch retries on its own; a segment that still fails ends the recording with
                    // an exception.
                    val bytes = fetch(
                        url = segmentUri.resolveUriString(representation.baseUrls[0].url),
                        start = segmentUri.start, length = segmentUri.length, request = request)
                    // Only audio in a merged recording gets a new track ID. Otherwise audioTrackId
                    // is null and only styp/sidx are removed.
                    val segment = rewriteSegment(bytes, if (track.isVideo) null else audioTrackId)
                    output.write(segment)
                    writtenTotal += segment.size
                    onProgress(writtenTotal)
                    track.nextSegment += 1
                    progressed = true
                }
                // Only a static track with all its segments written leaves complete true; a live
                // track always asks for another pass.
                if (track.nextSegment > last && !live) continue
                complete = false
            }
            // A static stream ends once every track is complete. A pass without any new segment
            // waits 500 ms, so an empty static window does not spin.
            if (!live && complete) break
            if (!progressed) delay(500L)
            if (!live) continue
            val updatePeriodMs = currentManifest.minUpdatePeriodMs
                .takeIf { it != C.TIME_UNSET && it > 0 } ?: 5_000L
            // The manifest's minimum update period is clamped to 1–10 s, with 5 s if it is unset.
            // For example, 30 s becomes 10 s.
            delay(updatePeriodMs.coerceIn(1_000L, 10_000L))
            // A failed reload keeps the previous manifest. Up to six consecutive IOExceptions are
            // tolerated with backoff; the seventh is rethrown, and any success resets the count.
            try {
                loaded = load(request)
                failures = 0
            } catch (e: CancellationException) {
                throw e
            } catch (e: ProtectedStreamException) {
                throw e
            } catch (e: IOException) {
                failures++
                if (failures > 6) throw e
                delay(backoff.delayFor(failures))
            }
        }
        output.flush()
    }

    /**
     * Makes up to FETCH_RETRIES attempts with no pause between them. Start 200 and length 100 give
     * bytes=200-299; an unknown length with start > 0 gives an open range, and start 0 sends no
     * Range header.
     */
    private fun fetch(url: String, start: Long, length: Long, request: RecordingRequest): ByteArray {
        var lastError: IOException? = null
        repeat(FETCH_RETRIES) {
            try {
                val builder = httpRequestBuilder(url, request)
                if (length != C.LENGTH_UNSET.toLong() && length > 0) {
                    builder.header("Range", "bytes=$start-${start + length - 1}")
                } else if (start > 0) {
                    builder.header("Range", "bytes=$start-")
                }
                okHttpClient.newCall(builder.build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        lastError = IOException("HTTP ${response.code}")
                        // This leaves only the use block, so the response is closed and repeat
                        // goes on to the next attempt.
                        return@use
                    }
                    return response.body.bytes()
                }
            } catch (e: IOException) {
                lastError = e
            }
        }
        // Throws the error from the last failed attempt.
        throw lastError ?: IOException("Segment nicht ladbar")
    }

    /**
     * A single GET with no retries and without the User-Agent or Referer headers of the recording
     * requests.
     */
    fun fetchBytes(url: String): ByteArray {
        val call = okHttpClient.newCall(Request.Builder().url(url).build())
        call.execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            return response.body.bytes()
        }
    }

    /**
     * Entfernt styp/sidx und setzt bei gegebener Track-ID diese in jedes tfhd der moof-Boxen;
     * nicht zerlegbare Segmente bleiben unverändert.
     */
    private fun rewriteSegment(bytes: ByteArray, trackId: Int?): ByteArray {
        // A segment that cannot be split into boxes is written unchanged.
        val boxes = try {
            Fmp4Merger.boxes(bytes, 0, bytes.size)
        } catch (e: Fmp4Merger.MergeException) {
            return bytes
        }
        val out = ByteArrayOutputStream(bytes.size)
        for (box in boxes) {
            // Dropping styp and sidx leaves only moof/mdat fragments, so the output reads as one
            // continuous stream after the init block.
            if (box.type == "styp" || box.type == "sidx") continue
            if (box.type == "moof" && trackId != null) {
                val moof = bytes.copyOfRange(box.start, box.end)
                // The moof header is 16 bytes when its size field is 1, otherwise 8.
                val children = Fmp4Merger.boxes(moof,
                    if (Fmp4Merger.readInt(0, moof) == 1) 16 else 8, moof.size)
                for (traf in children.filter { it.type == "traf" }) {
                    Fmp4Merger.boxes(moof, traf.payloadStart, traf.end)
                        .filter { it.type == "tfhd" }
                        .forEach { Fmp4Merger.putInt(moof, it.payloadStart + 4, trackId) }
                }
                out.write(moof)
            } else {
                out.write(bytes, box.start, box.end - box.start)
            }
        }
        return out.toByteArray()
    }

    /** Aufnehmbare Repräsentation mit der höchsten Bitrate; nur fMP4 ohne DRM. */
    private fun selectBest(adaptationSets: List<AdaptationSet>, trackType: Int): Representation? =
        adaptationSets.filter { it.type == trackType }
            .flatMap { it.representations }
            .filter {
                // A missing container MIME type becomes empty and is excluded; the comparison is
                // case-insensitive via Locale.ROOT.
                val mimeType = (it.format.containerMimeType ?: "").lowercase(Locale.ROOT)
                val fmp4 = mimeType == MimeTypes.VIDEO_MP4 || mimeType == MimeTypes.AUDIO_MP4
                fmp4 && it.format.drmInitData == null
            }
            .maxByOrNull { it.format.bitrate }

    /** Repräsentation der Spur erneut im Manifest nachschlagen (nach Aktualisierung). */
    private fun representationOf(manifest: DashManifest, track: Track): Representation {
        // Uses the same period choice as record. If the ID is missing after a reload, the
        // exception propagates from the segment loop and ends the recording.
        val index = if (manifest.dynamic) manifest.periodCount - 1 else 0
        return manifest.getPeriod(index).adaptationSets
            .filter { it.type == if (track.isVideo) C.TRACK_TYPE_VIDEO else C.TRACK_TYPE_AUDIO }
            .flatMap { it.representations }
            .firstOrNull { it.format.id == track.representationId }
            ?: throw IllegalStateException("Repräsentation ${track.representationId} nicht mehr im MPD")
    }

    /**
     * Keeps the parsed manifest together with the clock skew taken from the same response.
     */
    private data class Loaded(
        val manifest: DashManifest,
        val skewMs: Long,
    )

    /**
     * nextSegment is -1 until the first available window sets it. It survives manifest reloads, so
     * segment numbers from successive manifests are compared directly.
     */
    private class Track(
        val isVideo: Boolean,
        val representationId: String,
    ) {
        var nextSegment = -1L
    }

    private companion object {
        /**
         * 4 MiB limit for the manifest body.
         */
        const val CAP = 4_194_304L
        const val FETCH_RETRIES = 3

        /**
         * Matches an opening ContentProtection tag with optional whitespace and namespace prefix;
         * \b rejects longer element names that only begin with ContentProtection.
         */
        val CONTENT_PROTECTION: Pattern =
            Pattern.compile("<\\s*(\\w+:)?ContentProtection\\b")

        /**
         * Shared by manifest and segment requests; User-Agent is set only when UserAgents.first
         * returns a value, and Referer only when the request has a referrer.
         */
        fun httpRequestBuilder(url: String, request: RecordingRequest): Request.Builder {
            val builder = Request.Builder().url(url)
            UserAgents.first(request.userAgent)?.let { builder.header("User-Agent", it) }
            request.referrer?.let { builder.header("Referer", it) }
            return builder
        }
    }
}
