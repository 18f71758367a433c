package com.elredex.core.player.engine

import com.elredex.core.model.ProgressType

/**
 * Only url, title, subtitle and isLive are required; the rest default to null, zero or empty.
 */
data class PlaybackRequest(
    val url: String,
    val title: String,
    val subtitle: String?,
    val artworkUrl: String? = null,
    val isLive: Boolean,
    val contentKey: String? = null,
    val progressType: ProgressType? = null,
    val itemId: Long = 0L,
    val startPositionMs: Long = 0L,
    val userAgent: String? = null,
    val referrer: String? = null,
    val mimeType: String? = null,
    val externalSubtitles: List<ExternalSubtitle> = emptyList(),
    /** Other sources of the same stream, tried in order on failover. */
    val alternatives: List<StreamAlternative> = emptyList(),
    val persistedUrl: String? = null,
    val offlineUri: String? = null,
    val resolvedArtworkUrl: String? = null,
)
