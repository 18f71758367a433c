package com.elredex.feature.vod

import com.elredex.core.model.Category
import com.elredex.core.model.ContentKind

/** Everything the VOD browser screen needs, for one content [kind]. */
data class VodBrowserUiState(
    val kind: ContentKind,
    val categories: List<Category> = emptyList(),
    val lockedCategoryIds: Set<Long> = emptySet(),
    val unlocked: Boolean = false,
    val selection: VodSelection = VodSelection.New.INSTANCE,
    val isLoading: Boolean = true,
)
