/*
 * Draws the "now" marker as a 10.dp dot and a 2.dp vertical line, both starting below the given
 * top padding. Each box's x is viewport.xFor(nowMs) minus the current scroll, less half its own
 * width, so the box is centred on that time.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

/**
 * The "now" marker: a dot and a vertical line at [nowMs]. [scrollX] is read at placement time,
 * so horizontal scrolling moves the marker without recomposition.
 */
@Composable
internal fun NowLine(viewport: EpgViewport, nowMs: Long, scrollX: () -> Float, top: Dp) {
    // The theme error colour is used for both the dot and the line.
    val color = MaterialTheme.colorScheme.error
    // For example, with xFor(now) at 500 and scrollX at 200, the dot's left edge is 300 px minus
    // 5.dp.
    Box(
        Modifier
            .padding(top = top)
            .offset { IntOffset((viewport.xFor(nowMs) - scrollX()).roundToInt() - 10.dp.roundToPx() / 2, 0) }
            .size(10.dp)
            .background(color, CircleShape),
    )
    // The 1.dp shift is half of the 2.dp width, and fillMaxHeight runs the line down the rest of
    // the parent.
    Box(
        Modifier
            .padding(top = top)
            .offset { IntOffset((viewport.xFor(nowMs) - scrollX()).roundToInt() - 1.dp.roundToPx(), 0) }
            .width(2.dp)
            .fillMaxHeight()
            .background(color),
    )
}
