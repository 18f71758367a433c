package com.elredex.feature.vod

import androidx.paging.PagingSource
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.database.repository.VodPageQuery
import com.elredex.core.database.repository.`VodPageQuery$InCategory`
import com.elredex.core.database.repository.`VodPageQuery$RecentlyAdded`
import com.elredex.core.database.repository.VodRepository

/**
 * The page source behind [query]: a category's items by title, or the newest items of the active
 * source (the one the repository last saw) without the excluded categories.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun VodPagingSource(repository: VodRepository, query: VodPageQuery): PagingSource<Int, VodItemEntity> =
    when (query) {
        is `VodPageQuery$InCategory` -> repository.vodDao.pagingByCategory(query.categoryId)
        is `VodPageQuery$RecentlyAdded` -> repository.vodDao.pagingRecentlyAddedExcludingFor(
            query.kind,
            repository.activeSource.cached,
            (query.excludedCategoryIds as Set<Long>).toList(),
        )
        else -> throw IllegalArgumentException("Unknown page query $query")
    }
