package com.elredex.core.common.url

import java.util.Locale

/**
 * Reference forms for stored source URLs: placeholders of the shape
 * `c0re://source/<id>/<kind>/<rest>`, and URLs with their credentials cut out.
 */
object SourceUrls {

    /** Query-param names treated as credentials by [hasCredentialParams] and [stripCredentialParams]. */
    val CREDENTIAL_PARAMS: Set<String> = setOf("x-plex-token", "api_key", "apikey")

    val XTREAM_TIMESHIFT = Regex("^https?://[^/]+(?:/.*?)?/timeshift/[^/]+/[^/]+/.+$")

    val XTREAM_STREAM = Regex("^https?://[^/]+(?:/.*?)?/(live|movie|series)/([^/]+)/([^/]+)/([^/?#]+)$")

    val M3U_XTREAM_PATH =
        Regex("^(https?://[^/?#]+(?:/[^?#]*?)?/(?:live|movie|series)/)([^/?#]+)/([^/?#]+)/(\\d+(?:\\.[A-Za-z0-9]+)?)((?:[?#].*)?)$")

    /** `c0re://source/<id>/<kind>/<streamId>[.<ext>]`; the ext is kept as a
     *  literal suffix, leading dots trimmed. */
    fun xtream(sourceId: Long, kind: String, streamId: Any?, ext: String?): String {
        val extSuffix = ext?.trim()?.trimStart('.')?.takeIf { it.isNotEmpty() }?.let { ".$it" }.orEmpty()
        return "c0re://source/$sourceId/$kind/$streamId$extSuffix"
    }

    /**
     * `c0re://source/<id>/path/<remainder>` — [path] is kept verbatim apart
     * from its leading slashes.
     */
    fun path(path: String, sourceId: Long): String =
        "c0re://source/$sourceId/path/${path.trimStart('/')}"

    /**
     * Parses a placeholder into its parts, or null for non-placeholders and
     * for placeholders with an empty kind or rest.
     */
    fun parse(url: String?): Ref? {
        if (!isPlaceholder(url)) return null
        val body = url!!.substring("c0re://source/".length)
        val sourceId = body.substringBefore('/').toLongOrNull() ?: return null
        val afterId = body.substringAfter('/', missingDelimiterValue = "")
        val kind = afterId.substringBefore('/')
        val rest = afterId.substringAfter('/', missingDelimiterValue = "")
        if (kind.isEmpty() || rest.isEmpty()) return null
        return Ref(sourceId, kind, rest)
    }

    data class Ref(val sourceId: Long, val kind: String, val rest: String)

    /** True when the query of [url] carries one of [CREDENTIAL_PARAMS]. */
    fun hasCredentialParams(url: String): Boolean {
        val query = url.substringAfter('?', "").substringBefore('#')
        if (query.isEmpty()) return false
        return query.split(*charArrayOf()).any {
            it.substringBefore('=').lowercase(Locale.ROOT) in CREDENTIAL_PARAMS
        }
    }

    fun isPlaceholder(url: String?): Boolean =
        url != null && url.startsWith("c0re://source/")

