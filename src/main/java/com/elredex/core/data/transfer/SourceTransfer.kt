package com.elredex.core.data.transfer

import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.core.data.backup.BackupCrypto
import java.security.SecureRandom
import java.util.Base64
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

    sealed interface DecodeResult {
        data class Success(val transferred: Transferred) : DecodeResult
        /** Encrypted input whose code is missing or does not open it. */
        data object WrongCode : DecodeResult
        data object Invalid : DecodeResult
    }

    // ---- encode / decode ---------------------------------------------------------

    /**
     * One shareable string for [source]: with [withPassword] the payload carries [credentials]
     * and is encrypted with [code] (see [newCode]); otherwise it is plain, which is refused
     * (IllegalArgumentException) when a URL may carry a secret ([isPlainShareAllowed]).
     */
    fun encode(source: SourceConfig, credentials: SourceCredentials?, withPassword: Boolean, code: String?): String {
        require(withPassword || isPlainShareAllowed(source)) { "plain share not allowed" }
        val payload = Payload(
            name = source.name,
            type = source.type,
            url = source.url,
            username = source.username,
            epgUrl = source.epgUrl,
            userAgent = source.userAgent,
            epgOffsetMinutes = source.epgOffsetMinutes,
            credentials = if (withPassword) credentials else null,
        )
        val bytes = json.encodeToString(Payload.serializer(), payload).encodeToByteArray()
        return if (withPassword) {
            val key = normalizeCode(requireNotNull(code) { "code missing" }).toCharArray()
            ENCRYPTED_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(BackupCrypto.encrypt(bytes, key))
        } else {
            PLAIN_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        }
    }

    /** Reads a string made by [encode]; [raw] is the code typed for an encrypted one. */
    fun decode(json: String, raw: String?): DecodeResult {
        val code = raw?.let { r ->
            com.elredex.core.data.transfer.SourceTransfer.normalizeCode(r).toCharArray()
        }
        val bytes = try {
            // `INVALID` input returns `Invalid` at once. Encrypted input with no
            // code, or a code that normalizes to empty, returns `WrongCode` without trying
            // to decrypt.
            when (com.elredex.core.data.transfer.SourceTransfer.kindOf(json)) {
                com.elredex.core.data.transfer.SourceTransfer.Kind.INVALID -> return com.elredex.core.data.transfer.SourceTransfer.DecodeResult.Invalid
                com.elredex.core.data.transfer.SourceTransfer.Kind.PLAIN -> java.util.Base64.getUrlDecoder().decode(json.removePrefix("C0RP-SRC1P:"))
                com.elredex.core.data.transfer.SourceTransfer.Kind.ENCRYPTED -> if (code == null || code.isEmpty()) return com.elredex.core.data.transfer.SourceTransfer.DecodeResult.WrongCode else com.elredex.core.data.backup.BackupCrypto.decrypt(java.util.Base64.getUrlDecoder().decode(json.removePrefix("C0RP-SRC1E:")), code)
            }
        } catch (_: com.elredex.core.data.backup.BackupException.WrongPasswordOrCorrupt) {
            return com.elredex.core.data.transfer.SourceTransfer.DecodeResult.WrongCode
        } catch (_: com.elredex.core.data.backup.BackupException) {
            return com.elredex.core.data.transfer.SourceTransfer.DecodeResult.Invalid
        } catch (_: kotlin.IllegalArgumentException) {
            return com.elredex.core.data.transfer.SourceTransfer.DecodeResult.Invalid
        }
        val source = try {
            com.elredex.core.data.transfer.SourceTransfer.json.decodeFromString(com.elredex.core.data.transfer.SourceTransfer.Payload.serializer(), bytes.decodeToString())
        } catch (_: Exception) {
            return com.elredex.core.data.transfer.SourceTransfer.DecodeResult.Invalid
        }
        // Only payload version 1 is accepted, and it also needs a non-empty trimmed name
        // and an http URL; anything else ends as `Invalid`.
        val transferred = if (source.v == 1) {
            val name = source.name.trim().take(100)
            val url = source.url.trim()
            // The name is cut to 100 characters and a blank username becomes null. An
            // `epgUrl` that is not http is dropped, and the user-agent input is capped at
            // 2000 characters before parsing.
            if (name.isNotEmpty() && com.elredex.core.data.transfer.SourceTransfer.isHttpUrl(url)) com.elredex.core.data.transfer.SourceTransfer.Transferred(com.elredex.core.model.SourceConfig(
                name = name,
                type = source.type,
                url = url,
                username = source.username?.trim()?.ifEmpty { null },
                epgUrl = source.epgUrl?.trim()?.takeIf(com.elredex.core.data.transfer.SourceTransfer::isHttpUrl),
                userAgent = com.elredex.core.model.UserAgents.format(com.elredex.core.model.UserAgents.parse((source.userAgent ?: "").take(2_000))),
                epgOffsetMinutes = source.epgOffsetMinutes.coerceIn(-1_440, 1_440),
            ), source.credentials) else null
        } else null
        return if (transferred != null) {
            com.elredex.core.data.transfer.SourceTransfer.DecodeResult.Success(transferred)
        } else {
            com.elredex.core.data.transfer.SourceTransfer.DecodeResult.Invalid
        }
    }

    // ---- URL policy ------------------------------------------------------------

    /** True when [url] may carry a credential the recipient must never get
     *  over a link: unparsable or host-less URL, user info, a secret-named segment,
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
        if (!parsed.rawUserInfo.isNullOrEmpty()) return true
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
        val authority = rest.substringBefore('/').substringBefore('?').substringBefore('#')
        val hostPort = authority.substringAfterLast('@', authority)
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
