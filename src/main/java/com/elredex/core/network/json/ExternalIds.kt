package com.elredex.core.network.json

import kotlin.text.Regex

/**
 * ID esterni IMDb/TMDb:
 * - [imdb]: `tt\d{5,10}`.
 * - [tmdb]: [Long].
 */
data class ExternalIds(
    val imdb: String? = null,
    val tmdb: Long? = null,
) {
    /**
     * The pattern is anchored, so the entire string must match, e.g. "tt12345".
     */
    companion object {
        /** IMDb: `tt` + 5-10 cifre. */
        val IMDB = Regex("^tt\\d{5,10}$")
    }
}
