/*
 * Parses M3U playlist text into entries: parseHeader reads playlist-wide attributes from the
 * header line, and entries streams the remaining lines lazily. Each #EXTINF line opens a pending
 * MutableEntry; #EXTGRP, #EXTVLCOPT and #KODIPROP lines add to it, and the next non-comment line
 * is taken as its URL, which turns it into an M3uEntry. parseAttributes is the shared key=value
 * scanner behind both. The caller's Stats object is updated as the sequence is consumed, so its
 * counts only cover the lines read so far.
 */
package com.elredex.core.parsers.m3u

import com.elredex.core.model.ContentKind
import java.util.Locale

object M3uParser {

    /**
     * Lowercase file extensions that mark a stream as ContentKind.MOVIE in toEntry. Any other
     * extension, or none, gives LIVE.
     */
    val VOD_EXTENSIONS = setOf("mp4", "mkv", "avi", "mov", "webm", "m4v", "wmv", "flv", "mpg", "mpeg")

    /**
     * URL schemes that isPlayableUrl rejects. They are compared after lowercasing.
     */
    val BLOCKED_SCHEMES = setOf("file", "content", "data", "javascript", "android.resource")

    /**
     * Counters that entries updates. skipped counts #EXTINF lines with no URL and URL-less orphan
     * lines. blocked counts URLs that isPlayableUrl rejects.
     */
    class Stats {
        var skipped = 0
        var blocked = 0
    }

    /**
     * The whole line is scanned, so the leading #EXTM3U token has no '=' and yields no attribute.
     */
    fun parseHeader(headerLine: String): M3uHeader {
        val attrs = parseAttributes(headerLine, 0, headerLine.length)

        // The first key found wins, in this order.
        val epgRaw = attrs["url-tvg"]
            ?: attrs["x-tvg-url"]
            ?: attrs["tvg-url"]

        // Example: "a.xml, ,b.xml" gives ["a.xml","b.xml"]. If no EPG key is present, the list is
        // empty.
        val epgUrls = epgRaw?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        val ua = attrs["user-agent"] ?: attrs["http-user-agent"]

        return M3uHeader(
            epgUrls,
            attrs["catchup"],
            attrs["catchup-days"]?.toIntOrNull(),
            attrs["catchup-source"],
            ua,
            true,
        )
    }

    /**
     * Accumulates one channel between its #EXTINF line and its URL line. The vars let later
     * directive lines overwrite or fill in fields.
     */
    private data class MutableEntry(
        var name: String,
        var duration: Long,
        var epgId: String?,
        var tvgName: String?,
        var logoUrl: String?,
        var group: String?,
        var number: Int?,
        var catchup: String?,
        var catchupDays: Int?,
        var catchupSource: String?,
        var archive: Int?,
        var httpUserAgent: String?,
        var httpReferrer: String?,
    ) {
        var httpCookie: String? = null
        var httpOrigin: String? = null
        var clearKey: String? = null
        var licenseKey: String? = null

        /**
         * Handles one "key=value" option from #EXTVLCOPT or #KODIPROP. Lines with no '=' or an
         * empty value are ignored, and keys are matched case-sensitively.
         */
        fun applyOption(value: String) {
            val eq = value.indexOf('=')
            if (eq < 0) return

            val key = value.substring(0, eq).trim()
            val v = value.substring(eq + 1).trim().takeIf(String::isNotEmpty) ?: return

            when (key) {
                "http-user-agent" -> httpUserAgent = v
                "http-referrer", "http-referer" -> httpReferrer = v
                "http-cookie" -> httpCookie = v
                "http-origin" -> httpOrigin = v

                "clearkey" -> clearKey = v

                "license_key" -> when {
                    // A license_key holding an http(s) URL becomes licenseKey. A bare token with
                    // no ':' or '/' is appended to the user agent after '|', for example
                    // "UA|token".
                    v.startsWith("http://", true) || v.startsWith("https://", true) -> licenseKey = v
                    ':' !in v && '/' !in v -> {
                        val u = httpUserAgent
                        val ua = if (u.isNullOrEmpty()) v else "$u|$v"
                        httpUserAgent = ua
                    }
                }

                "license" -> {
                    // This branch and the ones below only fill licenseKey when it is still null,
                    // so the first matching option wins.
                    if (licenseKey == null && (v.startsWith("http://", true) || v.startsWith("https://", true)))
                        licenseKey = v
                }

                "manifest-url" -> {
                    if (licenseKey == null) licenseKey = v
                }

                "inputstream.adaptive.stream_headers" -> {
                    if (licenseKey == null) {
                        val resolved = when {
                            v.startsWith("http://", true) || v.startsWith("https://", true) -> v
                            "://" in v -> v.substring(v.indexOf("://") + 3)
                                .removePrefix("//").substringBefore('/')
                            else -> v
                        }
                        if (resolved.isNotEmpty()) licenseKey = resolved
                    }
                }

                "inputstream.adaptive.stream_headers_" -> if (licenseKey == null) licenseKey = v

                "stream_headers" -> if (licenseKey == null) licenseKey = v
            }
        }

        /**
         * The group falls back to "Uncategorized", and catchup falls back to the archive hours as
         * text.
         */
        fun toEntry(streamUrl: String, h: M3uHeader) = M3uEntry(
            url = streamUrl,
            tvgId = epgId,
            title = name,
            tvgLogo = logoUrl,
            groupTitle = if (group.isNullOrEmpty()) "Uncategorized" else group!!,
            userAgent = httpUserAgent,
            referrer = httpReferrer,
            durationSec = duration,
            channelNumber = number,
            catchup = catchup ?: archive?.toString(),
            catchupDays = catchupDays,
            catchupSource = catchupSource,
            tvgName = tvgName,
            timeshiftHours = archive,
            // The extension is read from the path, without query or fragment.
            kind = if (streamUrl.substringBefore('?').substringBefore('#').substringAfterLast('/')
                    .substringAfterLast('.', "").lowercase(Locale.ROOT) in VOD_EXTENSIONS
            ) ContentKind.MOVIE else ContentKind.LIVE,
        )
    }

