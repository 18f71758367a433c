/*
 * Holds optional Stremio behavior hints decoded by kotlinx.serialization; every field defaults to
 * null, so keys absent from the JSON decode as null.
 */
package com.elredex.core.network.stremio

import com.elredex.core.network.json.FlexibleBooleanSerializer
import com.elredex.core.network.json.FlexibleLongSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class StremioBehaviorHints(
    @Serializable(FlexibleBooleanSerializer::class)
    val notWebReady: Boolean? = null,
    val bingeGroup: String? = null,
    val filename: String? = null,
    @Serializable(FlexibleLongSerializer::class)
    val videoSize: Long? = null,
    val proxyHeaders: JsonElement? = null,
)
