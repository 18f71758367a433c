/*
 * Keeps the categories the profile is allowed to see, then drops any whose id is in the hidden
 * set.
 */
package com.elredex.mobile.link

import com.elredex.core.model.Category
import com.elredex.core.model.Profile
import com.elredex.core.model.ProfileFilter

private class CategoryVisibilityFilter {

    fun filter(categories: List<Category>, profile: Profile, hidden: Set<Long>): List<Category> =
        ProfileFilter.INSTANCE.visibleCategories(categories, profile)
            .filterNot { it.id in hidden }
}
