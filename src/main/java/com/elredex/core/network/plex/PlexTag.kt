/*
 * Decodes one Plex tag string from JSON.
 */
package com.elredex.core.network.plex

import com.elredex.core.network.json.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * The tag stays null when its key is absent.
 */
@Serializable
data class PlexTag(@Serializable(with = FlexibleStringSerializer::class) val tag: String? = null)
