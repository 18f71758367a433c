/*
 * Draws one of six visuals for a category's hidden or locked flag, chosen by classId. Icons show
 * the current state, while content descriptions and texts name the action that a toggle would
 * take.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elredex.core.model.Category
import com.elredex.mobile.R

class CategoryEditorSlot(
    private val category: Category,
    private val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // Cases 0 and 1 give described icons and cases 2 and 4 give text labels. Case 3 and every
        // other value give icons with no content description, which accessibility services treat
        // as decorative.
        when (classId.toInt()) {
            0 -> {
                // Example: a hidden category shows the VisibilityOff icon but is described with
                // the show string.
                Icon(if (category.isHidden) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                    contentDescription = stringResource(if (category.isHidden) R.string.livetv_editor_show else R.string.livetv_editor_hide))
            }
            1 -> {
                // A locked category shows the Lock icon with the unlock description, and an
                // unlocked one shows LockOpen with the lock description.
                Icon(if (category.isLocked) Icons.Default.Lock else Icons.Default.LockOpen,
                    contentDescription = stringResource(if (category.isLocked) R.string.livetv_editor_unlock else R.string.livetv_editor_lock))
            }
            2 -> {
                Text(stringResource(if (category.isHidden) R.string.livetv_editor_show else R.string.livetv_editor_hide))
            }
            3 -> {
                Icon(if (category.isHidden) Icons.Default.VisibilityOff else Icons.Default.Visibility, contentDescription = null)
            }
            4 -> {
                Text(stringResource(if (category.isLocked) R.string.livetv_editor_unlock else R.string.livetv_editor_lock))
            }
            else -> {
                Icon(if (category.isLocked) Icons.Default.Lock else Icons.Default.LockOpen, contentDescription = null)
            }
        }
    }
}