    /**
     * Cuts the credentials out of an http(s) M3U url: user info in the
     * authority, an Xtream-style stream path, or `username`/`password` query
     * params. Null when the url carries none of these.
     */
    fun sanitizeM3uUrl(url: String): M3uTemplate? {
        if (!url.startsWith("http://", ignoreCase = true) && !url.startsWith("https://", ignoreCase = true)) {
            return null
        }
        val authorityStart = url.indexOf("://") + 3
        var authorityEnd = url.length
        for (i in authorityStart until url.length) {
            val c = url[i]
            if (c == '/' || c == '?' || c == '#') {
                authorityEnd = i
                break
            }
        }
        val authority = url.substring(authorityStart, authorityEnd)
        val at = authority.lastIndexOf('@')
        if (at > 0) {
            val userInfo = authority.substring(0, at)
            val user = userInfo.substringBefore(':')
            val pass = userInfo.substringAfter(':', "")
            if (user.isEmpty()) return null
            val placeholder = if (userInfo.contains(':')) "" else ""
            return M3uTemplate(
                url.substring(0, authorityStart) + placeholder + url.substring(authorityStart + at),
                EmbeddedCredentials(user, pass),
            )
        }

        val match = M3U_XTREAM_PATH.matchEntire(url)
        if (match != null) {
            val prefix = match.groupValues[1]
            val user = match.groupValues[2]
            val pass = match.groupValues[3]
            val file = match.groupValues[4]
            val suffix = match.groupValues[5]
            return M3uTemplate(prefix + "" + file + suffix, EmbeddedCredentials(user, pass))
        }

        val queryIndex = url.indexOf('?')
        if (queryIndex >= 0) {
            var queryEnd = url.indexOf('#', queryIndex)
            if (queryEnd < 0) queryEnd = url.length
            val queryStart = queryIndex + 1
            val parts = ArrayList<String>()
            var user: String? = null
            var pass: String? = null
            for (part in url.substring(queryStart, queryEnd).split(*charArrayOf())) {
                var kept = part
                when (part.substringBefore('=').lowercase(Locale.ROOT)) {
                    "username" -> {
                        user = part.substringAfter('=', "")
                        kept = "username=__c0user__"
                    }
                    "password" -> {
                        pass = part.substringAfter('=', "")
                        kept = "password=__c0pass__"
                    }
                }
                parts.add(kept)
            }
            if (user != null && user.isNotEmpty() && pass != null) {
                return M3uTemplate(
                    url.substring(0, queryStart) + parts.joinToString("&") + url.substring(queryEnd),
                    EmbeddedCredentials(user, pass),
                )
            }
        }
        return null
    }

    /**
     * Storage form of [url] for a source of [type], or null when it needs no
     * rewrite. Xtream stream urls become placeholders; Jellyfin, Emby and Plex
     * urls lose their credential params and, under [base], become [path]
     * placeholders.
     */
    fun sanitizeStored(url: String?, sourceId: Long, type: String, base: String, rewriteXtream: Boolean): String? {
        if (url == null || url.isBlank() || isPlaceholder(url)) return null
        when (type) {
            "XTREAM" -> {
                if (rewriteXtream) {
                    if (XTREAM_TIMESHIFT.matches(url)) return ""
                    val match = XTREAM_STREAM.matchEntire(url)
                    if (match != null) {
                        return "c0re://source/$sourceId/${match.groupValues[1]}/${match.groupValues[4]}"
                    }
                }
                return null
            }
            "JELLYFIN", "EMBY", "PLEX" -> {}
            else -> return null
        }
        if (hasCredentialParams(url)) {
            val stripped = stripCredentialParams(url)
            val trimmedBase = base.trim().trimEnd('/')
            return if (trimmedBase.isNotEmpty() && stripped.startsWith("$trimmedBase/", ignoreCase = true)) {
                path(stripped.substring(trimmedBase.length + 1), sourceId)
            } else {
                stripped
            }
        }
        return null
    }

    /** [url] without its [CREDENTIAL_PARAMS] query params and empty params. */
    fun stripCredentialParams(url: String): String {
        if (!hasCredentialParams(url)) return url
        val hashIndex = url.indexOf('#')
        val fragment: String
        val beforeFragment: String
        if (hashIndex >= 0) {
            fragment = url.substring(hashIndex)
            beforeFragment = url.substring(0, hashIndex)
        } else {
            fragment = ""
            beforeFragment = url
        }
        val head = beforeFragment.substringBefore('?')
        val kept = beforeFragment.substringAfter('?', beforeFragment).split(*charArrayOf()).filter {
            it.isNotEmpty() && it.substringBefore('=').lowercase(Locale.ROOT) !in CREDENTIAL_PARAMS
        }
        val query = if (kept.isNotEmpty()) "?" + kept.joinToString("&") else ""
        return head + query + fragment
    }

    /** Credentials cut out of a url by [sanitizeM3uUrl]. */
    data class EmbeddedCredentials(val username: String, val password: String)

    data class M3uTemplate(val template: String, val credentials: EmbeddedCredentials)
}
