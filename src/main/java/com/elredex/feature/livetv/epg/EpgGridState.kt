package com.elredex.feature.livetv.epg

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class EpgGridState {
    /**
     * A plain property, not snapshot state, so assigning it triggers no recomposition.
     */
    var viewport: EpgViewport? = null

    /** Horizontal scroll offset of the programme lanes in pixels; starts as NaN. */
    var scrollX by mutableFloatStateOf(Float.NaN)

    /** Pending jump target in milliseconds, or null when there is none. */
    var pendingJumpMs: Long? by mutableStateOf(null)

    /** Scroll offset in pixels, with the unset NaN read as 0. */
    val scrollPx: Float
        get() = if (scrollX.isNaN()) 0f else scrollX

    /**
     * Time at the horizontal centre of the viewport, or null before the first layout or while the
     * offset is unset.
     */
    val anchorMs: Long?
        get() {
            val vp = viewport ?: return null
            val px = scrollX
            if (px.isNaN()) return null
            return vp.timelineStartMs + ((vp.viewportWidthPx / 2f + px) / (vp.pxPerMinute / 60_000f)).toLong()
        }

    /**
     * Builds the viewport for a new width or window and stores it. A pending jump is applied now;
     * otherwise the time at the left edge is kept, and the first layout opens half an hour before
     * the current time.
     */
    fun viewport(widthPx: Float, startMs: Long, endMs: Long, pxPerMinute: Float): EpgViewport {
        val newViewport = EpgViewport(startMs, endMs, pxPerMinute, widthPx)
        val previous = viewport
        val jump = pendingJumpMs
        val current = scrollX
        scrollX = when {
            jump != null -> newViewport.clampScroll(newViewport.xFor(jump - 1_800_000L))
            previous != null && !current.isNaN() ->
                newViewport.clampScroll(
                    newViewport.xFor(previous.timelineStartMs + (current / (previous.pxPerMinute / 60_000f)).toLong()),
                )
            else -> newViewport.clampScroll(newViewport.xFor(System.currentTimeMillis() - 1_800_000L))
        }
        pendingJumpMs = null
        viewport = newViewport
        return newViewport
    }

    /** Scrolls by [delta] pixels within the timeline and returns the distance actually moved. */
    fun scrollBy(delta: Float): Float {
        val vp = viewport ?: return 0f
        val old = scrollPx
        scrollX = vp.clampScroll(old + delta)
        return scrollX - old
    }

    /** Scrolls so [timeMs] lands half an hour after the left edge; before the first layout it waits as a pending jump. */
    fun scrollToTime(timeMs: Long) {
        val vp = viewport
        if (vp == null) {
            pendingJumpMs = timeMs
            return
        }
        scrollX = vp.clampScroll(vp.xFor(timeMs - 1_800_000L))
    }
}
