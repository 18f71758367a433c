package com.elredex.feature.livetv.epg

import androidx.compose.animation.core.animate
import com.elredex.core.model.EpgProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Called when a programme gains focus. Scrolls the grid only when the programme is not inside the
 * viewport with [edgePaddingPx] to spare on both sides.
 */
class ScrollProgramIntoView(
    private val state: EpgGridState,
    private val viewport: EpgViewport,
    private val edgePaddingPx: Float,
    private val scope: CoroutineScope,
) : (EpgProgram) -> Unit {
    private var scrollJob: Job? = null

    /**
     * Visible span is scrollX to scrollX plus the viewport width, in the same pixels as xFor.
     */
    override fun invoke(program: EpgProgram) {
        val left = state.scrollX
        val right = viewport.viewportWidthPx + left
        val startX = viewport.xFor(program.startMs)
        val endX = viewport.xFor(program.endMs)
        // Negated comparisons, so a NaN scroll offset also counts as "not visible".
        if (!(endX > left + edgePaddingPx) || !(startX < right - edgePaddingPx)) {
            // A programme past the right edge is always aligned by its start; e.g. width 1000,
            // padding 50, startX 1200 gives target 1150.
            val target = if (!(startX >= right - edgePaddingPx)) {
                val width = viewport.viewportWidthPx
                // Programmes at least as wide as the viewport are aligned by their end, others by their start.
                if (!(endX - startX < width)) endX - width + edgePaddingPx else startX - edgePaddingPx
            } else {
                startX - edgePaddingPx
            }
            // Runs asynchronously from the current offset, so invoke returns before scrolling
            // ends.
            scrollJob?.cancel()
            scrollJob = scope.launch {
                animate(state.scrollX, target) { value, _ -> state.scrollX = value }
            }
        }
    }
}
