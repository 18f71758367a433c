/*
 * Wraps the category editor screen and all its callbacks in one object, so the screen can be
 * handed on as a composable that takes no arguments.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elredex.core.model.Category

class CategoryEditorContentLambda(
    private val state: CategoryEditorState,
    private val onBack: () -> Unit,
    private val onRename: (Category) -> Unit,
    private val onSave: (Long, String) -> Unit,
    private val onDismiss: (Category) -> Unit,
    private val onConfirm: (Long, Boolean) -> Unit,
    private val onTogglePin: (Category) -> Unit,
    private val onDelete: (Category) -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Passes every stored value positionally, in constructor order, with nothing changed.
        CategoryEditorContent(state, onBack, onRename, onSave, onDismiss, onConfirm, onTogglePin, onDelete, modifier)
    }
}
