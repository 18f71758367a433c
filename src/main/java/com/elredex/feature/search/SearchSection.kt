package com.elredex.feature.search

import com.elredex.core.model.SearchResultType

/**
 * Results of one type, grouped to show as one section.
 */
internal data class SearchSection(
    val type: SearchResultType,
    val results: List<SearchResult<*>>,
)
