/*
 * A single callable object picks one of four behaviours by classId, taking its captured values
 * from scalar, first and last and its per-call input from p1. Code 2 moves a scroll scope along an
 * animation, and code 1 steps an updatable animation state by one frame and passes the change to a
 * callback. Code 0 builds a cached draw that strokes a shape outline with a fading highlight, and
 * any other code draws the content with a rotated bitmap over it. Each branch casts its inputs, so
 * a wrong classId fails with a cast error.
 */
package com.elredex.core.designsystem.glass

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

class GlassHighlightFunction(@JvmField val scalar: Float,
                             @JvmField val first: Any?,
                             @JvmField val last: Any?,
                             @JvmField val classId: Byte) : (Any?) -> Any? {

  /**
   * Takes first and scalar in the opposite order and stores function as last.
   */
  constructor(first: Any?,
              scalar: Float,
              function: Function<*>,
              classId: Byte) : this(scalar, first, function, classId)

  override fun invoke(p1: Any?): Any? {
    when (classId){
      2.toByte() -> {
        // Holds the distance already scrolled on earlier frames of the same animation.
        val ref = first as Ref.FloatRef
        val scrollScope = last as ScrollScope
        val scope = p1 as AnimationScope<Float, AnimationVector1D>
        // Clamp the animated value so it never passes the target distance
        val lastValue: Float = if (scalar > 0f) {
          if (scope.value > scalar) {
            scalar
          } else {
            scope.value
          }
        } else if (scalar < 0f) {
          if (scope.value < scalar) {
            scalar
          } else {
            scope.value
          }
        } else {
          0f
        }
        val delta = lastValue - ref.element
        val consumed = scrollScope.scrollBy(delta)
        // Stops the animation once the scope consumes less than asked or the value was clamped.
        // For example, with scalar 100, ref 80 and value 120, lastValue becomes 100, delta is 20,
        // and the animation is cancelled.
        if (delta != consumed || lastValue != scope.value) {
          scope.cancelAnimation()
        }
        // Advances by the requested delta, not by the consumed amount.
        ref.element += delta
      }

      1.toByte() -> {
        val lastValue = first as UpdatableAnimationState
        val invoke = last as (Float) -> Unit
        var nanos = lastValue.lastFrameTime
        val playTimeNanos = p1 as Long
        // Long.MIN_VALUE marks that no frame has run yet, so the first frame sees zero elapsed
        // time.
        if (nanos == Long.MIN_VALUE) {
          lastValue.lastFrameTime = playTimeNanos
          nanos = playTimeNanos
        }
        val currentValue = AnimationVector1D(lastValue.value)
        val zeroVector = UpdatableAnimationState.ZeroVector
        // A zero duration scale jumps straight to the end of the spec
        val playTime = if (scalar == 0f) {
          lastValue.vectorizedSpec.getDurationNanos(
            AnimationVector1D(lastValue.value),
            zeroVector,
            lastValue.lastVelocity
          )
        } else {
          ((playTimeNanos - nanos) / scalar).roundToLong()
        }
        // Evaluates the spec from the current value toward zero. A frame 16,000,000 ns after the
        // last one with scalar 2 gives a play time of 8,000,000 ns.
        val value = lastValue.vectorizedSpec.getValueFromNanos(
          playTime,
          currentValue,
          zeroVector,
          lastValue.lastVelocity
        ).value
        lastValue.lastVelocity = lastValue.vectorizedSpec.getVelocityFromNanos(
          playTime,
          currentValue,
          zeroVector,
          lastValue.lastVelocity
        )
        lastValue.lastFrameTime = playTimeNanos
        // Gives old minus new, so a move from 10 to 6 passes 4 to the callback.
        val delta = lastValue.value - value
        lastValue.value = value
        invoke.invoke(delta)
      }

      0.toByte() -> {
        val shape = first as Shape
        val invoke = last as () -> Float
        val brushParam = scalar
        val colorStops = p1 as CacheDrawScope
        val outline = shape.createOutline(colorStops.size, colorStops.layoutDirection, colorStops)
        // White highlight fading out towards 60% of the height
        val borderBrush = Brush.linearGradient(
          colors = listOf(Color.White.copy(alpha = brushParam), Color.White.copy(alpha = 0f)),
          start = Offset.Zero,
          end = Offset(0f, colorStops.size.height * 0.6f),
        )

        // Widths scale with density, so density 3 gives strokes of 3 px and 9 px.
        val stroke = Stroke(width = colorStops.density * 1.0f)
        val wideStroke = Stroke(width = colorStops.density * 1.0f * 3f)
        return colorStops.onDrawWithContent {
          drawContent()
          // Reads the wide stroke's alpha from invoke at draw time, while the thin stroke draws at
          // full alpha.
          drawOutline(outline, brush = borderBrush, alpha = invoke(), style = wideStroke)
          drawOutline(
            outline,
            brush = borderBrush,
            style = stroke,
          )
        }
      }

      else -> {
        val bitmap = first as ImageBitmap
        val filter = last as BlendModeColorFilter
        val scope = p1 as ContentDrawScope
        // The content is drawn first so the bitmap lands above it.
        scope.drawContent()
        // Draw the image shifted horizontally and turned by 45 degrees around the origin
        scope.withTransform({
          translate(scalar, 0f)
          rotate(45f, Offset.Zero)
        }) {
          drawImage(bitmap, colorFilter = filter)
        }
      }

    }
    return Unit
  }
}
