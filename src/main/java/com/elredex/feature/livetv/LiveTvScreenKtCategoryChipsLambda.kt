/*
 * Handles a category chip click. A classId of 0 to 3 passes the Category itself to
 * onSelectCategory, and any other value passes a VodSelection.InCategory built from its id.
 */
package com.elredex.feature.livetv

import com.elredex.core.model.Category
import com.elredex.feature.vod.VodSelection

class LiveTvScreenKtCategoryChipsLambda(val onSelectCategory: (Any?) -> Any?, val category: Category, val classId: Byte) : () -> Any? {

    override operator fun invoke(): Any? {
        when (classId.toInt()) {
            0, 1, 2, 3 -> onSelectCategory.invoke(category);
            else -> {
                onSelectCategory.invoke(VodSelection.InCategory(category.id));
            }
        }
        return Unit
    }
}
