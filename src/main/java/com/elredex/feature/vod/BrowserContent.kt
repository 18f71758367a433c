package com.elredex.feature.vod

import com.elredex.core.model.VodItem

/** Catalog items left visible after filtering, with the IDs that were restricted or locked. */
internal data class BrowserContent(
    val visible: ArrayList<VodItem>,
    val restrictedIds: LinkedHashSet<String>,
    val lockedIds: Set<String>,
    val allLockedIds: Set<String>,
    val unlocked: Boolean,
)
