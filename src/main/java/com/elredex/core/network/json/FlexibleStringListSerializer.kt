/*
 * Lets a list-of-strings field accept either a JSON array or a single primitive when decoding, and
 * writes the list back as one comma-joined string. The descriptor declares a primitive string kind
 * to match that encoded form.
 */
package com.elredex.core.network.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serializzatore flessibile per liste di stringhe: accetta sia un **array JSON** sia un
 * singolo valore primitivo; serializza come stringa separata da virgole.
 */
object FlexibleStringListSerializer : KSerializer<List<String>> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("c0re.FlexibleStringList", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: List<String>) {
        // For example, ["a","b"] encodes as "a,b".
        encoder.encodeString(value.joinToString(","))
    }

    override fun deserialize(decoder: Decoder): List<String> {
        // A non-JSON decoder cannot provide a JsonElement, so the whole value is read as one
        // string and wrapped in a single-item list.
        val el = (decoder as? JsonDecoder)?.decodeJsonElement() ?: return listOf(decoder.decodeString())
        return when (el) {
            is JsonArray -> el.mapNotNull { it.flexString() }
            is JsonPrimitive -> el.flexString()?.let { listOf(it) } ?: emptyList()
            else -> emptyList()
        }
    }
}
