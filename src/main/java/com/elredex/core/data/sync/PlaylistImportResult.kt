/*
 * Holds the outcome of importing one playlist: counts of channels, movies, series, categories and
 * skipped, duplicate or failed entries, plus the EPG URLs, whether a header was present and any
 * embedded credentials.
 */
package com.elredex.core.data.sync

import com.elredex.core.common.url.SourceUrls.EmbeddedCredentials

data class PlaylistImportResult(
    val channels: Int,
    val movies: Int,
    val series: Int,
    val categories: Int,
    val epgUrls: List<String>,
    val skipped: Int,
    val duplicates: Int,
    val failed: Int,
    val headerPresent: Boolean,
    val credentials: EmbeddedCredentials?,
    val unsanitized: Int,
)
