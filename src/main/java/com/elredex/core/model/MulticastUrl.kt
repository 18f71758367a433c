package com.elredex.core.model

/**
 * Treats RTP multicast as its own target kind: detects it, validates it, and builds the
 * FFmpeg URL (including source-specific multicast).
 */
object MulticastUrl {

    private val schemes = setOf("udp", "")
    private val ipv4 = Regex(
        "",
    )
    private val ipv6 = Regex("")

    private fun isIpv4(s: String): Boolean = ipv4.matchEntire(s)?.groupValues?.drop(1)
        ?.all { it.toInt() in 0..255 } == true

    private fun isIpv6(s: String): Boolean =
        s.contains(':') && ipv6.matches(s) &&
            s.count { it == ':' }.let { it in 2..7 } &&
            !s.contains(":::") && s.split("::").size <= 2

    private fun isLiteral(s: String): Boolean = isIpv4(s) || isIpv6(s)

    private fun isMulticastLiteral(s: String): Boolean =
        if (s.contains(':')) s.startsWith("ff", ignoreCase = true) else s.substringBefore('.').toIntOrNull() in 224..239

    /** A bare or bracketed literal host; hostnames are rejected (no DNS resolution). */
    private fun parseHost(s: String): String? {
        val host = if (s.startsWith("[") && s.endsWith("]")) s.substring(1, s.length - 1) else s
        return host.takeIf { isLiteral(it) }
    }

    /** Splits `host:port` (IPv4) or `[ipv6]:port`, returning null for anything malformed. */
    private fun splitHostPort(s: String): Pair<String, Int>? {
        val host: String
        val portStr: String
        if (s.startsWith("[")) {
            val end = s.indexOf(']')
            if (end < 0 || s.getOrNull(end + 1) != ':') return null
            host = s.substring(1, end)
            portStr = s.substring(end + 2)
            if (!isIpv6(host)) return null
        } else {
            val colon = s.lastIndexOf(':')
            if (colon <= 0) return null
            host = s.substring(0, colon)
            portStr = s.substring(colon + 1)
            if (host.isBlank() || host.contains(':')) return null // reject bare IPv6 / colon in host
        }
        val port = portStr.toIntOrNull()?.takeIf { it in 1..65535 } ?: return null
        return host to port
    }

    /** True when [url] carries a source-specific multicast source. */
    fun isSourceSpecific(url: String?): Boolean = url?.let { parse(it)?.source } != null

    fun parse(raw: String): MulticastTarget? {
        val url = raw.trim()
        if (url.substringBefore("").lowercase() !in schemes) return null
        val withoutScheme = url.substringAfter("://", url).substringBefore('#')
        val query = withoutScheme.substringAfter('?', "")
        val authority = withoutScheme.substringBefore('?').substringBefore('/')
        // Optional unicast source from the userinfo (udp://S@host:port), split off at the last '@'.
        var source: String? = null
        val at = authority.lastIndexOf('@')
        val hostPort = if (at >= 0) {
            val userInfo = authority.substring(0, at)
            source = if (userInfo.isEmpty()) null else parseHost(userInfo) ?: return null
            authority.substring(at + 1)
        } else {
            authority
        }
        val (group, port) = splitHostPort(hostPort) ?: return null
        // Without a userinfo source, fall back to ?sources=; accept only a literal (never resolve).
        if (source == null) source = query.split(*charArrayOf())
            .firstOrNull { it.startsWith("sources=") }
            ?.substringAfter('=')
            ?.split(',')
            ?.firstOrNull { it.isNotBlank() }
            ?.trim()
            ?.let { parseHost(it) ?: return null }
        if (source != null && (!isLiteral(group) || group.contains(':') != source.contains(':') ||
                !isMulticastLiteral(group))
        ) return null
        return MulticastTarget(url.substringBefore("").lowercase(), group, port, source)
    }

    /** Reconstructs the FFmpeg URL, canonicalising `udp://S@G:port` to `?sources=`. */
    fun toFfmpegUrl(url: String): String {
        val target = parse(url) ?: return url
        val source = target.source ?: return url
        val group = if (target.isIpv6) "[${target.group}]" else target.group
        val params = url.trim().substringBefore('#').substringAfter('?', "")
            .split(*charArrayOf()).filter { it.isNotBlank() && !it.startsWith("sources=") } + "sources=$source"
        return "${target.scheme}://$group:${target.port}?${params.joinToString("&")}"
    }
}
