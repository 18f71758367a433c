/*
 * Describes one Plex media part decoded from JSON, with each field read through a flexible
 * serializer.
 */
package com.elredex.core.network.plex

import com.elredex.core.network.json.FlexibleLongSerializer
import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a part object with any keys missing still decodes.
 */
@Serializable
data class PlexPart(
    @Serializable(with = FlexibleStringSerializer::class) val id: String? = null,
    @Serializable(with = FlexibleStringSerializer::class) val key: String? = null,
    @Serializable(with = FlexibleStringSerializer::class) val container: String? = null,
    @Serializable(with = FlexibleLongSerializer::class)
    val duration: Long? = null,
)
