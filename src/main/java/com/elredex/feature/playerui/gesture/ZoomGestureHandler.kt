/*
 * Detects two-finger pinch and pan on the Initial pass, so it sees each pointer event before child
 * handlers do. For every event with two or more pressed pointers, it reports the change in scale
 * and centroid since the previous event, along with the view size, to zoomCallback. Once zooming
 * has begun, all remaining changes in the gesture are consumed. zoomEndCallback runs once, after
 * every finger lifts, but only if a zoom happened.
 */
package com.elredex.feature.playerui.gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

class ZoomGestureHandler(
    private val canZoom: MutableState<Boolean>,
    private val zoomCallback: MutableState<(scale: Float, pan: Offset, viewSize: IntSize) -> Unit>,
    private val zoomEndCallback: MutableState<() -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val pass = PointerEventPass.Initial
            // Downs that are already consumed still start a gesture here.
            awaitFirstDown(requireUnconsumed = false, pass = pass)
            var hasZoomed = false
            var event = awaitPointerEvent(pass)
            while (true) {
                val eventChanges = event.changes
                // Before zooming begins, single-finger events pass through unconsumed, so other
                // handlers can still use them.
                if (canZoom.value && eventChanges.count { it.pressed } >= 2) {
                    val zoomSize = event.calculateCentroidSize(true)
                    val previousZoomSize = event.calculateCentroidSize(false)
                    // The scale is the ratio of the pointer spread now to the spread before. For
                    // example, 300 over 250 gives 1.2, and a zero spread gives 1.
                    val zoomChange = when {
                        zoomSize == 0f -> 1f
                        previousZoomSize == 0f -> 1f
                        else -> zoomSize / previousZoomSize
                    }
                    val centroidNow = event.calculateCentroid(true)
                    val panChange =
                        if (centroidNow == Offset.Unspecified) {
                            Offset.Zero
                        } else {
                            centroidNow - event.calculateCentroid(false)
                        }
                    // The callback is skipped when neither the scale nor the position changed.
                    if (zoomChange != 1f || panChange != Offset.Zero) {
                        zoomCallback.value(zoomChange, panChange, size)
                    }
                    event.changes.forEach { it.consume() }
                    hasZoomed = true
                } else if (hasZoomed) {
                    // Once zooming has started, keep the rest of the gesture away from other handlers.
                    event.changes.forEach { it.consume() }
                }
                // The gesture ends once no pointer is pressed.
                if (eventChanges.none { it.pressed }) break
                event = awaitPointerEvent(pass)
            }
            if (hasZoomed) {
                zoomEndCallback.value()
            }
        }
    }
}
