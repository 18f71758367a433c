/*
 * Returns the trimmed query and provider filter set together as one pair.
 */
package com.elredex.feature.search

private suspend fun searchStatusPair(
    trimmedQuery: String,
    version: Int,
    providerFilters: Set<String>,
): Pair<String, Set<String>> = Pair(trimmedQuery, providerFilters)
