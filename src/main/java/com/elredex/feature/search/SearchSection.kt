/*
 * Groups a list of search results under one result type.
 */
package com.elredex.feature.search

import com.elredex.core.model.SearchResult
import com.elredex.core.model.SearchResultType

data class SearchSection(
    val type: SearchResultType,
    val results: List<SearchResult>,
)
