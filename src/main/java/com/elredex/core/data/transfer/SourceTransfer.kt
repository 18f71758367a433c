package com.elredex.core.data.transfer

import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import java.security.SecureRandom
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * "Send List": encodes a source into one shareable, importable string and
 * decides when a source may be shared as plain text.
 */
object SourceTransfer {

    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    // ---- codes + prefixes --------------------------------------------------------

    const val PLAIN_PREFIX = "C0RP-SRC1P:"
    const val ENCRYPTED_PREFIX = "C0RP-SRC1E:"

    enum class Kind { INVALID, PLAIN, ENCRYPTED }

    fun kindOf(code: String): Kind {
        // Anything over 8000 chars is rejected before any prefix is checked.
        if (code.length > 8000) return Kind.INVALID
        return when {
            code.startsWith(PLAIN_PREFIX) -> Kind.PLAIN
            code.startsWith(ENCRYPTED_PREFIX) -> Kind.ENCRYPTED
            else -> Kind.INVALID
        }
    }

    /** A connect code: 12 random chars of a 32-symbol alphabet without
     *  I, L, O and U -> 60 bits. */
    fun newCode(): String {
        val rng = SecureRandom()
        return buildString {
            // The alphabet has exactly 32 symbols, so nextInt(32) picks uniformly. It contains
            // none of I, L, O or U, so normalizeCode leaves generated codes unchanged.
            repeat(12) { append("0123456789ABCDEFGHJKMNPQRSTVWXYZ"[rng.nextInt(32)]) }
        }
    }

    /** The code CONTRACT end to end: uppercase, drop all separators, and map
     *  the ambiguous I/L -> 1 and O -> 0 so a person reading the code
     *  aloud never types a different code than the one shown. */
    fun normalizeCode(code: String): String = code
        .uppercase()
        .filter { it.isLetterOrDigit() }
        .map {
            when (it) {
                'I', 'L' -> '1'
                'O' -> '0'
                else -> it
            }
        }
        .joinToString("")

    // ---- payload -----------------------------------------------------------------

    @Serializable
    data class Payload(
        val v: Int = 1,
        val name: String,
        val type: SourceType,
        val url: String,
        val username: String? = null,
        val epgUrl: String? = null,
        val userAgent: String? = null,
        val epgOffsetMinutes: Int = 0,
        val credentials: SourceCredentials? = null
    )

    data class Transferred(val source: SourceConfig, val credentials: SourceCredentials?)

    // ---- URL policy ------------------------------------------------------------

    /** True when [url] may carry a credential the recipient must never get
     *  over a link: unparsable or host-less URL, a secret-named segment,
     *  an Xtream-style path, an Xtream script called with a query, or a
     *  secret-shaped segment. */
    fun isPathSuspicious(url: String): Boolean {
        val parsed = try {
            java.net.URI(url)
        } catch (e: Exception) {
            return true
        }
        // A URI without a host, such as a relative path or an opaque "mailto:" form, can't be
        // judged, so it counts as suspicious.
        parsed.host ?: return true
        val segments = (parsed.path ?: "").split('/').filter { it.isNotEmpty() }
        // The script names below count only with a query, so "/get.php" passes but
        // "/get.php?username=a" does not.
        val hasQuery = !parsed.rawQuery.isNullOrEmpty()
        // This catches Xtream stream paths like "/live/u/p/1.ts", whose segments are [live, u, p,
        // 1.ts]; two segments such as "/live/x" are not enough.
        if (segments.size >= 3 && segments[0].lowercase() in XTREAM_PREFIXES) return true
        for (segment in segments) {
            val lower = segment.lowercase()
            if (lower in SECRET_SEGMENTS) return true
            if (hasQuery && lower in setOf(
                    "get.php", "player_api.php", "xmltv.php", "panel_api.php")
            ) return true
            // Token-shaped segments with digits look like keys: mixed with
            // letters, or at least 24 chars long.
            if (SECRET_LIKE.matches(segment) && segment.any { it.isDigit() } &&
                (segment.any { it.isLetter() } || segment.length >= 24)
            ) return true
        }
        return false
    }

    /** True when a source may be shared WITHOUT re-pointing it first. */
    fun isPlainShareAllowed(config: SourceConfig): Boolean {
        // Structured types skip every URL check and are always shareable as plain text.
        if (config.type in STRUCTURED_TYPES) return true
        val epgUrl = config.epgUrl
        return !isPathSuspicious(config.url) &&
            (epgUrl == null || !isPathSuspicious(epgUrl))
    }

    // ---- secret stripping --------------------------------------------------------

    /** For re-pointing at encrypted export: drop EVERY query + fragment so
     *  unknown secret-bearing params can't leak. */
    fun stripSecrets(url: String): String = try {
        val p = java.net.URI(url)
        if (p.host == null) url.substringBefore('?').substringBefore('#')
        else java.net.URI(p.scheme, null, p.host, p.port, p.path, null, null).toString()
    } catch (e: Exception) {
        url.substringBefore('?').substringBefore('#')
    }

    /** Last-resort origin-only fallback: scheme://host[:port], user info, path and query dropped. */
    fun stripToOrigin(url: String): String {
        val schemeEnd = url.indexOf("://")
        // Without "://" there is no origin, and the result is an empty string.
        if (schemeEnd < 0) return ""
        val rest = url.substring(schemeEnd + 3)
        val hostPort = rest.substringAfterLast('@', rest)
            .substringBefore('/').substringBefore('?').substringBefore('#')
        return url.substring(0, schemeEnd + 3) + hostPort
    }

    // ---- constants ---------------------------------------------------------------

    val STRUCTURED_TYPES = setOf(
        SourceType.XTREAM, SourceType.PLEX, SourceType.JELLYFIN, SourceType.EMBY
    )

    val SECRET_SEGMENTS = setOf(
        "token", "key", "apikey", "api_key", "auth", "user", "username",
        "pass", "password", "secret"
    )

    /**
     * The segment check also needs a digit, plus either a letter or a length of at least 24. So
     * "abc123def456ghi7" (16 chars, mixed) is flagged, but the digits-only "2024012300000000" (16
     * chars) is not.
     */
    val SECRET_LIKE = Regex("[A-Za-z0-9_=+-]{16,}")

    val XTREAM_PREFIXES = setOf("live", "movie", "series", "timeshift")

    // An http(s) URL with something after the scheme and no whitespace anywhere.
    fun isHttpUrl(url: String): Boolean =
        url.lowercase().let {
            (it.startsWith("http://") || it.startsWith("https://")) && it.length > 8
        } && url.none(Char::isWhitespace)
}
