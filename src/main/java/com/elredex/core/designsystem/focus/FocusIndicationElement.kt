/*
 * Carries the focus-indication settings into the modifier tree. Compose uses equals to decide
 * whether to build a FocusIndicationNode once with create or to push changed values into the
 * existing node through update.
 */
package com.elredex.core.designsystem.focus

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp

/**
 * [ModifierNodeElement] for [FocusIndicationNode].
 */
class FocusIndicationElement(
    val shape: Shape?,
    val borderWidth: Dp,
    val focusedScale: Float,
) : ModifierNodeElement<FocusIndicationNode>() {

    override fun create(): FocusIndicationNode = FocusIndicationNode(
        shape = shape,
        borderWidth = borderWidth,
        focusedScale = focusedScale,
    )

    override fun update(node: FocusIndicationNode) {
        // The old scale is read before it is overwritten, so update can tell whether a focused
        // node needs a new animation target.
        val oldScale = node.focusedScale
        val newScale = focusedScale
        node.shape = shape
        node.borderWidth = borderWidth
        node.focusedScale = newScale
        // Re-trigger focus animation with the new scale without losing focus state.
        if (oldScale != newScale && node.focused) {
            node.animateToFocus()
        }
        // Shape and border width only affect drawing, so a redraw is requested even when no
        // animation restarts.
        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusIndicationElement) return false
        // Equality covers all three constructor values.
        return shape == other.shape &&
            borderWidth == other.borderWidth &&
            focusedScale.compareTo(other.focusedScale) == 0
    }

    override fun hashCode(): Int {
        // A null shape contributes 0, which keeps the hash consistent with equals.
        var result = shape?.hashCode() ?: 0
        result = 31 * result + borderWidth.hashCode()
        result = 31 * result + focusedScale.hashCode()
        return result
    }

    override fun toString(): String =
        "FocusIndicationElement(shape=$shape, borderWidth=$borderWidth, focusedScale=$focusedScale)"
}
