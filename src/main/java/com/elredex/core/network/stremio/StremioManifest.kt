/*
 * Models a manifest decoded from JSON: identity and display strings, supported types, catalog and
 * resource descriptors, and id prefixes, with custom serializers for the string lists.
 */
package com.elredex.core.network.stremio

import com.elredex.core.network.json.FlexibleStringListSerializer
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a sparse manifest still decodes.
 */
@Serializable
data class StremioManifest(
    val id: String? = null,
    val version: String? = null,
    val name: String? = null,
    val description: String? = null,
    val logo: String? = null,
    val background: String? = null,
    @Serializable(with = FlexibleStringListSerializer::class)
    val types: List<String> = emptyList(),
    val catalogs: List<StremioCatalogDescriptor> = emptyList(),
    val resources: List<StremioResource> = emptyList(),
    @Serializable(with = FlexibleStringListSerializer::class)
    val idPrefixes: List<String> = emptyList(),
)
