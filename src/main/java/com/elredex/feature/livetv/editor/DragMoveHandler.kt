/*
 * Handles each movement of a dragged row. It adds the vertical delta to dragOffset, swaps the row
 * with a neighbour once it has moved far enough, and scrolls the list when the row nears either
 * edge of the viewport. Positions come from the visible items, matched by the category's index in
 * localOrder, or in currentCategories before any swap.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragMoveHandler(
    private val listState: LazyListState,
    private val edge: Float,
    private val scope: CoroutineScope,
    private val dragOffset: MutableFloatState,
    private val localOrder: MutableState<List<Category>?>,
    private val currentCategories: MutableState<List<Category>>,
    private val category: Category,
    private val haptics: C0reHaptics,
) : Function2<PointerInputChange, Offset, Unit> {
    override operator fun invoke(p1: PointerInputChange, p2: Offset) {
        val change = p1
        val dragAmount = p2
        change.consume()
        dragOffset.floatValue += dragAmount.y
        val visible = listState.layoutInfo.visibleItemsInfo.map { i -> ItemBounds(i.index, i.offset, i.size) }
        val order = localOrder.value ?: currentCategories.value
        val fromIndex = order.indexOfFirst { c -> c.id == category.id }
        // If the row is not visible, or its id is missing from the order so the index is -1, the
        // event only updates dragOffset, with no swap and no scrolling.
        val draggedBounds = visible.firstOrNull { b -> b.index == fromIndex }
        if (draggedBounds != null) {
            val top = draggedBounds.offset
            val height = draggedBounds.size
            val index = draggedBounds.index
            // midpoint holds the row's drawn bottom edge and bottomMidpoint holds its drawn top
            // edge.
            val midpoint = top.toFloat() + height + dragOffset.floatValue
            val bottomMidpoint = top.toFloat() + dragOffset.floatValue
            // A swap happens once the dragged row's leading edge passes the neighbour's middle.
            val downTarget = if (dragOffset.floatValue > 0 && (visible.firstOrNull { b -> b.index == index + 1 }?.let { target ->
                        midpoint > target.offset.toFloat() + target.size / 2f
                    } == true)) {
                index + 1
            } else {
                null
            }
            val up = downTarget ?: if (dragOffset.floatValue < 0 && (visible.firstOrNull { b -> b.index == index - 1 }?.let { target ->
                        bottomMidpoint < target.offset.toFloat() + target.size / 2f
                    } == true)) {
                index - 1
            } else {
                null
            }
            if (up != null) {
                val target = visible.first { b -> b.index == up }
                val originalTop = target.offset
                // Example with 100 px rows: a row at 200 with offset 60 swaps down past a
                // neighbour at 300, since 360 > 350; its new top is 300, the offset becomes -40,
                // and it stays drawn at 260.
                val neighborNewTop = if (target.index > index) {
                    originalTop + target.size - draggedBounds.size
                } else {
                    originalTop
                }
                // Shifting the offset by the layout jump keeps the row under the finger once its
                // new slot is laid out.
                dragOffset.floatValue -= (neighborNewTop - draggedBounds.offset)
                // Only the local order changes here, and finishDrag hands it to the reorder
                // callback when the drag ends.
                localOrder.value = moved(index, up, order)
                haptics.perform(4)
            }
            // Auto-scroll while the dragged row is near either end of the viewport.
            val top2 = draggedBounds.offset.toFloat() + dragOffset.floatValue
            val viewportTop = listState.layoutInfo.viewportStartOffset.toFloat()
            val viewportBottom = listState.layoutInfo.viewportEndOffset.toFloat()
            val bottom = top2 + draggedBounds.size
            // The bottom zone is checked first, so a row touching both zones scrolls toward the
            // end.
            val scrollAmount = when {
                bottom > viewportBottom - edge -> edge / 4f
                top2 < viewportTop + edge -> -edge / 4f
                else -> 0f
            }
            if (scrollAmount != 0f) {
                scope.launch {
                    // scrollBy suspends, so it runs in scope. Adding the distance it consumed
                    // keeps the row steady on screen, and at either end of the list nothing is
                    // consumed.
                    dragOffset.floatValue += listState.scrollBy(scrollAmount)
                }
            }
        }
    }
}
