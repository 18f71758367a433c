package com.elredex.feature.search

import com.elredex.core.model.SearchResult
import com.elredex.core.model.SearchResults

object SearchProfileFilter {
    /** Drops every result in [results] whose [identityOf] key is contained in [hiddenKeys]. */
    suspend fun apply(
        results: SearchResults,
        /** Opaque identity keys of every hidden item; the caller defines what a key means per type. */
        hiddenKeys: Set<Any?>,
        identityOf: suspend (SearchResult) -> Any?,
    ): SearchResults {
        // Nothing hidden: the results are returned unchanged.
        if (hiddenKeys.isEmpty()) return results

        // identityOf is suspend; filterNot is inline, so it can be called here, once per item.
        suspend fun visible(items: List<SearchResult>): List<SearchResult> =
            items.filterNot { identityOf(it) in hiddenKeys }

        // Only these four lists are filtered; copy keeps every other field of results.
        return results.copy(
            channels = visible(results.channels),
            programs = visible(results.programs),
            movies = visible(results.movies),
            series = visible(results.series),
        )
    }
}
