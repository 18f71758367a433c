/*
 * Scrobble body whose movie, show and episode references are each optional and null by default,
 * while progress must always be supplied.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.Serializable

@Serializable
data class TraktScrobbleRequest(
    val movie: TraktIdsWrapper? = null,
    val show: TraktIdsWrapper? = null,
    val episode: TraktEpisodeRef? = null,
    val progress: Double,
)
