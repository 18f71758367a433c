/*
 * Turns provider ID maps and Stremio-style IDs into IMDb and TMDb identifiers. Both companion
 * factories pass raw strings through the imdbOrNull and tmdbOrNull extensions, which trim them and
 * return null for anything that fails validation.
 */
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
    companion object {
        /** IMDb: `tt` + 5-10 cifre. */
        val IMDB = Regex("^tt\\d{5,10}$")

        fun fromProviderIds(raw: Map<String, String?>): ExternalIds {
            var imdbRaw: Map.Entry<String, String?>? = null
            for (entry in raw.entries) {
                // The key match ignores case, so "IMDB" also counts, and only the first matching
                // entry is used.
                if (entry.key.equals("imdb", true)) {
                    imdbRaw = entry
                    break
                }
            }
            val imdbValue = imdbRaw?.value
            val imdb = if (imdbValue != null) imdbValue.imdbOrNull() else null
            var tmdbRaw: Map.Entry<String, String?>? = null
            for (entry in raw.entries) {
                if (entry.key.equals("tmdb", true)) {
                    tmdbRaw = entry
                    break
                }
            }
            var tmdb: Long? = null
            val tmdbValue = tmdbRaw?.value
            if (tmdbValue != null) {
                tmdb = tmdbValue.tmdbOrNull()
            }
            return ExternalIds(imdb, tmdb)
        }

        fun fromStremioId(id: String?): ExternalIds {
            if (id == null) {
                return ExternalIds()
            }
            // A "tmdb:" prefix marks a TMDb ID, and anything from the next colon on is dropped,
            // e.g. "tmdb:123:1" yields 123.
            if (id.startsWith("tmdb:", false)) {
                return ExternalIds(
                    tmdb = id.removePrefix("tmdb:").substringBefore(':').tmdbOrNull(),
                )
            }
            // Otherwise the part before the first colon must be an IMDb ID, e.g. "tt1234567:1:2"
            // yields tt1234567.
            return ExternalIds(imdb = id.substringBefore(':').imdbOrNull())
        }
    }
}

fun String.imdbOrNull(): String? {
    val trimmed = trim()
    val provider = trimmed
    val regex = ExternalIds.IMDB
    val bool = regex.matches(provider)
    return if (bool) trimmed else null
}

fun String?.tmdbOrNull(): Long? {
    val tmdb = this?.trim()?.toString()
    val positiveLongOrNull = tmdb?.toLongOrNull()
    // Zero, negative and non-numeric values give null, e.g. " 42 " gives 42 but "0" gives null.
    return if ((positiveLongOrNull != null) && (positiveLongOrNull.toLong() > 0)) positiveLongOrNull else null
}
