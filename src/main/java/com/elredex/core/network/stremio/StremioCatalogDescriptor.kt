/*
 * Describes one catalog with all fields optional; extra stays raw JSON, empty when absent.
 */
package com.elredex.core.network.stremio

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class StremioCatalogDescriptor(
    val type: String? = null,
    val id: String? = null,
    val name: String? = null,
    val extra: List<JsonElement> = emptyList(),
)
