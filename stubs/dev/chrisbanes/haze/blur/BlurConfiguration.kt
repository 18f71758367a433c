/*
 * Stands in for the haze-blur module's blur effect (haze-blur 2.0.0 is not on Maven Central, only
 * the haze core is): BlurConfiguration is the style handed to the core's hazeEffect, and
 * BlurEffectFactory renders it: background color, the input blurred by blurRadius (API 31+), then
 * the color effects; without blur it draws the fallback color effect instead.
 */
package dev.chrisbanes.haze.blur

import android.os.Build
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.unit.Dp
import dev.chrisbanes.haze.HazeEffectDrawScope
import dev.chrisbanes.haze.HazeEffectFactory
import dev.chrisbanes.haze.HazeEffectRenderer
import dev.chrisbanes.haze.HazeEffectRuntimeDrawScope
import dev.chrisbanes.haze.withGraphicsLayer

class BlurConfiguration(val style: LeafHazeBlurStyle)

object BlurEffectFactory : HazeEffectFactory<BlurConfiguration> {
    override fun createRenderer(): HazeEffectRenderer<BlurConfiguration> = BlurEffectRenderer()
}

private class BlurEffectRenderer : HazeEffectRenderer<BlurConfiguration> {
    override fun HazeEffectDrawScope.draw(style: BlurConfiguration) {
        val values = style.style.resolve()
        val radiusPx = if (values.blurRadius.isNaN()) 0f else Dp(values.blurRadius).toPx()
        val scope = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && scope is HazeEffectRuntimeDrawScope && radiusPx > 0f) {
            if (values.backgroundColor != 16L) drawRect(Color(values.backgroundColor.toULong()))
            scope.withGraphicsLayer { layer: GraphicsLayer ->
                layer.renderEffect = BlurEffect(radiusPx, radiusPx, TileMode.Clamp)
                layer.record { val target = this; with(scope) { target.drawInput() } }
                drawLayer(layer)
            }
            for (effect in values.colorEffects) {
                drawRect(Color((effect as TintColorHazeColorEffect).color.toULong()))
            }
        } else {
            values.fallbackColorEffect?.let { drawRect(Color(it.color.toULong())) }
        }
    }
}
