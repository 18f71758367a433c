/*
 * Flips one flag of the category it receives and writes the result through the view model: classId
 * 0 toggles isHidden, and any other value toggles isLocked.
 */
package com.elredex.feature.livetv.editor

import com.elredex.core.model.Category

class CategoryToggleAction(
    private val model: CategoryEditorViewModel,
    private val classId: Byte,
) : Function1<Category, Unit> {
    override operator fun invoke(p1: Category) {
        when (classId.toInt()) {
            0 -> {
                val category = p1
                // The new value is computed from the category passed in, not from the view model's
                // state.
                val newHidden = !category.isHidden
                model.setHidden(category, newHidden)
            }
            else -> {
                val category = p1
                val locked = !category.isLocked
                model.setLocked(category, locked)
            }
        }
    }
}
