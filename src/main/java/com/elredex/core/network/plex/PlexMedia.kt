/*
 * Describes one media entry: container and resolution strings plus its parts, which are read from
 * the JSON Part array.
 */
package com.elredex.core.network.plex

import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields decode to null, or to an empty parts list.
 */
@Serializable
data class PlexMedia(
    @Serializable(with = FlexibleStringSerializer::class)
    val container: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val videoResolution: String? = null,
    @SerialName("Part")
    val parts: List<PlexPart> = emptyList(),
)
