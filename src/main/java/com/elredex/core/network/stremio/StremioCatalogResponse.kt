/*
 * Wraps a catalog reply; metas stays raw JSON, empty when absent.
 */
package com.elredex.core.network.stremio

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class StremioCatalogResponse(
    val metas: List<JsonElement> = emptyList(),
)
