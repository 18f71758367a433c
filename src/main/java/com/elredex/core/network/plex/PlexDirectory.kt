/*
 * Decodable Plex directory entry whose fields all default to null, so an entry missing any of them
 * still deserializes.
 */
package com.elredex.core.network.plex

import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Each field is decoded with FlexibleStringSerializer instead of the plain String serializer, and
 * PlexClient.libraries returns these from the library sections listing.
 */
@Serializable
data class PlexDirectory(
    @Serializable(FlexibleStringSerializer::class) val key: String? = null,
    @Serializable(FlexibleStringSerializer::class) val title: String? = null,
    @Serializable(FlexibleStringSerializer::class) val type: String? = null,
    @Serializable(FlexibleStringSerializer::class) val thumb: String? = null,
    @Serializable(FlexibleStringSerializer::class) val art: String? = null,
)
