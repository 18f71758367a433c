/*
 * Immutable snapshot of one content kind's categories plus the parental unlock and PIN-set flags.
 */
package com.elredex.feature.livetv.editor

import com.elredex.core.model.Category
import com.elredex.core.model.ContentKind

data class CategoryEditorState(
    val kind: ContentKind,
    val categories: List<Category>,
    val unlocked: Boolean,
    val isPinSet: Boolean,
)
