/*
 * Lays out a programme guide as channel rows in a LazyColumn, with one horizontal scrollable
 * shared by every row and by the time header. All horizontal position lives in state.scrollX, and
 * EpgViewport turns times into pixels. The viewport is rebuilt when the time span or width
 * changes, and the scroll position is re-anchored to the new viewport. Scrolling, pending jumps
 * and reveal animations all write clamped values to scrollX. From scrollX, a chunk and a time
 * window are derived for the rows, the header and the visible-window callback. The header's
 * measured height sets the list's top padding, the now line's top and the scrim's offset.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.elredex.core.designsystem.glass.GlassState
import com.elredex.core.designsystem.glass.GlassSurface
import com.elredex.core.designsystem.glass.GlassThickness
import com.elredex.core.designsystem.glass.glassSource
import com.elredex.core.designsystem.theme.LocalC0reSpacing

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Time grid of programmes: one row per channel, a single horizontal `scrollable` driving the
 * time axis of all rows, a "now" line, and a glass time header pinned to the top.
 */
@Suppress("ComposeModifierWithoutDefault", "FunctionNaming")
@Composable
fun EpgGrid(
    channels: List<Channel>,
    channelPrograms: Map<String, List<EpgProgram>>,
    highlightedIds: Set<String>,
    startMs: Long,
    endMs: Long,
    nowMs: Long,
    onVisibleWindowChanged: (firstIndex: Int, lastIndex: Int, fromMs: Long, toMs: Long) -> Unit,
    onProgramClick: (channel: Channel, program: EpgProgram) -> Unit,
    onProgramFocus: (channel: Channel, program: EpgProgram) -> Unit,
    onChannelClick: (channel: Channel) -> Unit,
    modifier: Modifier,
    state: EpgGridState,
    glassState: GlassState?,
    listState: LazyListState,
    timeHeader: @Composable (viewport: EpgViewport, window: LongRange, state: EpgGridState) -> Unit,
) {
    // BoxWithConstraints supplies maxWidth, which sets the timeline width below.
    BoxWithConstraints(modifier) {
        val density = LocalDensity.current
        val typography = MaterialTheme.typography
        // Row height fits a title line + a subtitle line + padding, never below 64.dp.
        val rowHeight = remember(density, typography) {
            val titleLine = with(density) {
                // A lineHeight that is not in sp, such as an unspecified one, falls back to 20
                // times fontScale. For example, a 20.dp title and a 16.dp subtitle give 20 + 16 +
                // 24 = 60.dp, which the 64.dp floor raises to 64.dp.
                typography.labelLarge.lineHeight.let { if (it.isSp) it.toDp() else (20 * fontScale).dp }
            }
            val subtitleLine = with(density) {
                typography.labelSmall.lineHeight.let { if (it.isSp) it.toDp() else (16 * fontScale).dp }
            }
            maxOf(64.dp, titleLine + subtitleLine + 24.dp)
        }
        val edgePaddingPx = with(density) { 4.dp.toPx() }
        // The timeline gets the width minus 96.dp, so a 960.dp-wide grid has an 864.dp timeline,
        // converted to pixels.
        val timelineWidthPx = with(density) { (maxWidth - 96.dp).toPx() }
        val edgeScrollPx = with(density) { 48.dp.toPx() }

        // The remember body writes into state during composition, so scrollX is positioned before
        // any row reads it. A NaN scrollX counts as not yet positioned.
        val viewport = remember(startMs, endMs, edgePaddingPx, timelineWidthPx) {
            val newViewport = EpgViewport(startMs, endMs, edgePaddingPx, timelineWidthPx)
            val previous = state.viewport
            val scrollX = state.scrollX
            state.scrollX = if (previous != null && !scrollX.isNaN()) {
                // Re-anchor: keep the wall-clock time at the left edge fixed across the viewport change.
                val pxPerMs = previous.pxPerMinute / 60_000f
                // For example, with pxPerMinute 6, pxPerMs is 0.0001, so scrollX 600 maps to
                // 6,000,000 ms, which is 100 minutes after the old start. That time is then placed
                // in the new viewport and clamped.
                newViewport.clampScroll(newViewport.xFor(previous.timelineStartMs + (scrollX / pxPerMs).toLong()))
            } else {
                // First layout: open with "now" 30 minutes into the visible span.
                newViewport.clampScroll(newViewport.xFor(nowMs - 30 * 60_000L))
            }
            // Storing the viewport lets the next rebuild re-anchor from it.
            state.viewport = newViewport
            newViewport
        }

        // The lambda returns the delta it actually consumed. At a clamp edge this is less than the
        // delta asked for, or zero. A positive delta lowers scrollX.
        val scrollableState = rememberScrollableState { delta ->
            val old = state.scrollX
            state.scrollX = viewport.clampScroll(old - delta)
            old - state.scrollX
        }
        // derivedStateOf reads scrollX on every scroll but only triggers recomposition when the
        // chunk changes, so the window and rows do not recompose for each pixel.
        val chunk by remember(viewport) { derivedStateOf { viewport.chunkFor(state.scrollX) } }
        val window = remember(chunk, viewport) { viewport.windowForChunk(chunk) }
        val scope = rememberCoroutineScope()
        // The header height is 0 until the glass header is first measured.
        var headerHeightPx by remember { mutableIntStateOf(0) }
        val headerHeight = with(density) { headerHeightPx.toDp() }

        // This effect runs again when pendingJumpMs or the viewport changes. Clearing the value
        // afterwards lets the same time be requested again.
        LaunchedEffect(state.pendingJumpMs, viewport) {
            val jumpMs = state.pendingJumpMs ?: return@LaunchedEffect
            state.scrollX = viewport.clampScroll(viewport.xFor(jumpMs))
            state.pendingJumpMs = null
        }
        // Reports which channel rows and which time window are on screen.
        LaunchedEffect(listState, viewport, channels.size) {
            // The flow re-reads the list layout and scrollX. distinctUntilChanged makes the
            // callback fire only when the first row, the last row or the window changes. An empty
            // list reports 0 and 0.
            snapshotFlow {
                val visible = listState.layoutInfo.visibleItemsInfo
                Triple(
                    visible.firstOrNull()?.index ?: 0,
                    visible.lastOrNull()?.index ?: 0,
                    viewport.windowForChunk(viewport.chunkFor(state.scrollX)),
                )
            }.distinctUntilChanged().collect { (first, last, visibleWindow) ->
                onVisibleWindowChanged(first, last, visibleWindow.first, visibleWindow.last)
            }
        }
        // Scrolls the timeline so a focused time sits just inside the left edge.
        // A new reveal cancels the one still animating, so one animation writes scrollX at a time.
        var revealJob by remember { mutableStateOf<Job?>(null) }
        // Subtracting edgeScrollPx leaves the target time 48.dp to the right of the left edge,
        // clamped to the scroll range.
        val revealTime: (Long) -> Unit = { timeMs ->
            revealJob?.cancel()
            revealJob = scope.launch {
                val target = viewport.clampScroll(viewport.xFor(timeMs) - edgeScrollPx)
                // The animation writes scrollX on each frame, and drag scrolling writes the same
                // field.
                animate(state.scrollX, target) { value, _ -> state.scrollX = value }
            }
        }

        // Children are drawn in order, so the scrim and the glass header sit above the scrolling
        // grid.
        Box(Modifier.fillMaxSize()) {
            // When glassState is present, this box is registered with glassSource, and the
            // GlassSurface header below takes the same glassState.
            Box(
                Modifier
                    .fillMaxSize()
                    .then(if (glassState != null) Modifier.glassSource(glassState) else Modifier)
                    .scrollable(scrollableState, Orientation.Horizontal),
            ) {
                // scrollX is passed as a lambda so the now line reads it during placement.
                NowLine(viewport, nowMs, { state.scrollX }, headerHeight)
                val spacing = LocalC0reSpacing.current
                // The top padding equals the header height, so the first row starts below the
                // header and rows scroll up beneath it.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(top = headerHeight, bottom = spacing.lg),
                ) {
                    // Channel ids are the item keys, and LazyColumn needs keys to be unique.
                    items(channels, key = { it.id }) { channel ->
                        EpgRow(
                            channel = channel,
                            rowHeight = rowHeight,
                            onChannelClick = { onChannelClick(channel) },
                            programs = channelPrograms[channel.id].orEmpty(),
                            viewport = viewport,
                            window = window,
                            nowMs = nowMs,
                            highlightedIds = highlightedIds,
                            scrollX = { state.scrollX },
                            onProgramClick = { program -> onProgramClick(channel, program) },
                            onProgramFocus = { program -> onProgramFocus(channel, program) },
                            onRevealTime = revealTime,
                        )
                    }
                }
            }

            // Scrim fading out below the header.
            val background = MaterialTheme.colorScheme.background
            // The gradient is rebuilt only when the theme background changes.
            val brush = remember(background) {
                Brush.verticalGradient(listOf(background.copy(alpha = 0.55f), Color.Transparent))
            }
            // The offset is read at placement time, so the 14.dp scrim follows the header's
            // measured bottom edge.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .offset { IntOffset(0, headerHeightPx) }
                    .background(brush),
            )
            // onSizeChanged writes headerHeightPx, which feeds the list padding, the now line and
            // the scrim offset.
            GlassSurface(
                glassState,
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .onSizeChanged { headerHeightPx = it.height },
                RectangleShape,
                GlassThickness.Thick,
            ) {
                // The header gets the same viewport, window and state that the rows use.
                timeHeader(viewport, window, state)
            }
        }
    }
}
