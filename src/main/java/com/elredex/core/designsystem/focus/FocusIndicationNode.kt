/*
 * Draws a primary-colored outline over its content, whose opacity and scale follow the focus state
 * of this node or any descendant. Focus changes flip the focused flag and call animateToFocus,
 * which drives two Animatables from coroutines. Draw reads their current values, so the outline
 * fades and grows as they move. Color, the fallback shape and the reduced-motion setting come from
 * theme composition locals read at the moment they are used, and layout passes through unchanged.
 */
package com.elredex.core.designsystem.focus

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import com.elredex.core.designsystem.theme.LocalC0reColorScheme
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.core.designsystem.theme.LocalC0reShapes

import kotlinx.coroutines.launch

/**
 * Modifier.Node that draws the focus scale-up and border overlay directly.
 */
class FocusIndicationNode(
    var shape: Shape?,
    var borderWidth: Dp,
    var focusedScale: Float,
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode, FocusEventModifierNode, CompositionLocalConsumerModifierNode {

    /**
     * Holds the last combined focus state. Only this node writes it, and the element reads it to
     * decide whether to re-animate.
     */
    var focused: Boolean = false
        private set

    /**
     * The starting values match an unfocused node: no scale and an invisible border.
     */
    val scaleAnim = Animatable(1f)
    val borderAlpha = Animatable(0f)

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child keeps the same constraints and is placed at the origin, so an outline scaled
        // above 1 can extend past the bounds.
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        val alpha = borderAlpha.value
        if (alpha <= 0f) return
        if (borderWidth.toPx() <= 0f) return

        val borderColor = currentValueOf(LocalC0reColorScheme).primary
        val outlineShape = shape ?: currentValueOf(LocalC0reShapes).medium

        // A stroke straddles its path, so the outline is shrunk by one border width and shifted by
        // half of it. For a 100x40 px box with a 4 px border, the outline is 96x36 at offset 2,
        // and the stroke covers 0 to 100 horizontally.
        val halfBorder = borderWidth.toPx() / 2f
        val adjustedSize = Size(
            width = (size.width - borderWidth.toPx()).coerceAtLeast(0f),
            height = (size.height - borderWidth.toPx()).coerceAtLeast(0f),
        )
        val viewportOutline = outlineShape.createOutline(
            adjustedSize,
            layoutDirection,
            this,
        )

        val scale = scaleAnim.value
        val pivot = center

        // Draw scaled border stroke inset by half the border width
        withTransform({
            // Scaling pivots on the node's center and applies only to the stroke, not to the drawn
            // content.
            scale(scale, scale, pivot)
            translate(left = halfBorder, top = halfBorder)
        }) {
            drawOutline(
                outline = viewportOutline,
                color = borderColor.copy(alpha = alpha),
                style = Stroke(width = borderWidth.toPx()),
            )
        }
    }

    override fun onFocusEvent(focusState: FocusState) {
        // hasFocus counts focus held by a descendant, and repeated events with an unchanged result
        // are ignored.
        val newFocused = focusState.isFocused || focusState.hasFocus
        if (newFocused != focused) {
            focused = newFocused
            animateToFocus()
        }
    }

    fun animateToFocus() {
        // The node must be attached here, because both composition-local reads and coroutineScope
        // depend on it.
        val motion = currentValueOf(LocalC0reMotion)
        val isFocused = focused
        // With reduced motion the scale target stays 1 even when focused, while the border still
        // appears. For example, focusedScale 1.05 becomes the target only when the node is focused
        // without reduced motion.
        val targetScale = if (isFocused && !motion.reducedMotion) focusedScale else 1f
        val targetBorder = if (isFocused) 1f else 0f

        coroutineScope.launch {
            if (motion.reducedMotion) {
                scaleAnim.snapTo(targetScale)
                borderAlpha.snapTo(targetBorder)
            } else {
                // Scale and alpha run in separate child coroutines so they animate in parallel
                // with their own springs. A later animateTo on the same Animatable cancels one
                // that is still running.
                launch {
                    val spec: AnimationSpec<Float> = if (motion.reducedMotion) {
                        SnapSpec()
                    } else {
                        spring(
                            dampingRatio = 0.7f,
                            stiffness = 300f,
                        )
                    }
                    scaleAnim.animateTo(targetScale, spec)
                }
                launch {
                    val spec: AnimationSpec<Float> = if (motion.reducedMotion) {
                        SnapSpec()
                    } else {
                        spring(
                            dampingRatio = 0.85f,
                            stiffness = 400f,
                        )
                    }
                    borderAlpha.animateTo(targetBorder, spec)
                }
            }
        }
    }
}
