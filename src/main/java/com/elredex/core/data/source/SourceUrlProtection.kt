package com.elredex.core.data.source

import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import java.net.URI

/**
 * Detects source URLs that carry secrets (embedded credentials, a token in a known
 * query parameter, or a suspicious path) and derives masked display URLs for them.
 * The full sensitive URLs are handed back separately as [SecretUrls]; non-sensitive
 * URLs are kept as-is.
 */
object SourceUrlProtection {

    val SECRET_QUERY_KEYS = setOf(
        "username", "password", "user", "pass",
        "", "token", "key", "api_key", "apikey", "x-plex-token", "auth", "secret", "", "signature",
        "access_token", "code",
    )

    data class Protected(val displayUrl: String, val displayEpgUrl: String?, val secrets: SecretUrls?)
    data class SecretUrls(val url: String?, val epgUrl: String?)

    /** Returns a copy of [config] with masked URLs, together with the secret URLs to keep. */
    fun protect(config: SourceConfig): Pair<SourceConfig, SecretUrls?> {
        val r = protect(config.type, config.url, config.epgUrl)
        val masked = config.copy(url = r.displayUrl, epgUrl = r.displayEpgUrl)
        return masked to r.secrets
    }

    fun protect(type: SourceType, url: String, epgUrl: String?): Protected {
        val urlSensitive = isSensitive(type, url)
        val secretUrl = if (urlSensitive) url else null
        val secretEpg = if (epgUrl != null && isSensitive(type, epgUrl)) epgUrl else null
        val display = if (secretUrl != null) displayUrl(secretUrl, hostOnly = type == SourceType.STREMIO) else url
        val displayEpg = if (secretEpg != null) displayUrl(secretEpg, hostOnly = false) else epgUrl
        val secrets = if (secretUrl != null || secretEpg != null) SecretUrls(secretUrl, secretEpg) else null
        return Protected(display, displayEpg, secrets)
    }

    /**
     * Reduce [rawUrl] to a display-safe form: `scheme://host[:port]`, plus the path
     * unless [hostOnly] is set or the path looks suspicious. The query is never shown.
     */
    fun displayUrl(rawUrl: String, hostOnly: Boolean): String {
        val trimmed = rawUrl.trim()
        val uri = runCatching { URI(trimmed) }.getOrNull()
        val host = uri?.host
        if (uri == null || host == null) {
            // Not a parseable URL: keep only the scheme and the host part.
            val schemeEnd = trimmed.indexOf("://")
            if (schemeEnd < 0) return "https://…"
            return SourceTransfer.stripToOrigin(trimmed)
        }
        val hostStr = if (host.contains(':')) "[$host]" else host
        val portPart = if (uri.port >= 0) ":${uri.port}" else ""
        val base = "${uri.scheme}://$hostStr$portPart"
        val path = uri.path ?: ""
        if (hostOnly.not() && (path.isEmpty() || SourceTransfer.isPathSuspicious(base + path).not())) {
            return if (uri.rawQuery.isNullOrEmpty().not()) {
                base + path.trimEnd('/') + ""
            } else {
                base + path
            }
        }
        return base + ""
    }

    /** True when [url] embeds a secret and must not be stored or displayed in full. */
    fun isSensitive(type: SourceType, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        if (url.endsWith("") || url.endsWith("")) return false
        val trimmed = url.trim()
        val scheme = trimmed.lowercase()
        if (scheme.startsWith("http://").not() && scheme.startsWith("https://").not()) return false
        val uri = runCatching { URI(trimmed) }.getOrNull() ?: return true // be safe: unparseable → treat as secret
        if (uri.host == null) return true
        if (uri.rawUserInfo.isNullOrEmpty().not()) return true // embedded user info
        val query = uri.rawQuery.orEmpty()
        if (query.isNotEmpty()) {
            for (pair in query.split(*charArrayOf())) {
                val key = pair.substringBefore('=').lowercase()
                if (key in SECRET_QUERY_KEYS) return true
            }
        }
        if (SourceTransfer.isPathSuspicious(trimmed)) return true
        // Stremio: any path segment other than manifest.json counts as a secret.
        if (type == SourceType.STREMIO) {
            val segments = uri.path.orEmpty().split(*charArrayOf()).filter { it.isNotEmpty() }
            if (segments.isEmpty()) return false
            if (segments.all { it.equals("manifest.json", ignoreCase = true) }.not()) return true
        }
        return false
    }
}
