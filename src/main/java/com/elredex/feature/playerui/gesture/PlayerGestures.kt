package com.elredex.feature.playerui.gesture

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize

/** Device brightness and volume access for the player gestures, kept for the screen's lifetime. */
@Composable
fun rememberDeviceLevels(): DeviceLevels {
    val context = LocalContext.current
    return remember(context) { DeviceLevels(context) }
}

/**
 * The player's touch gestures: a tap toggles the controls, a double tap toggles play/pause, a
 * one-finger drag seeks, zaps or sets brightness/volume (see [DragGestureHandler]) and a pinch
 * zooms (see [ZoomGestureHandler]). Nothing is detected while [enabled] is false. The callbacks
 * are read through state, so new lambdas apply without restarting a running gesture.
 */
@Composable
fun Modifier.playerGestures(
    enabled: Boolean,
    canSeek: Boolean,
    levels: DeviceLevels,
    position: () -> Long,
    duration: () -> Long,
    onTap: () -> Unit,
    onDoubleTap: () -> Unit,
    onHud: (GestureHud?) -> Unit,
    canZap: Boolean,
    onZap: (Int) -> Unit,
    zapLabel: (Int) -> String?,
    zapNowTitle: (Int) -> String?,
    onSeekTo: (Long) -> Unit,
    onZoom: (scale: Float, panX: Float, panY: Float) -> Unit,
    onZoomEnd: () -> Unit,
): Modifier {
    val tap = updated(onTap)
    val doubleTap = updated(onDoubleTap)
    val seek = updated(onSeekTo)
    val zap = updated<(Int) -> String?> { direction -> onZap(direction); null }
    val hud = updated(onHud)
    val positionState = updated(position)
    val seekable = updated(canSeek)
    val durationState = updated(duration)
    val zappable = updated(canZap)
    val target = updated(zapLabel)
    val nowTitle = updated(zapNowTitle)
    val zoomable = updated(enabled)
    val zoom = updated<(Float, Offset, IntSize) -> Unit> { scale, pan, _ ->
        onZoom(scale, pan.x, pan.y)
    }
    val zoomEnd = updated(onZoomEnd)
    val drag = remember(levels) {
        DragGestureHandler(seek, zap, hud, levels, positionState, seekable, durationState, zappable, target, nowTitle)
    }
    val pinch = remember { ZoomGestureHandler(zoomable, zoom, zoomEnd) }
    if (!enabled) return this
    return this
        .pointerInput(Unit) { detectTapGestures(onTap = { tap.value() }, onDoubleTap = { doubleTap.value() }) }
        .pointerInput(Unit, pinch)
        .pointerInput(levels, drag)
}

/** Holds the latest [value], updated on every recomposition, for handlers that outlive it. */
@Composable
private fun <T> updated(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }
