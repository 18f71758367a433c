/*
 * Holds one episode as an immutable value, tied to series and source ids and placed by season and
 * episode numbers.
 */
package com.elredex.core.database.entity

data class EpisodeEntity(
    val id: Long,
    val seriesId: Long,
    val sourceId: Long,
    val remoteId: String,
    val season: Int,
    val episode: Int,
    val title: String,
    val plot: String?,
    val streamUrl: String,
    val durationSec: Long?,
    val thumbnailUrl: String?,
    val imdbId: String?,
    val tmdbId: Long?,
)
