/*
 * Serializable player route; each id defaults to zero and progressKey to null when absent.
 */
package com.elredex.mobile.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PlayerRoute(
    val channelId: Long = 0L,
    val vodId: Long = 0L,
    val episodeId: Long = 0L,
    val programId: Long = 0L,
    val progressKey: String? = null
)
