package com.elredex.core.network.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Lenient readers for loosely typed JSON (servers send numbers as strings and the other way
 * round, and an empty object sometimes as `[]`).
 */

/** A string, number or boolean primitive as its text; null, objects and arrays give null. */
fun JsonElement?.flexString(): String? =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** A whole number given as number or string; anything else gives null. */
fun JsonElement?.flexLong(): Long? = flexString()?.trim()?.toLongOrNull()

/** The member [key] of an object; any other element (e.g. `[]` for an empty object) gives null. */
operator fun JsonElement?.get(key: String): JsonElement? = (this as? JsonObject)?.get(key)
