/*
 * Builds catchup URLs from a programme's start and end time and the current time, all in epoch
 * milliseconds. shift either resolves a template through applyTemplate or, without a template,
 * appends utc and lutc query parameters to the live URL. applyTemplate finds each placeholder with
 * PLACEHOLDER and replaces it with epoch seconds, a divided duration or offset, or a date built by
 * formatDate in the system zone or in UTC. Placeholders with unknown keys stay as written.
 */
package com.elredex.core.parsers.catchup

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Ersetzt {placeholder:param}-Muster in Catchup-URLs, mit Parametern fuer Datum/Dauer/Offset. */
class CatchupUrlBuilder {

    /**
     * Read once per instance; start, end, start-format, end-format and the single-letter keys use
     * this zone, while utc and utcend use UTC.
     */
    val zone: ZoneId = ZoneId.systemDefault()

    fun applyTemplate(template: String, startMs: Long, endMs: Long, nowMs: Long): String {
        val startSec = startMs / 1000
        val endSec = endMs / 1000
        val nowSec = nowMs / 1000
        // Taken from seconds truncated separately, e.g. start 1000500 ms and end 4600900 ms give
        // 1000 and 4600, so 3600.
        val durationSec = endSec - startSec

        val startLocal = ZonedDateTime.ofInstant(Instant.ofEpochMilli(startMs), zone)
        val startUtc = ZonedDateTime.ofInstant(Instant.ofEpochMilli(startMs), ZoneOffset.UTC)
        val endLocal = ZonedDateTime.ofInstant(Instant.ofEpochMilli(endMs), zone)
        val endUtc = ZonedDateTime.ofInstant(Instant.ofEpochMilli(endMs), ZoneOffset.UTC)

        // For example, with 3600 s of duration, "{duration:60}" becomes "60"; a divisor that is
        // not a number, or is below 1, counts as 1. A leading "$", as in "${start}", is consumed
        // along with the braces.
        return PLACEHOLDER.replace(template) { m ->
            val key = m.groupValues[1]
            // "{start:}" has an empty parameter and so gives epoch seconds, the same as "{start}".
            val param = m.groupValues[2].ifEmpty { null }
            when (key) {
                "start" -> if (param != null) formatDate(startLocal, param) else startSec.toString()
                "end" -> if (param != null) formatDate(endLocal, param) else endSec.toString()
                "utc" -> if (param != null) formatDate(startUtc, param) else startSec.toString()
                "utcend" -> if (param != null) formatDate(endUtc, param) else endSec.toString()
                "timestamp", "now", "lutc" -> nowSec.toString()
                "duration" -> (durationSec / (param?.toLongOrNull()?.coerceAtLeast(1) ?: 1)).toString()
                "offset" -> ((nowSec - startSec) / (param?.toLongOrNull()?.coerceAtLeast(1) ?: 1)).toString()
                "start-format" -> formatDate(startLocal, param ?: "Y-m-d:H-M")
                "end-format" -> formatDate(endLocal, param ?: "Y-m-d:H-M")
                "Y" -> startLocal.year.toString().padStart(4, '0')
                "m" -> pad(startLocal.monthValue)
                "d" -> pad(startLocal.dayOfMonth)
                "H" -> pad(startLocal.hour)
                "M" -> pad(startLocal.minute)
                "S" -> pad(startLocal.second)
                else -> m.value
            }
        }
    }

    /** Formatiert mit den Zeichen Y m d H M S; unbekannte Zeichen bleiben literal. */
    private fun formatDate(time: ZonedDateTime, format: String): String = buildString {
        for (ch in format) {
            append(when (ch) {
                'Y' -> time.year.toString().padStart(4, '0')
                'm' -> pad(time.monthValue)
                'd' -> pad(time.dayOfMonth)
                'H' -> pad(time.hour)
                'M' -> pad(time.minute)
                'S' -> pad(time.second)
                else -> ch.toString()
            })
        }
    }

    /**
     * Template oder Query-Fallback;
     * "://" im aufgeloesten Wert macht ihn zur absoluten URL, sonst wird er angehaengt.
     */
    fun shift(startMs: Long, endMs: Long, nowMs: Long, originalUrl: String, urlTemplate: String?): String {
        if (!urlTemplate.isNullOrBlank()) {
            val resolved = applyTemplate(urlTemplate, startMs, endMs, nowMs)
            // A relative result is concatenated to originalUrl directly, with no "/", "?" or "&"
            // added.
            return if (resolved.contains("://")) resolved else originalUrl + resolved
        }
        // Fallback: Query an die Live-URL anhaengen
        val separator = if (originalUrl.contains('?')) '&' else '?'
        return "$originalUrl${separator}utc=${startMs / 1000}&lutc=${nowMs / 1000}"
    }

    private fun pad(n: Int) = n.toString().padStart(2, '0')

    companion object {
        val XTREAM_LIVE = Regex("""^(https?://[^/]+)(?:/live)?/([^/]+)/([^/]+)/(\d+)(?:\.\w+)?$""")
        // Keys are letters and hyphens only; the optional parameter runs from the colon to the
        // first closing brace.
        val PLACEHOLDER = Regex("""\$?\{([A-Za-z-]+)(?::([^}]*))?\}""")
    }
}
