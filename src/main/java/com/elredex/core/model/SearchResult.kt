package com.elredex.core.model

import kotlinx.serialization.Serializable

/** One row in the search results. */
@Serializable
data class SearchResult(
    val type: SearchResultType,
    val id: Long,
    val title: String,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val startMs: Long? = null,
)
