/*
 * Copies one animated float into both scale axes of a graphics layer, so the content scales
 * uniformly.
 */
package com.elredex.feature.playerui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

class MiniPlayerScaleLambda(
    private val scale: Animatable<Float, *>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = scale.value
        scope.scaleY = scale.value
    }
}
