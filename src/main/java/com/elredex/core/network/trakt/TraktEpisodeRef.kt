/*
 * Episode reference in which every field defaults to null, so any may be missing.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.Serializable

@Serializable
data class TraktEpisodeRef(
    val ids: TraktIds? = null,
    val season: Int? = null,
    val number: Int? = null,
)
