/*
 * Builds a SearchUiState by passing every argument through unchanged, so it carries both the raw
 * results and the ordered result list that the caller supplies.
 */
package com.elredex.feature.search

import com.elredex.core.model.SearchResults

private suspend fun searchUiState(
    query: String,
    filter: SearchFilter,
    status: SearchStatus,
    results: SearchResults,
    orderedResults: List<SearchResultItem>,
): SearchUiState {
    return SearchUiState(
        query = query,
        filter = filter,
        status = status,
        results = results,
        orderedResults = orderedResults,
    )
}
