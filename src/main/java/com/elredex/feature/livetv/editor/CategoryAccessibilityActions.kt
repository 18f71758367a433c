/*
 * Builds the semantics that offer a row's move actions to accessibility services; with both flags
 * false the row gets an empty action list.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions

class CategoryAccessibilityActions(
    private val canMoveUp: Boolean,
    private val moveUpLabel: String,
    private val canMoveDown: Boolean,
    private val moveDownLabel: String,
    private val onMove: (Int) -> Unit,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(p1: SemanticsPropertyReceiver) {
        p1.customActions = buildList {
            // Up moves by -1 and down by 1 through onMove, and returning true reports the action
            // as handled.
            if (canMoveUp) add(CustomAccessibilityAction(moveUpLabel) { onMove(-1); true })
            if (canMoveDown) add(CustomAccessibilityAction(moveDownLabel) { onMove(1); true })
        }
    }
}
