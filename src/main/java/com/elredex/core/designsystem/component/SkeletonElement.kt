/*
 * Builds and updates a SkeletonNode from a shape. Create seeds the node with the shape and
 * progress -1f, and update pushes a new shape and redraws.
 */
package com.elredex.core.designsystem.component

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw

/**
 * Element shell for [SkeletonNode]; the shape is forwarded to the node in [update].
 */
internal class SkeletonElement(
    private val shape: Shape?,
) : ModifierNodeElement<SkeletonNode>() {
    override fun create(): SkeletonNode = SkeletonNode().also { it.progress = -1f; it.shape = shape }

    override fun update(node: SkeletonNode) {
        node.shape = shape
        node.invalidateDraw()
    }

    override fun hashCode(): Int = (shape?.hashCode() ?: 0) * 31
    /**
     * Equality and hash use only the shape, so an element with an equal shape is treated as
     * unchanged.
     */
    override fun equals(other: Any?): Boolean = other is SkeletonElement && shape == other.shape

    override fun toString(): String = "SkeletonElement(shape=$shape, animated=null)"
}
