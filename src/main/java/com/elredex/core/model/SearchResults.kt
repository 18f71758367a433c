/*
 * Groups one query's search matches into channels, programs, movies and series, each empty by
 * default, and is serializable with kotlinx.serialization.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResults(
    val query: String,
    val channels: List<SearchResult> = emptyList(),
    val programs: List<SearchResult> = emptyList(),
    val movies: List<SearchResult> = emptyList(),
    val series: List<SearchResult> = emptyList(),
) {
    /**
     * True only when all four groups are empty; the query text is not checked.
     */
    val isEmpty: Boolean
        get() = channels.isEmpty() && programs.isEmpty() && movies.isEmpty() && series.isEmpty()
}
