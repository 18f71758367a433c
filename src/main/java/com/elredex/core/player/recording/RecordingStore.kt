package com.elredex.core.player.recording

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The recordings on disk: one media file and one `<id>.json` entry per recording in [directory].
 * [recordings] lists them sorted by id; entries left RECORDING by an ended process are finished
 * when the store loads.
 */
class RecordingStore(context: Context, private val ioDispatcher: CoroutineDispatcher) {
    val directory: File = File(context.filesDir, "recordings").apply { mkdirs() }

    val _recordings = MutableStateFlow<List<Recording>>(emptyList())
    val recordings: StateFlow<List<Recording>> = _recordings.asStateFlow()

    /** Ids of the recordings this process runs; only those may stay RECORDING on a reload. */
    private val sessionIds = HashSet<String>()

    init {
        CoroutineScope(SupervisorJob() + ioDispatcher).launch { reload() }
    }

    /** A new RECORDING entry for [request], written at once; its media file name uses .ts. */
    suspend fun create(request: RecordingRequest): Recording = withContext(ioDispatcher) {
        val now = System.currentTimeMillis()
        // Ids start with the start time, so sorting by id lists recordings oldest first.
        val id = "${now}_${request.channelId}"
        val recording = Recording(
            id = id,
            title = request.title,
            channelId = request.channelId,
            startedAt = now,
            endedAt = null,
            status = RecordingStatus.RECORDING,
            fileName = "$id.${RecordedContainer.TS.extension}",
            sizeBytes = 0L,
            plannedEndAt = request.endAtMs.takeIf { it > 0L },
            error = null,
        )
        synchronized(sessionIds) { sessionIds += id }
        write(recording)
        recording
    }

    fun mediaFile(recording: Recording): File = File(directory, recording.fileName)

    /** Stores [recording]'s entry and replaces it in [recordings]. */
    fun write(recording: Recording) {
        File(directory, "${recording.id}.json").writeText(recording.toJson())
        if (recording.status != RecordingStatus.RECORDING) synchronized(sessionIds) { sessionIds -= recording.id }
        synchronized(_recordings) {
            _recordings.value = (_recordings.value.filter { it.id != recording.id } + recording).sortedBy { it.id }
        }
    }

    suspend fun get(id: String): Recording? = withContext(ioDispatcher) {
        File(directory, "$id.json").takeIf { it.exists() }?.let { fromJson(it.readText()) }
    }

    /** Removes the entry and its media file. */
    suspend fun delete(id: String) = withContext(ioDispatcher) {
        val entry = File(directory, "$id.json")
        entry.takeIf { it.exists() }?.let { fromJson(it.readText()) }?.let { mediaFile(it).delete() }
        entry.delete()
        synchronized(_recordings) { _recordings.value = _recordings.value.filter { it.id != id } }
    }

    /**
     * Reads every entry; one still RECORDING outside this process is finished by its file size.
     * Holds the list's lock throughout, so an entry written meanwhile is applied after this read
     * instead of being replaced by it.
     */
    suspend fun reload() = withContext(ioDispatcher) {
        synchronized(_recordings) {
            val files = directory.listFiles { file -> file.name.endsWith(".json") } ?: emptyArray<File>()
            val mapped = ArrayList<Recording>()
            for (file in files) {
                var s = fromJson(file.readText())
                // Asked per entry, not of a set taken before the listing: one created in between runs here too.
                if (s != null && s.status === RecordingStatus.RECORDING && !synchronized(sessionIds) { s.id in sessionIds }) {
                    val size = mediaFile(s).length()
                    val finished = s.copy(
                        status = if (size > 0L) RecordingStatus.COMPLETED else RecordingStatus.FAILED,
                        sizeBytes = size,
                        endedAt = s.endedAt ?: file.lastModified(),
                    )
                    write(finished)
                    s = finished
                }
                if (s != null) mapped.add(s)
            }
            _recordings.value = mapped.sortedBy { it.id }
        }
    }
}

/** The entry as stored in `<id>.json`. */
fun Recording.toJson(): String = JSONObject()
    .put("id", id)
    .put("title", title)
    .put("channelId", channelId)
    .put("startedAt", startedAt)
    .put("endedAt", endedAt ?: JSONObject.NULL)
    .put("status", status.name)
    .put("fileName", fileName)
    .put("sizeBytes", sizeBytes)
    .put("plannedEndAt", plannedEndAt ?: JSONObject.NULL)
    .put("error", error ?: JSONObject.NULL)
    .toString()

/** The recording of a stored entry, or null when [text] is no readable entry. */
fun fromJson(text: String): Recording? = try {
    val json = JSONObject(text)
    Recording(
        id = json.getString("id"),
        title = json.optString("title"),
        channelId = json.optLong("channelId"),
        startedAt = json.getLong("startedAt"),
        endedAt = if (json.isNull("endedAt")) null else json.getLong("endedAt"),
        status = RecordingStatus.valueOf(json.getString("status")),
        fileName = json.getString("fileName"),
        sizeBytes = json.optLong("sizeBytes"),
        plannedEndAt = if (json.isNull("plannedEndAt")) null else json.getLong("plannedEndAt"),
        error = if (json.isNull("error")) null else json.getString("error"),
    )
} catch (_: Exception) {
    null
}
