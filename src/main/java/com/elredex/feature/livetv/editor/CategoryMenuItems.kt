/*
 * Builds the three entries of a category's dropdown menu: rename, show or hide, and lock or
 * unlock. Each click runs its callback and then sets the shared expanded state to false. The
 * toggle entries label the action a click would take, while their icons show the current state.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.elredex.core.model.Category
import com.elredex.mobile.R

class CategoryMenuItems(
    private val onRename: () -> Unit,
    private val onToggleHidden: () -> Unit,
    private val onToggleLocked: () -> Unit,
    private val isPinSet: Boolean,
    private val expanded: MutableState<Boolean>,
    private val category: Category,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.livetv_editor_rename)) },
            onClick = { onRename(); expanded.value = false },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
        )
        // The label names the result of the click and the icon names the current state, so a
        // hidden category reads show beside the VisibilityOff icon.
        DropdownMenuItem(
            text = { Text(stringResource(if (category.isHidden) R.string.livetv_editor_show else R.string.livetv_editor_hide)) },
            onClick = { onToggleHidden(); expanded.value = false },
            leadingIcon = { Icon(if (category.isHidden) Icons.Default.VisibilityOff else Icons.Default.Visibility, contentDescription = null) },
        )
        // This entry is disabled unless isPinSet is true, so a category can be neither locked nor
        // unlocked from this menu until then.
        DropdownMenuItem(
            text = { Text(stringResource(if (category.isLocked) R.string.livetv_editor_unlock else R.string.livetv_editor_lock)) },
            onClick = { onToggleLocked(); expanded.value = false },
            leadingIcon = { Icon(if (category.isLocked) Icons.Default.Lock else Icons.Default.LockOpen, contentDescription = null) },
            enabled = isPinSet,
        )
    }
}
