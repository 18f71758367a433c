package com.elredex.core.model

/**
 * Several candidate User-Agents can be stored as one newline-separated value.  This model
 * parses / normalises that stored multi-line value.
 */
object UserAgents {
    /** Maximum number of candidates kept. */
    const val MAX_ENTRIES = 8

    /** Maximum length of each candidate. */
    const val MAX_LENGTH = 300

    /** HTTP statuses on which sync retries with the next candidate User-Agent. */
    val SYNC_RETRY_CODES: Set<Int> = setOf(400, 401, 403, 406, 451)

    /** HTTP statuses on which playback retries with the next candidate User-Agent. */
    val PLAYBACK_RETRY_CODES: Set<Int> = setOf(401, 403)

    /** Candidate list to try: a saved override is used exclusively if present,
     * otherwise fall back to the [profileDefaults]. */
    fun effective(override: String?, profileDefaults: List<String>): List<String> = parse(override).ifEmpty {
        // Defaults go through the same parse, so they are also cleaned, deduplicated and capped.
        // An override made only of blanks or control characters falls back here too.
        parse(profileDefaults.joinToString("\n"))
    }

    /** The first entry of a parsed value. */
    fun first(raw: String?): String? = parse(raw).firstOrNull()

    /** Join cleaned entries back into the stored multi-line form (deduped, capped, blanks dropped). */
    fun format(entries: List<String>): String? =
        entries.mapNotNull { sanitize(it) }.distinct().take(MAX_ENTRIES).joinToString("\n").ifEmpty { null }

    /**
     * Parse a stored multi-line value into clean, de-duplicated candidates (order preserved),
     * dropping blanks and control characters, truncating each to [MAX_LENGTH], capped at [MAX_ENTRIES].
     */
    fun parse(raw: String?): List<String> {
        if (raw.isNullOrBlank()) return emptyList()
        // A "\r\n" line ending yields an empty piece between the two characters, and sanitize
        // drops it.
        return raw.split('\n', '\r')
            .mapNotNull { sanitize(it) }
            .distinct()
            .take(MAX_ENTRIES)
    }

    fun sanitize(value: String): String? {
        // Drop control characters, then trim and cap the length; blank results become null.
        val cleaned = buildString(value.length) {
            // Tabs count as ISO control characters, so "a\tb" becomes "ab" rather than "a b".
            for (ch in value) if (!ch.isISOControl()) append(ch)
        }.trim().take(MAX_LENGTH).trim()
        return cleaned.ifEmpty { null }
    }

    /** One-line display summary: the first candidate's preset label (for known UAs) or
     * a trimmed raw value, plus "+N" when there are more. */
    fun summary(entries: List<String>, fallback: String): String {
        if (entries.isEmpty()) return fallback
        val preset = UserAgentPresets.byUserAgent(entries.first())
        // Unknown values are cut to 24 characters, so ["x", "y", "z"] gives "x +2".
        val head = preset?.label ?: entries.first().take(24)
        return if (entries.size > 1) "$head +${entries.size - 1}" else head
    }
}
