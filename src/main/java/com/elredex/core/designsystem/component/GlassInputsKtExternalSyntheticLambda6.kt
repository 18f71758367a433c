/*
 * Draw block for the glass slider: it paints the inactive track, the active part up to the thumb,
 * a glow circle while glow is above zero, then the white thumb and, when disabled, a ring on it.
 * Later draws cover earlier ones, so the thumb sits on top of both track parts and the glow.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Draws the slider track, its active part, an optional glow and the thumb. */
class GlassInputsKtExternalSyntheticLambda6(
    @JvmField val thumbRadius: Float,
    @JvmField val fraction: Float,
    @JvmField val trackHeight: Float,
    @JvmField val inactiveColor: Long,
    @JvmField val activeColor: Long,
    @JvmField val glowRadius: Float,
    @JvmField val enabled: Boolean,
    @JvmField val borderWidth: Float,
    @JvmField val glow: State<*>,
) : Function1<Any?, Any?> {

    override fun invoke(drawScope: Any?): Any? {
        val scope = drawScope as DrawScope
        val centerY = scope.size.height / 2.0f
        val width = scope.size.width
        // The track is inset by thumbRadius at both ends so the thumb stays inside the bounds:
        // width 200 and radius 10 give a 180 px track from x 10 to 190, and fraction 0.5 puts
        // thumbX at 100.
        val trackWidth = width - thumbRadius * 2.0f
        val thumbX = fraction * trackWidth + thumbRadius
        val halfHeight = trackHeight / 2.0f
        // Half the track height as the corner radius fully rounds both ends.
        val cornerRadius = CornerRadius(halfHeight, halfHeight)
        val trackTop = centerY - halfHeight
        scope.drawRoundRect(
            color = Color(inactiveColor.toULong()),
            topLeft = Offset(thumbRadius, trackTop),
            size = Size(trackWidth, trackHeight),
            cornerRadius = cornerRadius,
        )
        // Its width works out to fraction times trackWidth, 90 in that example.
        scope.drawRoundRect(
            color = Color(activeColor.toULong()),
            topLeft = Offset(thumbRadius, trackTop),
            size = Size(thumbX - thumbRadius, trackHeight),
            cornerRadius = cornerRadius,
        )
        // Glow 1 draws the circle at alpha 0.3.
        if ((glow.value as Number).toFloat() > 0.0f) {
            scope.drawCircle(
                color = Color(0xFF3D8BFF),
                radius = glowRadius,
                center = Offset(thumbX, centerY),
                alpha = (glow.value as Number).toFloat() * 0.3f,
            )
        }
        scope.drawCircle(color = Color.White, radius = thumbRadius, center = Offset(thumbX, centerY))
        if (!enabled) {
            // A stroke is centred on its radius, so shrinking the radius by half the border width
            // keeps the ring inside the thumb's edge.
            scope.drawCircle(
                color = Color(activeColor.toULong()),
                radius = thumbRadius - borderWidth / 2.0f,
                center = Offset(thumbX, centerY),
                style = Stroke(width = borderWidth),
            )
        }
        return Unit
    }
}
