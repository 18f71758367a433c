/*
 * Decodes one asset entry of a GitHub release JSON, where missing fields fall back to empty
 * strings or zero size.
 */
package com.elredex.core.network.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GhAsset(
    val name: String = "",
    @SerialName("browser_download_url") val url: String = "",
    val size: Long = 0,
)
