/*
 * Draws a placeholder fill in a shape and sweeps a gradient shimmer band across it, unless reduced
 * motion was on at attach. Attach starts a coroutine that animates progress and invalidates draw
 * on every frame. Draw fills the outline with the theme's base color, then overlays the band
 * whenever the shimmer job exists, and detach cancels that job. Descendant semantics are cleared,
 * so the placeholder's children stay out of the accessibility tree.
 */
package com.elredex.core.designsystem.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.elredex.core.designsystem.theme.LocalC0reColorScheme
import com.elredex.core.designsystem.theme.LocalC0reGlass
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.core.designsystem.theme.LocalC0reShapes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Placeholder fill in [shape] with an optional shimmer band; [progress] is the band's
 * start as a fraction of the width. The shimmer is skipped when reduced motion is on.
 */
internal class SkeletonNode :
    Modifier.Node(),
    DrawModifierNode,
    CompositionLocalConsumerModifierNode,
    SemanticsModifierNode {

    /**
     * A null shape falls back to the theme's small shape at draw time.
     */
    var shape: Shape? = null
    var progress: Float = 0f

    private var shimmerJob: Job? = null

    override val shouldClearDescendantSemantics: Boolean = true
    override fun SemanticsPropertyReceiver.applySemantics() {}

    /**
     * Reduced motion is checked only here, so toggling it later takes effect on the next attach.
     * Progress -1f marks that no sweep is running.
     */
    override fun onAttach() {
        shimmerJob?.cancel()
        shimmerJob = null
        progress = -1f
        if (!currentValueOf(LocalC0reMotion).reducedMotion) {
            shimmerJob = coroutineScope.launch {
                while (true) {
                    progress = -0.6f
                    // Progress runs linearly from -0.6 to 1.2 every 1800 ms and restarts from the
                    // start. With a band 0.6 of the width wide, these ends put the band fully past
                    // the left and right edges.
                    animate(
                        initialValue = -0.6f,
                        targetValue = 1.2f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(1800, easing = LinearEasing),
                            repeatMode = RepeatMode.Restart,
                        ),
                    ) { value, _ ->
                        progress = value
                        // Each frame must request a redraw, since progress is a plain field and
                        // not snapshot state.
                        invalidateDraw()
                    }
                }
            }
        }
    }

    override fun onDetach() {
        shimmerJob?.cancel()
        // Clearing the job also stops draw from painting the band.
        shimmerJob = null
    }

    override fun ContentDrawScope.draw() {
        val scheme = currentValueOf(LocalC0reColorScheme)
        val isDark = currentValueOf(LocalC0reGlass).isDark
        val base = scheme.surfaceContainerHighest
        val shimmerEdge: Color
        val shimmerCore: Color
        // Shimmer colors follow the glass theme's dark flag, not the color scheme.
        if (isDark) {
            shimmerEdge = Color(0xFF3D8BFF).copy(alpha = 0.22f)
            shimmerCore = Color(0xFFE8F2FF).copy(alpha = 0.1f)
        } else {
            shimmerEdge = Color(0xFF7DB8FF).copy(alpha = 0.45f)
            shimmerCore = Color.White.copy(alpha = 0.7f)
        }
        val shapeToUse = shape ?: currentValueOf(LocalC0reShapes).small
        val outline: Outline = shapeToUse.createOutline(size, layoutDirection, this)
        drawOutline(outline = outline, color = base)

        if (shimmerJob != null) {
            val width = size.width
            val bandWidth = width * 0.6f
            // For example, width 200 and progress 0.2 give a band from x=40 to x=160. At progress
            // -0.6 it spans -120 to 0, just off screen.
            val start = width * progress
            drawOutline(
                outline = outline,
                brush = Brush.linearGradient(
                    colors = listOf(Color.Transparent, shimmerEdge, shimmerCore, shimmerEdge, Color.Transparent),
                    start = Offset(start, 0f),
                    end = Offset(start + bandWidth, 0f),
                ),
            )
        }
    }
}
