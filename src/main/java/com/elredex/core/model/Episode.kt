/*
 * Plain serializable record of one episode, linked to its series and source by id.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null, so serialized input may leave them out.
 */
@Serializable
data class Episode(
    val id: Long,
    val seriesId: Long,
    val sourceId: Long,
    val remoteId: String,
    val season: Int,
    val episode: Int,
    val title: String,
    val plot: String? = null,
    val streamUrl: String,
    val durationSec: Long? = null,
    val thumbnailUrl: String? = null,
    val imdbId: String? = null,
    val tmdbId: Long? = null,
)
