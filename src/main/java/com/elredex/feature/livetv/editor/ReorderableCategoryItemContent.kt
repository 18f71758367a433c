/*
 * Composes one row of the reorderable list from its index. The row's drag look, move flags and
 * gesture handler come from the shared drag state, and its callbacks are bound to its category
 * before it is handed to CategoryRow.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.Category
import kotlinx.coroutines.CoroutineScope

class ReorderableCategoryItemContent(
    private val items: List<Category>,
    private val itemsInlined: List<Category>,
    private val isPinSet: Boolean,
    private val onMove: (Category, Int) -> Unit,
    private val onRename: (Category) -> Unit,
    private val onToggleHidden: (Category) -> Unit,
    private val onToggleLocked: (Category) -> Unit,
    private val haptics: C0reHaptics,
    private val currentOnReorder: MutableState<(List<Category>) -> Unit>,
    private val currentCategories: MutableState<List<Category>>,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val draggedId: MutableState<Long?>,
    private val dragOffset: MutableFloatState,
    private val localOrder: MutableState<List<Category>?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        val category = items[i]
        val dragged = draggedId.value == category.id
        // The first row cannot move up and the last cannot move down, so a list of one row gets
        // neither action.
        val canMoveUp = i > 0
        val canMoveDown = i < itemsInlined.lastIndex
        // The dragged row floats above its siblings and follows the finger.
        val modifier = if (dragged) {
            // translationY changes the drawing only, so following dragOffset causes no new layout
            // of the list.
            Modifier.zIndex(1f).graphicsLayer { translationY = dragOffset.floatValue }
        } else {
            // Other rows animate any change in their placement, while the dragged row skips this
            // and moves only by its offset.
            with(itemScope) { Modifier.animateItem() }
        }
        // The handler is rebuilt only when one of these keys changes. draggedId, dragOffset and
        // localOrder are not keys, but as state holders they are read when each event arrives.
        val gestureHandler = remember(category, haptics, currentOnReorder, currentCategories, listState, scope) {
            DragGestureHandler(
                category,
                haptics,
                draggedId,
                dragOffset,
                currentOnReorder,
                localOrder,
                currentCategories,
                listState,
                scope,
            )
        }
        // pointerInput is keyed by category.id, so gesture detection restarts when the row shows a
        // different category.
        CategoryRow(
            category,
            canMoveUp,
            canMoveDown,
            isPinSet,
            dragged,
            { direction -> onMove(category, direction) },
            { onRename(category) },
            { onToggleHidden(category) },
            { onToggleLocked(category) },
            modifier.pointerInput(category.id, gestureHandler),
        )
    }
}
