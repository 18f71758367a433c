/*
 * Optional external identifiers for one item, each null unless given.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.Serializable

@Serializable
data class TraktIds(
    val trakt: Long? = null,
    val imdb: String? = null,
    val tmdb: Long? = null,
    val tvdb: Long? = null,
) {
    /**
     * Builds ids from imdb and tmdb alone, leaving trakt and tvdb null.
     */
    constructor(imdb: String?, tmdb: Long?) : this(null, imdb, tmdb, null)
}
