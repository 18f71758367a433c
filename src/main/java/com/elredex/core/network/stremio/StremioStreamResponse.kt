package com.elredex.core.network.stremio

import kotlinx.serialization.Serializable

/** Response shape of a Stremio `stream` resource: `{ "streams": [...] }`. */
@Serializable
internal data class StremioStreamResponse(
    val streams: List<StremioStream> = emptyList(),
)
