package com.elredex.core.network.plex

import com.elredex.core.network.json.ExternalIds
import com.elredex.core.network.json.FlexibleDoubleSerializer
import com.elredex.core.network.json.FlexibleIntSerializer
import com.elredex.core.network.json.FlexibleLongSerializer
import com.elredex.core.network.json.FlexibleStringSerializer
import com.elredex.core.network.json.imdbOrNull
import com.elredex.core.network.json.tmdbOrNull

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that omits any field still decodes, leaving that
 * property null or empty.
 */
@Serializable
data class PlexMetadata(
    @Serializable(with = FlexibleStringSerializer::class)
    val ratingKey: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val key: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val type: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val title: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val summary: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val year: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val thumb: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val art: String? = null,
    @Serializable(with = FlexibleLongSerializer::class)
    val duration: Long? = null,
    @Serializable(with = FlexibleDoubleSerializer::class)
    val rating: Double? = null,
    @Serializable(with = FlexibleDoubleSerializer::class)
    val audienceRating: Double? = null,
    @Serializable(with = FlexibleLongSerializer::class)
    val addedAt: Long? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val index: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val parentIndex: Int? = null,

    @Serializable(with = FlexibleStringSerializer::class)
    val parentRatingKey: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val grandparentRatingKey: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val grandparentTitle: String? = null,

    @Serializable(with = FlexibleIntSerializer::class)
    val leafCount: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val childCount: Int? = null,

    @SerialName("Genre")
    val genres: List<PlexTag> = emptyList(),
    @SerialName("Media")
    val media: List<PlexMedia> = emptyList(),
    @SerialName("Guid")
    val guids: List<PlexGuid> = emptyList(),
) {
    /**
     * Extract external IDs (IMDB and TMDB) from the guids list.
     */
    val externalIds: ExternalIds
        get() {
            // Guids with a null id are dropped, and the list is rebuilt on each access because
            // this is a getter, not a stored value.
            val guidStrings = guids.mapNotNull { it.id }
            val imdbId = guidStrings
                .firstNotNullOfOrNull { guid ->
                    if (guid.startsWith("imdb://")) {
                        guid.removePrefix("imdb://").imdbOrNull()
                    } else null
                }
            val tmdbId = guidStrings
                .firstNotNullOfOrNull { guid ->
                    if (guid.startsWith("tmdb://")) {
                        guid.removePrefix("tmdb://").tmdbOrNull()
                    } else null
                }
            // Each id is null on its own when no guid of that scheme yields a value.
            return ExternalIds(imdbId, tmdbId)
        }

    /** Get the first part that has a key */
    val firstPart: PlexPart? get() {
        // Media are scanned in order, then parts within each; if media[0] has no keyed part but
        // media[1] does, media[1]'s part is returned.
        return media.firstNotNullOfOrNull { it.parts.firstOrNull { p -> p.key != null } }
    }
}
