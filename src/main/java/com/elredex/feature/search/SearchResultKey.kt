package com.elredex.feature.search

import com.elredex.core.model.SearchResult

/**
 * A search result's lazy list key (kind 6): its type and id, since ids of different types may be
 * equal and all sections share one list.
 */
class SearchResultKey(private val kind: Byte) : (Any?) -> Any {
    override fun invoke(result: Any?): Any = (result as SearchResult).let { "${it.type}-${it.id}" }
}
