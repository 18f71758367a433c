package com.elredex.core.network.stremio

import kotlinx.serialization.Serializable

/**
 * A meta item of a `meta` resource. Every field defaults, so a sparse meta still decodes; a
 * series lists its episodes in [videos].
 */
@Serializable
data class StremioMeta(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val poster: String? = null,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val videos: List<StremioVideo> = emptyList(),
)

/** Response shape of a Stremio `meta` resource: `{ "meta": {...} }`. */
@Serializable
internal data class StremioMetaResponse(
    val meta: StremioMeta? = null,
)
