package com.elredex.core.network.opensubtitles

/** One subtitle search result, flattened to the fields shown to the user. */
data class SubtitleResult(
    val fileId: Long,
    val language: String,
    val release: String,
    val downloadCount: Int,
    val hearingImpaired: Boolean,
    val fps: Double?,
    val fromTrusted: Boolean,
    val fileName: String?,
)
