/*
 * Captures a category row's data and callbacks so the row can be passed on as a composable object
 * that takes no arguments.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elredex.core.model.Category

class CategoryRowLambda(
    private val category: Category,
    private val canMoveUp: Boolean,
    private val canMoveDown: Boolean,
    private val isPinSet: Boolean,
    private val isDragged: Boolean,
    private val onMove: (Int) -> Unit,
    private val onRename: () -> Unit,
    private val onToggleHidden: () -> Unit,
    private val onToggleLocked: () -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Forwards every value positionally, unchanged, in constructor order.
        CategoryRow(category, canMoveUp, canMoveDown, isPinSet, isDragged, onMove, onRename, onToggleHidden, onToggleLocked, modifier)
    }
}
