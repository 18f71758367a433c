/*
 * Models the search pipeline as one of four states, where only a successful search carries its
 * results.
 */
package com.elredex.feature.search

import com.elredex.core.model.SearchResults

/**
 * Status of the current search pipeline.
 */
sealed interface SearchStatus {
    data object Idle : SearchStatus
    data object Loading : SearchStatus
    data class Success(val results: SearchResults) : SearchStatus
    data object Error : SearchStatus
}
