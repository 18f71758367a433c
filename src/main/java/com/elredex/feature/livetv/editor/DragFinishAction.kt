package com.elredex.feature.livetv.editor

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.elredex.core.model.Category

/**
 * DragGestureHandler builds this with classId 0 for drag end and 1 for cancel; both reach
 * finishDrag with the same state, so a cancel finishes exactly like an end.
 */
class DragFinishAction(
    private val draggedId: MutableState<Long?>,
    private val currentOnReorder: MutableState<(List<Category>) -> Unit>,
    private val localOrder: MutableState<List<Category>?>,
    private val currentCategories: MutableState<List<Category>>,
    private val dragOffset: MutableFloatState,
    private val classId: Byte,
) : Function0<Unit> {
    override operator fun invoke() {
        // One variant serves drag end, the other drag cancel; both finish the drag.
        when (classId.toInt()) {
            0 -> {
                finishDrag(draggedId, currentOnReorder, localOrder, currentCategories, dragOffset)
            }
            else -> {
                finishDrag(draggedId, currentOnReorder, localOrder, currentCategories, dragOffset)
            }
        }
    }
}

/**
 * Commits the order reached so far when a drag actually started, then clears the drag state
 * unconditionally, so a stray end or cancel leaves nothing dragging.
 */
internal fun finishDrag(
    draggedId: MutableState<Long?>,
    currentOnReorder: MutableState<(List<Category>) -> Unit>,
    localOrder: MutableState<List<Category>?>,
    currentCategories: MutableState<List<Category>>,
    dragOffset: MutableFloatState,
) {
    if (draggedId.value != null) {
        // With no swap yet there is no local order, so the unchanged incoming order is sent.
        currentOnReorder.value(localOrder.value ?: currentCategories.value)
    }
    draggedId.value = null
    dragOffset.floatValue = 0.0f
}
