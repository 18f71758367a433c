package com.elredex.core.network.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Base of the Flexible* serializers: a value is read as any JSON primitive (string, number or
 * boolean) and handed to [parse] as a [JsonPrimitive], so `"12"` and `12` decode alike. A JSON
 * null never reaches [parse]: the property is nullable, so it decodes as null.
 */
open class FlexiblePrimitiveSerializer<T : Any>(
    name: String,
    private val parse: (JsonPrimitive) -> T,
) : KSerializer<T> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): T {
        // Non-JSON decoders have no element access, so the value is read as one string.
        val primitive = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive
            ?: JsonPrimitive(decoder.decodeString())
        return parse(primitive)
    }

    override fun serialize(encoder: Encoder, value: T) {
        // Numbers and booleans are written as JSON numbers and booleans, anything else as a string.
        val primitive = when (value) {
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }
        (encoder as? JsonEncoder)?.encodeJsonElement(primitive) ?: encoder.encodeString(primitive.content)
    }
}
