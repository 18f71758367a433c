/*
 * Provides one shared Json setup for network payloads: unknown keys are ignored, default values
 * are written and null properties are left out when encoding.
 */
package com.elredex.core.network.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

/**
 * Istanza `Json` condivisa dal livello di rete.
 */
object C0reNetworkJson {
    @OptIn(ExperimentalSerializationApi::class)
    val default: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }
}
