/*
 * Fills a lazy list with one reorderable row per category, keyed by id. One item-content object is
 * built per call and shared by every row, and each row looks its category up again by the index
 * the list passes.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.Category
import kotlinx.coroutines.CoroutineScope

class ReorderableCategoryListContent(
    private val categories: List<Category>,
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
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(p1: LazyListScope) {
        // The same list is passed for both row lists, so the bounds checks and the lookups agree.
        val itemContent = ReorderableCategoryItemContent(
            categories,
            categories,
            isPinSet,
            onMove,
            onRename,
            onToggleHidden,
            onToggleLocked,
            haptics,
            currentOnReorder,
            currentCategories,
            listState,
            scope,
            draggedId,
            dragOffset,
            localOrder,
        )
        // Id keys let each row keep its remembered state when its position changes, and duplicate
        // ids make the lazy list throw.
        p1.itemsIndexed(
            categories,
            key = { _, category -> category.id },
        ) { index, _ ->
            itemContent(this, index)
        }
    }
}
