/*
 * Wraps a NowLine call as a composable lambda object. It holds the viewport, time, scroll-offset
 * provider and line width.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class NowLineContent(
    private val viewport: EpgViewport,
    private val time: Long,
    private val scrollOffset: () -> Float,
    private val lineWidth: Dp,
) : @Composable () -> Unit {
    @Composable override operator fun invoke() {
        // The scroll offset is passed on as a function rather than a value.
        NowLine(viewport, time, scrollOffset, lineWidth)
    }
}
