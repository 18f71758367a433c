/*
 * Graphics-layer block that moves a layer by progress times distance, with kind choosing a
 * sideways slide or a fade with a vertical slide on each call.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Applies an animated offset (and fade for kinds other than 0) to a graphics layer. */
class GlassInputsKtExternalSyntheticLambda2(
    @JvmField val distance: Float,
    @JvmField val progress: State<*>,
    @JvmField val kind: Byte,
) : Function1<Any?, Any?> {

    override fun invoke(layerScope: Any?): Any? {
        val scope = layerScope as GraphicsLayerScope
        when (kind.toInt()) {
            0 -> {
                // Kind 0 only slides sideways and leaves alpha untouched.
                scope.translationX = (progress.value as Number).toFloat() * distance
                return Unit
            }
            1 -> {
                scope.alpha = (progress.value as Number).toFloat()
                // Progress 0 puts the layer a full distance above its place and 1 puts it in
                // place: distance 40 and progress 0.25 give alpha 0.25 and translationY -30.
                scope.translationY = -(1.0f - (progress.value as Number).toFloat()) * distance
                return Unit
            }
            else -> {
                scope.alpha = (progress.value as Number).toFloat()
                // Same fade, but the layer starts below its place and rises.
                scope.translationY = (1.0f - (progress.value as Number).toFloat()) * distance
                return Unit
            }
        }
    }
}
