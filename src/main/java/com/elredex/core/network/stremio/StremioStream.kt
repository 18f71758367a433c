package com.elredex.core.network.stremio

import com.elredex.core.network.json.FlexibleIntSerializer
import kotlinx.serialization.Serializable

/**
 * A single stream as returned by a Stremio addon `stream` resource.
 *
 * Every field is optional; addons fill in only the fields that fit their source.
 */
@Serializable
internal data class StremioStream(
    val url: String? = null,
    /** YouTube video ID. */
    val ytId: String? = null,
    /** Torrent info hash. */
    val infoHash: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val fileIdx: Int? = null,
    val externalUrl: String? = null,
    val title: String? = null,
    val name: String? = null,
    val description: String? = null,
    val behaviorHints: StremioBehaviorHints? = null,
)
