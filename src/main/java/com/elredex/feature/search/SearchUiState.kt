/*
 * Holds one immutable render snapshot of the search screen and recomputes its section list and
 * per-filter counts on every read. Both derived properties read only lastResults and never status,
 * so they do not change when status does. When lastResults is null, both return empty collections.
 */
package com.elredex.feature.search

import com.elredex.core.model.SearchResultType
import com.elredex.core.model.SearchResults

/**
 * Immutable snapshot of everything the search screen needs to render.
 */
data class SearchUiState(
    val query: String,
    val filter: SearchFilter,
    val status: SearchStatus,
    val lastResults: SearchResults?,
    val history: List<*>,
) {
    /** Sections to render based on [lastResults] and [filter]. */
    val sections: List<SearchSection>
        get() {
            val results = lastResults ?: return emptyList()
            // The order of this list sets the display order of sections: channels, programs,
            // movies, series.
            val sources = listOf(
                SearchSection(SearchResultType.CHANNEL, results.channels),
                SearchSection(SearchResultType.PROGRAM, results.programs),
                SearchSection(SearchResultType.MOVIE, results.movies),
                SearchSection(SearchResultType.SERIES, results.series),
            )
            // Empty sections are dropped before the filter applies, so a filter whose category has
            // no results yields an empty list. Under ALL, every non-empty section is kept.
            return sources
                .filter { it.results.isNotEmpty() }
                .filter { section ->
                    when (filter) {
                        // The when is the lambda's Boolean result, so adding a SearchFilter value
                        // needs a new branch here.
                        SearchFilter.ALL -> true
                        SearchFilter.CHANNELS -> section.type == SearchResultType.CHANNEL
                        SearchFilter.PROGRAMS -> section.type == SearchResultType.PROGRAM
                        SearchFilter.VOD_MOVIES -> section.type == SearchResultType.MOVIE
                        SearchFilter.VOD_SERIES -> section.type == SearchResultType.SERIES
                    }
                }
        }

    /** Counts per filter category. */
    val counts: Map<SearchFilter, Int>
        get() {
            val results = lastResults ?: return emptyMap()
            val chCount = results.channels.size
            val prCount = results.programs.size
            val mvCount = results.movies.size
            val srCount = results.series.size
            // Unlike sections, zero counts stay in the map. With 2 channels, 3 programs, 0 movies
            // and 1 series, ALL is 6 and VOD_MOVIES is 0.
            return mapOf(
                SearchFilter.ALL to chCount + prCount + mvCount + srCount,
                SearchFilter.CHANNELS to chCount,
                SearchFilter.PROGRAMS to prCount,
                SearchFilter.VOD_MOVIES to mvCount,
                SearchFilter.VOD_SERIES to srCount,
            )
        }
}