    /**
     * Entries are yielded only when a URL line arrives. A pending entry lives in entry until then
     * and is reset after every non-comment line.
     */
    fun entries(lines: Sequence<String>, header: M3uHeader, stats: Stats): Sequence<M3uEntry> = sequence {
        var entry: MutableEntry? = null

        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty()) continue

            when {
                // This match ignores case, so "#extinf" also starts an entry.
                line.startsWith("#EXTINF", true) -> {
                    // A previous #EXTINF never got its URL line.
                    if (entry != null) {
                        stats.skipped++
                    }
                    // With no colon the scan starts at index 0. Quoted commas, as in
                    // group-title="A, B", do not end the attribute section.
                    val colon = line.indexOf(':')
                    var cur = if (colon < 0) 0 else colon + 1
                    val len = line.length
                    var inQuote = false
                    var commaIdx = -1
                    // The title follows the first comma that is not inside quotes.
                    while (cur < len) {
                        val c = line[cur]
                        when (c) {
                            '"' -> inQuote = !inQuote
                            ',' -> if (!inQuote) {
                                commaIdx = cur
                                break
                            }
                        }
                        cur++
                    }
                    val nameFromTail: String
                    val infoEnd: Int
                    if (commaIdx < 0) {
                        nameFromTail = ""
                        infoEnd = line.length
                    } else {
                        nameFromTail = line.substring(commaIdx + 1).trim()
                        infoEnd = commaIdx
                    }

                    // The duration is the token after the colon, up to the first space or tab.
                    // Example: "#EXTINF:-1 tvg-id=\"x\",News" gives "-1", so the duration is -1
                    // and attributes are scanned from the space up to the comma.
                    var durStart = if (colon < 0) line.length else colon + 1
                    var durEnd = durStart
                    while (durEnd < infoEnd &&
                        line[durEnd] != ' ' &&
                        line[durEnd] != '\t') {
                        durEnd++
                    }
                    if (durStart > durEnd) {
                        durStart = durEnd
                    }
                    val durationSec = line.substring(durStart, durEnd).trim().toDoubleOrNull()
                    // A missing or non-numeric duration becomes -1. Fractional values are
                    // truncated, so 12.9 becomes 12.
                    val durationSecLong = durationSec?.toLong() ?: -1L

                    val attrs = parseAttributes(line, durEnd, infoEnd)

                    // The text after the comma is the title. If it is empty, tvg-name is used.
                    val title = if (nameFromTail.isEmpty()) attrs["tvg-name"].orEmpty() else nameFromTail

                    entry = MutableEntry(
                        name = title,
                        duration = durationSecLong,
                        epgId = attrs["tvg-id"]?.takeIf(String::isNotBlank),
                        tvgName = attrs["tvg-name"]?.takeIf(String::isNotBlank),
                        logoUrl = (attrs["tvg-logo"] ?: attrs["logo"])?.takeIf(String::isNotBlank),
                        group = attrs["group-title"]?.takeIf(String::isNotBlank),
                        number = (attrs["tvg-chno"] ?: attrs["channel-number"])?.toIntOrNull(),
                        catchup = attrs["catchup"] ?: attrs["catchup-type"],
                        catchupDays = attrs["catchup-days"]?.toIntOrNull(),
                        catchupSource = attrs["catchup-source"]?.takeIf(String::isNotBlank),
                        archive = (attrs["timeshift"] ?: attrs["tvg-rec"])?.toIntOrNull(),
                        httpUserAgent = attrs["user-agent"] ?: attrs["http-user-agent"],
                        httpReferrer = attrs["referrer"] ?: attrs["http-referrer"],
                    )
                }

                // #EXTGRP only supplies a group when group-title did not. It is ignored when no
                // entry is pending.
                line.startsWith("#EXTGRP:", true) -> {
                    entry?.let {
                        if (it.group == null) {
                            it.group = line.substringAfter(':', line).trim().takeIf(String::isNotEmpty)
                        }
                    }
                }

                line.startsWith("#EXTVLCOPT:", true) -> {
                    entry?.applyOption(line.substringAfter(':', line))
                }

                line.startsWith("#KODIPROP:", true) -> {
                    entry?.applyOption(line.substringAfter(':', line))
                }

                // Any other comment line is dropped and leaves the pending entry untouched.
                line.startsWith("#") -> {}
                else -> {
                    // Any non-comment line is treated as the URL for the pending entry, whether or
                    // not it looks like one.
                    val localPending = entry
                    if (localPending != null) {
                        if (isPlayableUrl(line)) {
                            yield(localPending.toEntry(line, header))
                        } else stats.blocked++
                    } else if ("://" !in line) {
                        stats.skipped++
                    } else {
                        if (isPlayableUrl(line)) {
                            yield(
                                MutableEntry(
                                    name = line.substringAfterLast('/', line), duration = -1L,
                                    epgId = null, tvgName = null, logoUrl = null, group = null, number = null,
                                    catchup = null, catchupDays = null, catchupSource = null,
                                    archive = null, httpUserAgent = null, httpReferrer = null,
                                ).toEntry(line, header)
                            )
                        } else stats.blocked++
                    }
                    entry = null
                }
            }
        }
    }

    /**
     * The scheme is the text before the first colon. A leading colon or no colon means the URL is
     * rejected, and "://" must also appear.
     */
    private fun isPlayableUrl(url: String): Boolean {
        val colon = url.indexOf(':')
        if (colon <= 0) return false
        val scheme = url.substring(0, colon).lowercase(Locale.ROOT)
        return scheme !in BLOCKED_SCHEMES && url.contains("://")
    }

    /**
     * Scans line[start, end) for key=value pairs separated by spaces or tabs. Keys are lowercased,
     * and a later duplicate overwrites an earlier one.
     */
    fun parseAttributes(line: String, start: Int, end: Int): HashMap<String, String> {
        val out = HashMap<String, String>(8)
        var cur = start

        while (cur < end) {
            while (cur < end && (line[cur] == ' ' || line[cur] == '\t')) cur++
            val keyStart = cur
            while (cur < end && line[cur] != '=' && line[cur] != ' ' && line[cur] != '\t') cur++
            if (cur >= end || line[cur] != '=') {
                // A token without '=' is skipped. The outer loop then resumes at the whitespace
                // that ended it, or stops at end.
                continue
            }
            val key = line.substring(keyStart, cur).lowercase(Locale.ROOT)
            cur++

            val value: String
            // A quoted value runs to the next '"' and may contain spaces. Without a closing quote
            // it runs to end. Unquoted values stop at whitespace.
            if (cur < end && line[cur] == '"') {
                cur += 1
                val q = line.indexOf('"', cur)
                val valEnd = if (q in cur..end) q else end
                value = line.substring(cur, valEnd)
                cur = valEnd + 1
            } else {
                val v0 = cur
                while (cur < end && line[cur] != ' ' && line[cur] != '\t') cur++
                value = line.substring(v0, cur)
            }

            // Keys starting with '#' are dropped, and so is an empty key from a token like "=x".
            if (key.isNotEmpty() && key.first() != '#') {
                out[key] = value.trim()
            }
        }

        return out
    }
}
