package com.elredex.core.common.net

/**
 * Classifies a host as local/LAN (private, link-local, ULA, multicast,
 * mDNS `.local`) vs. a public host.
 *
 * Pure — no Android APIs.
 */
object LocalNetworkAddress {

    val IPV4 = Regex("""^(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})$""")
    val LOCAL_SUFFIXES = listOf(".local", ".lan", ".home.arpa")

    /**
     * True for RFC1918 private, link-local, multicast, IPv6 ULA/link-local/multicast,
     * a `.local`/`.lan`/`.home.arpa` suffix, or a dotless (unqualified-looking)
     * single-label host; false for an empty host, `localhost`, or a public-looking
     * hostname or IP. Brackets around a literal IPv6 (`[fe80::1]`) and IPv6 zone ids
     * (`fe80::1%wlan0`) are stripped before classifying.
     */
    fun isLocal(host: String): Boolean {
        val raw = host.trim().lowercase()
        val unbracketed = if (raw.startsWith("[") && raw.endsWith("]")) raw.substring(1, raw.length - 1) else raw
        // Strips the zone id and a trailing root dot, so "printer.local." classifies as
        // "printer.local".
        val core = unbracketed.substringBefore('%').trimEnd('.')
        if (core.isEmpty() || core == "localhost") return false

        if (':' in core) {
            if (core.startsWith("::ffff:") && core.substringAfterLast(':', core).contains('.')) {
                return isLocal(core.substringAfterLast(':', core))
            }
            // A leading "::" leaves the first hextet empty, so "::1" and "::" are not local, the
            // same as "localhost".
            val firstHextet = core.substringBefore(':').takeIf { it.isNotEmpty() }
                ?.toIntOrNull(16) ?: return false
            // fd12 masked with 0xfe00 gives 0xfc00, so it is ULA. The range fe80 to febf passes
            // the 0xffc0 mask.
            return (firstHextet and 0xfe00) == 0xfc00 || // fc00::/7   ULA
                (firstHextet and 0xffc0) == 0xfe80 ||    // fe80::/10  link-local
                (firstHextet and 0xff00) == 0xff00       // ff00::/8   multicast (never a routable unicast host)
        }

        IPV4.matchEntire(core)?.let { match ->
            val a = match.groupValues.drop(1).map(String::toInt)
            // The pattern allows up to 999 per octet, so an octet above 255 makes the host not an
            // address at all and returns false rather than falling through to the hostname rules.
            if (a.any { it > 255 }) return false
            val (o1, o2) = a
            return o1 == 10 ||
                (o1 == 172 && o2 in 16..31) ||
                (o1 == 192 && o2 == 168) ||
                (o1 == 169 && o2 == 254) ||     // link-local
                o1 in 224..239                   // multicast (mDNS 224.0.0.251, SSDP 239.255.255.250)
        }

        // The bare "home.arpa" has no leading dot, so the suffix list alone would miss it.
        if (core == "home.arpa" || LOCAL_SUFFIXES.any { core.endsWith(it) }) return true
        // A bare hostname with no dot (e.g. "printer") is not a publicly
        // resolvable name — mDNS/unqualified LAN lookup, never the public
        // internet.
        return '.' !in core
    }

    /**
     * Like [isLocal] when given a bare host, but first peels off a `scheme://`
     * prefix, any path/query/fragment, userinfo, and a trailing `:port`, and
     * handles a bracketed IPv6 authority (`http://[fe80::1]:8080/`).
     */
    fun isLocalUrl(url: String): Boolean {
        val trimmed = url.trim()
        val afterScheme = when {
            "://" in trimmed -> trimmed.substringAfter("://", trimmed)
            trimmed.startsWith("//") -> trimmed.removePrefix("//")
            else -> trimmed
        }.substringBefore('/').substringBefore('?').substringBefore('#')

        // Drop userinfo ("user:pass@host").
        val withoutUserinfo = afterScheme.substringAfterLast('@', afterScheme)
        val host = if (withoutUserinfo.isEmpty()) null else {
            if (withoutUserinfo.startsWith("[")) {
                // Bracketed IPv6, optionally followed by ":port".
                withoutUserinfo.substringBefore(']').removePrefix("[")
            } else {
                withoutUserinfo.substringBefore(':')
            }
        }?.takeIf { it.isNotEmpty() } ?: return false

        return isLocal(host)
    }
}
