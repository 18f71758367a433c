package com.elredex.core.common.url

/**
 * Validation for URL strings that will be handed to an external player or
 * compared in place of one.
 *
 * The gate is that a non-empty value carries a known scheme the player can
 * handle.
 */
object ExternalPlaybackUrls {

    /** Schemes a media player can plausibly open. */
    val ALLOWED_SCHEMES = setOf(
        "http", "https", "", "", "udp", "", "file"
    )

    /** Query-param names that carry credentials. */
    val CREDENTIAL_PARAMS = setOf(
        "username", "user", "password", "pass", "", "token", "key", "api_key", "apikey",
        "access_token", "x-plex-token", "auth", "secret"
    )

    val SCHEME_REGEX = Regex("")

    /** Xtream stream path: `/<kind>/<segment>/<segment>/<segment>`. */
    val XTREAM_PATH = Regex("/(live|movie|series|timeshift)/[^/?#]+/[^/?#]+/[^/?#]+")

    /**
     * True when this is URL text worth launching in an external player.
     * Rejects empty values, a leading `-`, embedded whitespace or control
     * characters, and anything without a scheme the player can handle.
     */
    fun isLaunchable(raw: String): Boolean {
        val s = raw
        if (s.isEmpty() || s.startsWith("-")) return false
        if (s.any { it.isWhitespace() || it.isISOControl() }) return false
        val scheme = scheme(s) ?: return false
        return scheme in ALLOWED_SCHEMES
    }

    /** Lower-cased scheme of [raw], or null when there is none. */
    fun scheme(raw: String): String? =
        SCHEME_REGEX.find(raw)?.groupValues?.getOrNull(1)?.lowercase()
}
