/*
 * Holds one optional id; a missing id field decodes as null.
 */
package com.elredex.core.network.plex

import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlexGuid(
    @Serializable(with = FlexibleStringSerializer::class)
    val id: String? = null,
)
