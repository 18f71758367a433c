/*
 * Attaches long-press drag handling to one category row. Start, move, end and cancel each get
 * their own handler object. All of them share the same draggedId, dragOffset and localOrder
 * states, so each step sees what the previous one wrote, and the row reads the same values while
 * it draws.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.Category
import kotlinx.coroutines.CoroutineScope

class DragGestureHandler(
    private val category: Category,
    private val haptics: C0reHaptics,
    private val draggedId: MutableState<Long?>,
    private val dragOffset: MutableFloatState,
    private val currentOnReorder: MutableState<(List<Category>) -> Unit>,
    private val localOrder: MutableState<List<Category>?>,
    private val currentCategories: MutableState<List<Category>>,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This is 56 dp in pixels at the current density. At density 2 it is 112 px, which
        // DragMoveHandler uses as the auto-scroll zone and, divided by four, as a 28 px scroll
        // step.
        val thresholdPx = 56.dp.toPx()
        // End and cancel differ only in classId, and both commit any order reached and reset the
        // drag.
        detectDragGesturesAfterLongPress(
            onDragStart = DragStartAction(category, haptics, draggedId, dragOffset),
            onDragEnd = DragFinishAction(draggedId, currentOnReorder, localOrder, currentCategories, dragOffset, 0),
            onDragCancel = DragFinishAction(draggedId, currentOnReorder, localOrder, currentCategories, dragOffset, 1),
            onDrag = DragMoveHandler(listState, thresholdPx, scope, dragOffset, localOrder, currentCategories, category, haptics),
        )
    }
}
