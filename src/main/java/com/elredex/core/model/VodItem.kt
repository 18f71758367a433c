package com.elredex.core.model

import kotlinx.serialization.Serializable

/** An item from a VOD source. */
@Serializable
data class VodItem(
    val id: Long,
    val sourceId: Long,
    val categoryId: Long? = null,
    val remoteId: String,
    val kind: ContentKind,
    val title: String,
    val plot: String? = null,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val year: Int? = null,
    val rating: Double? = null,
    val genre: String? = null,
    val durationSec: Long? = null,
    val streamUrl: String? = null,
    val containerExtension: String? = null,
    val addedAt: Long = 0,
    val imdbId: String? = null,
    val tmdbId: Long? = null,
    val userAgent: String? = null,
    val referrer: String? = null,
)
