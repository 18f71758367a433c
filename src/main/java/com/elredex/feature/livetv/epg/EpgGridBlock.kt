package com.elredex.feature.livetv.epg

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/** Measures the content at its own width and places it just right of [time] in the scrolled
 * viewport; the content is not placed when it would not fit fully inside the available width. */
internal class EpgGridBlock(
    private val viewport: EpgViewport,
    private val time: Long,
    private val scrollOffset: () -> Float,
) :
    Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Width is left unbounded so the content keeps its natural width. The fit is then checked
        // against the real maxWidth.
        val placeable = measurable.measure(constraints.copy(minWidth = 0, maxWidth = Int.MAX_VALUE))
        // Small gap to the right of the time's x position.
        val x = (viewport.xFor(time) - scrollOffset.invoke()).roundToInt() + 6
        // Example: x 1000, width 200, maxWidth 1100 is hidden, since 1200 exceeds 1100.
        val visible = x >= 0 && x + placeable.width <= constraints.maxWidth
        return scope.layout(placeable.width, placeable.height) {
            if (visible) {
                placeable.place(x, 0)
            }
        }
    }
}
