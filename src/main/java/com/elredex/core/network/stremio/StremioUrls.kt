package com.elredex.core.network.stremio

import java.net.URLEncoder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** URL normalization and builders for the Stremio Addon Protocol. */
internal object StremioUrls {

    /**
     * Derives the resource base URL (without a trailing `/`) from a user-entered addon URL.
     * Tolerates:
     * - "http(s)://host/path" (direct manifest path in a browser)
     * - "stremio://host/path" (deep link scheme -> mapped to https)
     * - "host/path" without a scheme (-> https assumed)
     * - direct ".../manifest.json" (the suffix is removed)
     *
     * @throws IllegalArgumentException if the input is blank or not a valid URL.
     */
    fun baseUrlFromManifest(input: String): String {
        val raw = input.trim()
        if (raw.isEmpty()) throw IllegalArgumentException("Addon-URL fehlt")

        val withScheme = when {
            raw.startsWith("stremio://", ignoreCase = true) ->
                "https://" + raw.substring("stremio://".length)
            !raw.contains("://") -> "https://$raw"
            else -> raw
        }
        val normalized = withScheme
            .substringBefore('#')
            .substringBefore('?')
            .trimEnd('/')
            .let { url ->
                if (url.endsWith("/manifest.json", ignoreCase = true)) {
                    url.substring(0, (url.length - "/manifest.json".length).coerceAtLeast(0))
                } else {
                    url
                }
            }

        // Validate with OkHttp's URL parser.
        normalized.toHttpUrlOrNull() ?: throw IllegalArgumentException("Ungültige Addon-URL")
        return normalized.trimEnd('/')
    }

    /**
     * Single path-segment escaping.
     * [URLEncoder] encodes spaces as "+" and ":" as "%3A" -> spaces become "%20", ":" is restored.
     */
    fun encode(value: String): String =
        URLEncoder.encode(value, "UTF-8")
            .replace("+", "%20")
            .replace("%3A", ":")

    /**
     * Canonical Stremio resource URL:
     * `<base>/<type>/<encodedId>/<name>.json` or `<base>/<type>/<encodedId>/<name>/<extras>.json`,
     * where `<base>` is derived from [baseUrl] via [baseUrlFromManifest].
     * [extras] are encoded as `key=value` without extra escaping, joined by `&`.
     */
    fun resource(
        baseUrl: String,
        type: String,
        id: String,
        name: String,
        extras: Map<String, String> = emptyMap(),
    ): String = buildString {
        // This re-normalizes on every call, so an invalid baseUrl throws IllegalArgumentException
        // here.
        append(baseUrlFromManifest(baseUrl))
        append('/').append(type)
        // Colons survive encoding, so "tt1:1:2" stays unchanged, while "a b" becomes "a%20b".
        append('/').append(encode(id))
        append('/').append(encode(name))
        if (extras.isNotEmpty()) {
            append('/')
            append(extras.entries.joinToString("&") { (k, v) -> "$k=$v" })
        }
        append(".json")
    }
}
