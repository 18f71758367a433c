/*
 * Decodes a GitHub release JSON object, mapping tag_name and html_url onto tag and htmlUrl.
 */
package com.elredex.core.network.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Name and body stay nullable, so an absent value differs from an empty one, while the other
 * fields default to empty.
 */
@Serializable
data class GhRelease(
    @SerialName("tag_name") val tag: String = "",
    val name: String? = null,
    val body: String? = null,
    @SerialName("html_url") val htmlUrl: String = "",
    val assets: List<GhAsset> = emptyList(),
)
