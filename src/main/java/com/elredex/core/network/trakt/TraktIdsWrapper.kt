/*
 * Serializable wrapper that nests a TraktIds value under an ids key.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.Serializable

@Serializable
data class TraktIdsWrapper(
    val ids: TraktIds,
)
