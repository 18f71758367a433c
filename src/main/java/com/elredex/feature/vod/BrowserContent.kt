package com.elredex.feature.vod

import com.elredex.core.model.Category

/** Catalog items left visible after filtering, with the IDs that were restricted or locked. */
internal data class BrowserContent(
    val visible: List<Category>,
    val restrictedIds: Set<Long>,
    val lockedIds: Set<Long>,
    val allLockedIds: Set<Long>,
    val unlocked: Boolean,
)
