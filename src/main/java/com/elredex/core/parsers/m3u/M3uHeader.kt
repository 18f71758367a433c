package com.elredex.core.parsers.m3u

/**
 * Zusammenfassung der `#EXTM3U`-Header-Zeile.
 */
data class M3uHeader(
    val epgUrls: List<String>,
    val catchup: String?,
    val catchupDays: Int?,
    val catchupSource: String?,
    val userAgent: String?,
    val declared: Boolean,
)
