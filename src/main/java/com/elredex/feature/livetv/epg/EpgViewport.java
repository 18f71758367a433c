/*
 * Maps a fixed time span onto a horizontal pixel axis at pxPerMinute. It clamps scroll offsets to
 * the span and converts times to x positions. It splits the span into 30-minute chunks and turns a
 * chunk index into a time window that covers the visible chunks plus two buffer chunks on each
 * side.
 */
package com.elredex.feature.livetv.epg;

import com.elredex.stubs.outline.Insets$$ExternalSyntheticOutline0;
import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

public final class EpgViewport {
    public final long timelineStartMs;
    public final long timelineEndMs;
    public final float pxPerMinute;
    public final float viewportWidthPx;

    public EpgViewport(long timelineStartMs, long timelineEndMs, float pxPerMinute, float viewportWidthPx) {
        this.timelineStartMs = timelineStartMs;
        this.timelineEndMs = timelineEndMs;
        this.pxPerMinute = pxPerMinute;
        this.viewportWidthPx = viewportWidthPx;
    }

    public final float clampScroll(float scroll) {
        long endMs = this.timelineEndMs;
        long startMs = this.timelineStartMs;
        float pxPerMs = this.pxPerMinute / 60_000.0f;
        // Full timeline width minus viewport width; for a 3-hour span at 4 px per minute that is
        // 720 px, so with a 500 px viewport the furthest scroll is 220 px.
        float maxScroll = (pxPerMs * ((float) (endMs - startMs))) - this.viewportWidthPx;
        if (maxScroll < 0.0f) {
            // A viewport wider than the timeline would give a negative maximum, so the floor of 0
            // pins every scroll to 0.
            maxScroll = 0.0f;
        }
        return RangesKt.coerceIn(scroll, 0.0f, maxScroll);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EpgViewport) {
            EpgViewport epgViewport = (EpgViewport) obj;
            if (this.timelineStartMs == epgViewport.timelineStartMs && this.timelineEndMs == epgViewport.timelineEndMs) {
                return Float.compare(this.pxPerMinute, epgViewport.pxPerMinute) == 0 && Float.compare(this.viewportWidthPx, epgViewport.viewportWidthPx) == 0;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constants 30 and 2 stand for the fixed chunk minutes and buffer chunks, which
        // toString also reports.
        return 2 + ((((Float.hashCode(this.viewportWidthPx) + OperationKt$$ExternalSyntheticLambda0.m(this.pxPerMinute, OperationKt$$ExternalSyntheticLambda0.m(Long.hashCode(this.timelineStartMs) * 31, 31, this.timelineEndMs), 31)) * 31) + 30) * 31);
    }

    @Override
    public final String toString() {
        return Insets$$ExternalSyntheticOutline0.m(this.timelineStartMs, "EpgViewport(timelineStartMs=", ", timelineEndMs=").append(this.timelineEndMs).append(", pxPerMinute=").append(this.pxPerMinute).append(", viewportWidthPx=").append(this.viewportWidthPx).append(", chunkMinutes=30, bufferChunks=2)").toString();
    }

    public final LongRange windowForChunk(int chunk) {
        float chunkWidthPx = 30 * this.pxPerMinute;
        // One extra chunk covers a partly visible chunk; at 4 px per minute a chunk is 120 px, so
        // a 500 px viewport gives 4 + 1 = 5.
        int visibleChunks = ((int) (this.viewportWidthPx / chunkWidthPx)) + 1;
        long chunkMs = 1800000;
        int bufferChunks = 2;
        int firstChunk = chunk - bufferChunks;
        if (firstChunk < 0) {
            firstChunk = 0;
        }
        // For chunk 3 with 5 visible chunks this reaches 10 chunks, 5 hours, past timelineStartMs,
        // before it is capped at timelineEndMs.
        long endMs = ((chunk + visibleChunks + bufferChunks) * chunkMs) + this.timelineStartMs;
        if (endMs > this.timelineEndMs) {
            endMs = this.timelineEndMs;
        }
        // Only Long.MIN_VALUE passes this test, and subtracting 1 from it below would wrap around,
        // so an empty range is returned instead.
        if (endMs <= Long.MIN_VALUE) {
            return LongRange.Companion.getEMPTY();
        }
        // LongRange is inclusive, so endMs - 1 keeps the window from touching the next chunk's
        // first millisecond; chunk 3 starts at chunk 1.
        return new LongRange(this.timelineStartMs + (chunkMs * firstChunk), endMs - 1);
    }

    /** Index of the 30-minute chunk at scroll offset [scroll]; an unset (NaN) or negative offset gives 0. */
    public final int chunkFor(float scroll) {
        if (Float.isNaN(scroll) || scroll <= 0.0f) {
            return 0;
        }
        // Truncates toward zero: scroll 250 at 120 px per chunk gives chunk 2.
        return (int) (scroll / (30 * this.pxPerMinute));
    }

    public final float xFor(long timeMs) {
        // Times before timelineStartMs give negative x; 45 minutes after the start at 4 px per
        // minute gives 180 px.
        return (this.pxPerMinute / 60_000.0f) * ((float) (timeMs - this.timelineStartMs));
    }
}
