/*
 * Wraps the JSON key MediaContainer; if the key is absent, decoding yields an empty default
 * container.
 */
package com.elredex.core.network.plex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlexEnvelope(
    @SerialName("MediaContainer")
    val container: PlexMediaContainer = PlexMediaContainer(),
)
