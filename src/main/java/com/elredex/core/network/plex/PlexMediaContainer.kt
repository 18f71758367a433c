/*
 * Holds a decoded Plex media container: optional size and totalSize counts, plus directory and
 * metadata lists read from the capitalised JSON keys.
 */
package com.elredex.core.network.plex

import com.elredex.core.network.json.FlexibleIntSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Absent keys fall back to null counts and empty lists.
 */
@Serializable
data class PlexMediaContainer(
    @Serializable(with = FlexibleIntSerializer::class) val size: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class) val totalSize: Int? = null,
    @SerialName("Directory") val directories: List<PlexDirectory> = emptyList(),
    @SerialName("Metadata") val metadata: List<PlexMetadata> = emptyList(),
)
