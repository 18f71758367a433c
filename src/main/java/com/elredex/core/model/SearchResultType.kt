/*
 * Lists the kinds of item that one search result row can be.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode the type field of SearchResult.
 */
@Serializable
enum class SearchResultType { CHANNEL, PROGRAM, MOVIE, SERIES }
