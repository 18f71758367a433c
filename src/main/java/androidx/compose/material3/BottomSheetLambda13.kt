/*
 * Runs one of three one-argument actions, chosen by classId, using one captured object and a Float
 * whose meaning depends on the branch. Branch 0 sets the predictive-back transform of a sheet's
 * graphics layer. Branch 1 advances a Transition on each frame, using the Float as a duration
 * scale. Any other classId, which the secondary constructor sets to 2, decides whether a drag
 * gesture is captured, using the Float as an angle in degrees.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

@Suppress("UNCHECKED_CAST")
class BottomSheetLambda13(
    val captured: Any?,
    val pastBounds: Float,
    val classId: Byte
) : Function1<Any?, Any?> {

    /**
     * Fixes classId to 2 and stores the ref as captured.
     */
    constructor(pastBounds: Float, ref: Ref.BooleanRef) : this(ref, pastBounds, 2)

    override fun invoke(input: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val sheetState = captured as SheetState
                val scope = input as ReusableGraphicsLayerScope
                val offset = sheetState.anchoredDraggableState.offset
                val height = scope.size.height
                // The origin divides by height, so NaN values or a zero height leave the layer
                // unchanged. For example, an offset of 250 with a height of 1000 puts the origin
                // at y = 1.25.
                if (!offset.isNaN() && !height.isNaN() && height != 0f) {
                    scope.scaleX = calculateSheetPredictiveBackScaleX(scope, pastBounds)
                    scope.scaleY = calculateSheetPredictiveBackScaleY(scope, pastBounds)
                    scope.transformOrigin = TransformOrigin(0.5f, (offset + height) / height)
                }
                Unit
            }
            1 -> {
                val transition = captured as Transition<*>
                val frameTimeNanos = input as Long
                if (!transition.isSeeking) {
                    // Long.MIN_VALUE means the transition has not started, so the first frame
                    // records the start time and sets the mBuilder flag to true. Frames are
                    // ignored while the transition is seeking.
                    if (transition.startTimeNanos == Long.MIN_VALUE) {
                        transition.startTimeNanos = frameTimeNanos
                        (transition.transitionState.mBuilder as ParcelableSnapshotMutableState<Boolean>).value = true
                    }
                    var playTimeNanos = frameTimeNanos - transition.startTimeNanos
                    // pastBounds is the duration scale here; zero or NaN means animations are off.
                    if (!(pastBounds <= 0f) && !pastBounds.isNaN()) {
                        // Elapsed time is divided by the scale; for example, 200 ms elapsed with a
                        // scale of 2 gives 100 ms of play time. For a scale of zero or NaN, the
                        // raw time is kept and onFrame receives true.
                        playTimeNanos = (playTimeNanos.toDouble() / pastBounds).roundToLong()
                    }
                    transition.playTimeNanos = playTimeNanos
                    transition.onFrame(playTimeNanos, pastBounds <= 0f || pastBounds.isNaN())
                }
                Unit
            }
            else -> {
                val captureRef = captured as Ref.BooleanRef
                val connection = input as DraggableGestureConnection
                val waiting = connection.gestureState == "waiting"
                val orientation = connection.orientation
                // pastBounds is the gesture angle in degrees here.
                val matchesDirection = if (orientation != null) {
                    // Horizontal gestures match at angles up to 30 degrees; any other orientation
                    // matches above 30 and up to 90. A null orientation never matches.
                    if (orientation == Orientation.Horizontal) {
                        pastBounds <= 30f
                    } else {
                        pastBounds > 30f && pastBounds <= 90f
                    }
                } else {
                    false
                }
                // Capture is sticky: once the ref is true it stays true. A new capture needs the
                // "waiting" state and a matching direction. The result is the negation, so a
                // captured gesture returns false.
                val captures = captureRef.element || (waiting && matchesDirection)
                captureRef.element = captures
                !captures
            }
        }
    }
}
