/*
 * Describes one named extra with an optional required flag and a list of string options, decoded
 * from JSON through custom serializers for the flag and the list.
 */
package com.elredex.core.network.stremio

import com.elredex.core.network.json.FlexibleBooleanSerializer
import com.elredex.core.network.json.FlexibleStringListSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the JSON decode to null or an empty list
 * instead of failing.
 */
@Serializable
data class StremioExtra(
    val name: String? = null,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val isRequired: Boolean? = null,
    @Serializable(with = FlexibleStringListSerializer::class)
    val options: List<String> = emptyList(),
)
