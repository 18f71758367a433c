package com.elredex.core.network.stremio

import com.elredex.core.network.json.FlexibleStringListSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * One entry of a manifest's `resources`: either a bare name (`"stream"`) or an object that also
 * limits the types and id prefixes it serves.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = StremioResource.Reader::class)
data class StremioResource(
    val name: String? = null,
    @Serializable(with = FlexibleStringListSerializer::class)
    val types: List<String> = emptyList(),
    @Serializable(with = FlexibleStringListSerializer::class)
    val idPrefixes: List<String> = emptyList(),
) {
    /** Reads a bare name as `{"name": ...}`. */
    object Reader : JsonTransformingSerializer<StremioResource>(generatedSerializer()) {
        override fun transformDeserialize(element: JsonElement): JsonElement =
            if (element is JsonPrimitive) JsonObject(mapOf("name" to element)) else element
    }
}
