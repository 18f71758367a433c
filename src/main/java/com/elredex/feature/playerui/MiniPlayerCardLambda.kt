/*
 * Draws a draggable floating video card that snaps to one of four corners of its container. The
 * card's measured pixel size is written into two shared int states. Those states feed the corner
 * math and also key both the positioning effect and the drag handler. Dragging moves the shared
 * Animatable offset directly. On release the code picks the corner nearest the card centre, stores
 * it in the shared corner state and animates there. The content is the video-with-controls layout
 * from MiniPlayerRowLambda.
 */
package com.elredex.feature.playerui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.media3.common.Player
import com.elredex.core.designsystem.focus.c0reFocusIndication
import com.elredex.core.designsystem.glass.GlassSurface
import com.elredex.core.designsystem.theme.C0reMotion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MiniPlayerCardLambda(
    private val density: Density,
    private val offset: Animatable<Offset, *>,
    private val marginPx: Float,
    private val cornerState: MutableIntState,
    private val scope: CoroutineScope,
    private val motion: C0reMotion,
    private val shape: RoundedCornerShape,
    private val onClick: () -> Unit,
    private val description: String,
    private val cardWidthPx: MutableIntState,
    private val cardHeightPx: MutableIntState,
    private val player: Player,
    private val isPlaying: Boolean,
    private val onToggle: () -> Unit,
    private val onClose: () -> Unit,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Converts the dp bounds to pixels so they match the offset and measured sizes; for
        // example, 400 dp at density 2.5 gives 1000 px.
        val containerW: Float = boxWithConstraintsScope.maxWidth.value * density.density
        val containerH: Float = boxWithConstraintsScope.maxHeight.value * density.density
        // Always 42% of the width, capped at 360 dp only from 600 dp up: 500 dp gives 210 dp, and
        // 1000 dp gives 360 dp instead of 420.
        val cardWidth: Dp = if (boxWithConstraintsScope.maxWidth < 600.dp)
            boxWithConstraintsScope.maxWidth * 0.42f
        else
            min(360.dp, boxWithConstraintsScope.maxWidth * 0.42f)

        // Top-left card position for a corner index: bit 0 selects the right side, bit 1 the bottom.
        fun cornerOffset(corner: Int): Offset {
            // Example: container 1000 px, card 420 px, margin 24 px; corners 1 and 3 give x = 1000
            // - 420 - 24 = 556, corners 0 and 2 give x = 24.
            val x = if (corner and 1 != 0) containerW - cardWidthPx.intValue - marginPx else marginPx
            val y = if (corner and 2 != 0) containerH - cardHeightPx.intValue - marginPx else marginPx
            return Offset(x, y)
        }

        // Recomputes the stored corner for the new sizes and jumps there with snapTo, without
        // animation.
        LaunchedEffect(containerW, containerH, cardWidthPx.intValue, cardHeightPx.intValue) {
            // Re-anchor the snapped corner if any layout input changes.
            if (cardWidthPx.intValue > 0) {
                // Skipped while the width is still 0, before onSizeChanged has reported, because
                // the corner math would otherwise treat the card as sizeless.
                val corner = cornerState.intValue
                offset.snapTo(cornerOffset(corner))
            }
        }

        // The offset lambda is read during placement, so moving the card does not recompose. Width
        // plus the 16:9 ratio fixes the height: 210 dp wide gives about 118 dp tall. Clip comes
        // before clickable so press feedback stays inside the shape.
        GlassSurface(
            null,
            Modifier
                .offset { IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt()) }
                .width(cardWidth)
                .aspectRatio(1.7777778f)
                .onSizeChanged { size ->
                    cardWidthPx.intValue = size.width
                    // Writing these states restarts the LaunchedEffect and the pointerInput block
                    // through their keys.
                    cardHeightPx.intValue = size.height
                }
                .pointerInput(containerW, containerH, cardWidthPx.intValue, cardHeightPx.intValue) {
                    // Restarted by its keys so drag-end math never uses stale sizes. Each drag
                    // delta is consumed and snapped onto the offset inside a coroutine, because
                    // snapTo suspends. Nothing bounds the card during a drag; it settles only on
                    // release.
                    detectDragGestures(
                        onDragEnd = {
                            scope.launch {
                                // Resolve and animate to the nearest corner based on the card centre.
                                val centerX = offset.value.x + cardWidthPx.intValue / 2f
                                val centerY = offset.value.y + cardHeightPx.intValue / 2f
                                // Example: in a 1000 x 1800 px container, a card centred at (700,
                                // 400) is right of 500 and above 900, giving 0 + 1 = corner 1.
                                val nearestCorner =
                                    (if (centerY > containerH / 2f) 2 else 0) + (if (centerX > containerW / 2f) 1 else 0)
                                cornerState.intValue = nearestCorner
                                // The index is stored first so later size changes re-anchor to
                                // this same corner.
                                offset.animateTo(cornerOffset(cornerState.intValue), motion.spatial())
                            }
                        },
                        onDrag = { change, drag ->
                            change.consume()
                            scope.launch { offset.snapTo(offset.value + drag) }
                        },
                    )
                }
                .c0reFocusIndication(shape)
                .clip(shape)
                .clickable(role = Role.Button, onClick = onClick)
                .semantics { contentDescription = description },
            shape,
            color = Color.White,
        ) {
            // The card description doubles as the overlay title.
            MiniPlayerRowLambda.videoWithControls(
                player = player,
                title = description,
                isPlaying = isPlaying,
                onToggle = onToggle,
                onClose = onClose,
            )
        }
    }
}
