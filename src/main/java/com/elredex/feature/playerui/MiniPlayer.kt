/*
 * Shows the player's video in a floating card that the user can drag and that settles in a screen
 * corner. MiniPlayerHost reads the flows of MiniPlayerViewModel, renders nothing while the player
 * is hidden, and otherwise passes the player, title and play state to MiniPlayerCard. The card
 * keeps its position in an Animatable offset. It keeps the chosen corner (0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right) and its own measured size in state. cornerOffset turns the corner
 * and size into the card's top-left position, both when the container or card size changes and
 * when a drag ends.
 */
package com.elredex.feature.playerui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.core.designsystem.theme.OnVideoColors
import com.elredex.core.designsystem.component.c0reFocusIndication
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun MiniIconButton(vector: ImageVector, string: String, function: () -> Unit) {
    // A 36 dp circular touch target around a 20 dp icon; clip comes before clickable so the press
    // ripple stays inside the circle.
    val modifier = Modifier.size(36.dp).c0reFocusIndication(CircleShape).clip(CircleShape).clickable(
        onClick = function,
        role = Role.Button,
    )
    return Box(contentAlignment = Alignment.Center, modifier = modifier) { Icon(vector, string, Modifier.size(20.dp), tint = Color.White) }
}

@Composable
fun MiniPlayerCard(
    player: Player?,
    title: String,
    isPlaying: Boolean,
    onExpand: () -> Unit,
    onPlayPause: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    val density = LocalDensity.current
    val motion = LocalC0reMotion.current
    val scope = rememberCoroutineScope()
    val shape = RoundedCornerShape(16.dp)
    val snapDp = 12.dp
    val snapPx = with(density) { (snapDp).toPx() }
    // The corner is saved, so the card returns to the same corner after the activity is recreated;
    // the offset itself is not saved and is recomputed from it.
    val cornerIndex = rememberSaveable { mutableIntStateOf(0) }
    val offset = remember { Animatable(Offset(0f, 0f), Offset.Companion.VectorConverter) }
    // Both sizes stay 0 until the first measure, so the first snap places the card as if it had no
    // size; the change from onSizeChanged restarts the effect below and corrects it.
    val cardWidth = remember { mutableIntStateOf(0) }
    val cardHeight = remember { mutableIntStateOf(0) }
    BoxWithConstraints(modifier = modifier.then(Modifier.fillMaxSize())) {
        val maxWidthPx = constraints.maxWidth.toFloat()
        val maxHeightPx = constraints.maxHeight.toFloat()
        // Restarts whenever the container or card size changes and jumps to the saved corner
        // without animating, so rotation or a resize keeps the card in its corner.
        LaunchedEffect(maxWidthPx, maxHeightPx, cardWidth.intValue, cardHeight.intValue) {
            offset.snapTo(cornerOffset(maxWidthPx, snapPx, maxHeightPx, cardWidth, cardHeight, cornerIndex.intValue))
        }
        Box(
            modifier = Modifier
                .offset { IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt()) }
                .width(with(density) { (maxWidthPx * 0.45f).toDp() })
                .aspectRatio(16f / 9f)
                .onSizeChanged {
                    cardWidth.intValue = it.width
                    cardHeight.intValue = it.height
                }
                .pointerInput(maxWidthPx, maxHeightPx) {
                    // Worked drop: in a 1080 by 1920 px container, a 486 by 273 px card released
                    // at offset (600, 1400) has its centre at (843, 1536.5). That is right of 540
                    // and below 960, so the corner is 1 + 2 = 3. With a 36 px margin (12 dp at
                    // density 3) it animates to (558, 1611).
                    detectDragGestures(
                        onDragEnd = {
                            // Snap to the corner nearest to the card's centre
                            val centerX = offset.value.x + cardWidth.intValue / 2f
                            val centerY = offset.value.y + cardHeight.intValue / 2f
                            cornerIndex.intValue =
                                (if (centerX > maxWidthPx / 2f) 1 else 0) + (if (centerY > maxHeightPx / 2f) 2 else 0)
                            scope.launch {
                                offset.animateTo(
                                    cornerOffset(maxWidthPx, snapPx, maxHeightPx, cardWidth, cardHeight, cornerIndex.intValue),
                                )
                            }
                        },
                    ) { change, dragAmount ->
                        change.consume()
                        // The card follows the finger by each drag delta with no bounds; it is
                        // kept on screen only by the snap when the drag ends.
                        scope.launch { offset.snapTo(offset.value + dragAmount) }
                    }
                }
                .clip(shape)
                .background(Color.Black)
                .clickable(onClick = onExpand),
        ) {
            // The built-in controller is turned off because the row below supplies the controls;
            // update runs again on recomposition and attaches whichever player is current,
            // including null.
            AndroidView(
                factory = { context -> PlayerView(context).apply { useController = false } },
                update = { view -> view.player = player },
                modifier = Modifier.fillMaxSize(),
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(OnVideoColors.TopGradient.reversed()))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelMedium,
                )
                MiniIconButton(
                    if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    if (isPlaying) "Pause" else "Play",
                    onPlayPause,
                )
                MiniIconButton(Icons.Filled.Close, "Close", onDismiss)
            }
        }
    }
}

// Top-left position of the card in the given corner: odd corners are on the right, corners 2 and 3 at the bottom.
private fun cornerOffset(
    maxWidthPx: Float,
    marginPx: Float,
    maxHeightPx: Float,
    cardW: MutableIntState,
    cardH: MutableIntState,
    corner: Int,
): Offset {
    var x = marginPx
    if (corner % 2 == 1) {
        x = maxWidthPx - cardW.intValue - marginPx
    }
    var y = marginPx
    if (corner >= 2) {
        y = maxHeightPx - cardH.intValue - marginPx
    }
    // If the card plus its margins is larger than the container, the coordinate goes negative and
    // is pinned to 0. For example, a container 400 px wide with a 486 px card in corner 1 gives x
    // = 400 − 486 − 36 = −122, which becomes 0.
    return Offset(
        (if (x < 0.0f) 0.0f else x),
        (if (y < 0.0f) 0.0f else y),
    )
}

@Composable
fun MiniPlayerHost(onExpand: (Any?) -> Unit, modifier: Modifier) {
    val viewModel: MiniPlayerViewModel = hiltViewModel()
    val visible by viewModel.visible.collectAsStateWithLifecycle()
    // Returning here means player, title, play state and target are collected only while the card
    // is visible.
    if (!visible) return
    val player by viewModel.player.collectAsStateWithLifecycle()
    val title by viewModel.title.collectAsStateWithLifecycle()
    val isPlaying by viewModel.isPlaying.collectAsStateWithLifecycle()
    val target by viewModel.target.collectAsStateWithLifecycle()
    MiniPlayerCard(
        player = player,
        title = title.orEmpty(),
        isPlaying = isPlaying,
        onExpand = { onExpand(target) },
        onPlayPause = viewModel::togglePlayPause,
        onDismiss = viewModel::close,
        modifier = modifier,
    )
}
