package com.elredex.mobile.widget

import com.elredex.core.model.WidgetUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * [WidgetUpdater] for the mobile host: coalesces rapid favorites changes into a single widget refresh.
 *
 * Each change cancels the still-pending refresh before launching a new one, so a burst of changes
 * ends in one refresh.
 *
 * @param scope coroutine scope the pending refresh is launched on.
 * @param action performs the actual refresh.
 */
class DebouncedWidgetUpdater(
    private val scope: CoroutineScope,
    private val action: suspend () -> Unit,
) : WidgetUpdater {

    private val lock = Any()
    private var pending: Job? = null

    override fun favoritesChanged() {
        synchronized(lock) {
            // Cancelling first keeps at most one launched refresh tracked; a change arriving
            // before the last run finishes stops that run.
            pending?.cancel()
            pending = scope.launch {
                runSafely()
            }
        }
    }

    override suspend fun refresh() {
        synchronized(lock) {
            pending?.cancel()
            pending = null
        }
        // Runs outside the lock, since synchronized cannot be held across the suspension inside
        // action.
        runSafely()
    }

    suspend fun runSafely() {
        try {
            action()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            // Best-effort: a failed refresh must not crash the process.
        }
    }
}
