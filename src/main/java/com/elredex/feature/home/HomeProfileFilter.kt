/*
 * Drops VOD items and watch-progress entries whose category id is in the blocked set, returning
 * the same list when nothing is blocked.
 */
package com.elredex.feature.home

import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress

object HomeProfileFilter {
    @JvmStatic
    fun vod(items: List<VodItem>, blocked: Set<Long>): List<VodItem> =
        if (blocked.isEmpty()) items else items.filterNot { it.categoryId in blocked }

    /**
     * categoryOf runs once per entry only when blocked is non-empty; a null category never
     * matches, so that entry is kept.
     */
    suspend fun progress(
        items: List<WatchProgress>,
        blocked: Set<Long>,
        categoryOf: suspend (WatchProgress) -> Long?,
    ): List<WatchProgress> = if (blocked.isEmpty()) items else items.filterNot { categoryOf(it) in blocked }
}
