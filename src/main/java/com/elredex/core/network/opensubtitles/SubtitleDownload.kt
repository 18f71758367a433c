package com.elredex.core.network.opensubtitles

/** A downloadable subtitle link with the remaining-quota info. */
data class SubtitleDownload(
    val link: String,
    val fileName: String?,
    val remaining: Int?,
    val resetTimeUtc: String?,
)
