package com.elredex.core.player.engine

/**
 * Subtitle track jo [PlaybackRequest.externalSubtitles] ke saath aata hai.
 */
data class ExternalSubtitle(
    val uri: String,
    val mimeType: String,
    val language: String?,
    val label: String?,
)
