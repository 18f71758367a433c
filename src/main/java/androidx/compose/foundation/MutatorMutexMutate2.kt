package androidx.compose.foundation

import com.elredex.core.player.recording.ProtectedStreamException
import com.elredex.core.player.recording.RecordedContainer
import com.elredex.core.player.recording.RecordingRequest
import com.elredex.core.player.recording.RecordingService
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.feature.home.HomeProfileFilter
import com.elredex.feature.home.HomeViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class MutatorMutexMutate2 {

    /**
     * Runs [block] with a mutual exclusive lock on [mutex].
     */
    suspend fun <R> mutate(
        mutex: MutatorMutex,
        priority: MutatePriority,
        block: suspend () -> R
    ): R = coroutineScope {
        val mutator = MutatorMutex.Mutator(priority, coroutineContext[Job]!!)
        mutex.tryMutateOrCancel(mutator)

        mutex.mutex.withLock {
            try {
                return@withLock block.invoke()
            } finally {
                // Clears the slot only if it still holds this mutator, so a newer mutator that
                // took over is left in place.
                mutex.currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    /**
     * Start a recording and run it to completion.
     */
    suspend fun startRecording(service: RecordingService,
        req: RecordingRequest) {
        val scope = CoroutineScope(coroutineContext)
        val recording = service.store.create(req)
        service.titles[recording.id] = recording.title
        service.controller._active.update { it + (req.channelId to recording.id) }
        // The scope shares the caller's context, so this is the caller's own Job, and cancelling
        // it ends this whole call.
        service.jobs[recording.id] = scope.coroutineContext[Job]!!
        service.startInForeground()

        // Status stays COMPLETED on cancellation, because that catch changes nothing.
        var status = RecordingStatus.COMPLETED
        var error: String? = null
        var container = RecordedContainer.TS
        try {
            // Buffer of 262144 bytes = 256 KiB.
            val out = service.store.mediaFile(recording).outputStream().buffered(262144)
            out.use {
                service.recorder.record(req, it,
                    { c -> container = c },
                    { bytes -> service.onProgress(recording, bytes) })
            }
        } catch (e: CancellationException) {
            // Cancellation is not rethrown; the recording is finished with its current status.
        } catch (e: ProtectedStreamException) {
            status = RecordingStatus.PROTECTED
        } catch (e: Exception) {
            status = RecordingStatus.FAILED
            // Messages are cut to 200 characters; a null message falls back to the exception's
            // class name.
            error = e.message?.take(200) ?: e.javaClass.simpleName
        } finally {
            // NonCancellable lets the finish callback suspend even after cancellation; in a
            // cancelled coroutine it would otherwise throw at its first suspension point and the
            // recording would never be finalized.
            withContext(NonCancellable) {
                service.onRecordingFinished(recording, status, error, container, req)
            }
        }
    }

    suspend fun buildMedia(model: HomeViewModel,
        m: Pair<HomeViewModel.Media, Set<String>>) = HomeViewModel.Media(
        progress = HomeProfileFilter.progress(m.first.progress, m.second, model::categoryOf),
        favorites = if (m.second.isEmpty()) m.first.favorites else m.first.favorites.filter { it.categoryId !in m.second },
        movies = HomeProfileFilter.vod(m.first.movies, m.second),
        series = HomeProfileFilter.vod(m.first.series, m.second),
        recommendations = model.recommendationsFor(m.first, m.second))
}
