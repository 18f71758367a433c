/*
 * Checks how CatchupUrlBuilder fills catch-up placeholders and shifts live URLs, for a programme
 * that lasts 90 minutes and ended 30 minutes before now. The builder is created while the default
 * time zone is Berlin, and the zone is then restored. Local placeholders still show 20:00 while
 * utc ones show 19:00, so the builder keeps the zone it saw when it was constructed.
 */
package com.elredex.core.parsers

import com.elredex.core.parsers.catchup.CatchupUrlBuilder
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class CatchupUrlBuilderTest {

    private val start = 1_709_319_600_000L // 2024-03-01 19:00:00 UTC, 20:00 in Berlin
    /**
     * The end is 5,400,000 ms (90 min) after start and now is 7,200,000 ms (2 h) after start. So
     * {duration} is 5400 s, {duration:60} is 90 and {offset:60} is 120.
     */
    private val end = start + 5_400_000L
    private val now = start + 7_200_000L

    private fun builder(): CatchupUrlBuilder {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            return CatchupUrlBuilder()
        } finally {
            // Restoring the zone in finally keeps Berlin from leaking into later tests, even if
            // construction throws.
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun appliesTemplates() {
        val b = builder()
        fun apply(t: String) = b.applyTemplate(t, start, end, now)

        assertEquals("1709319600/1709325000/1709319600/1709325000", apply("\${start}/{end}/{utc}/{utcend}"))
        assertEquals("1709326800 1709326800 1709326800", apply("{timestamp} {now} {lutc}"))
        assertEquals("5400 90 120", apply("{duration} {duration:60} {offset:60}"))
        assertEquals("2024-03-01 20:00|2024-03-01 19:00|20-30-00", apply("{start:Y-m-d H:M}|{utc:Y-m-d H:M}|{utcend:H-M-S}"))
        assertEquals("2024-03-01:20-00 21", apply("{start-format} {end-format:H}"))
        assertEquals("20240301200000", apply("{Y}{m}{d}{H}{M}{S}"))
        // Placeholders the builder doesn't know pass through unchanged, in either brace form.
        assertEquals("{foo} \${bar}", apply("{foo} \${bar}"))
    }

    @Test
    fun shiftsLiveUrl() {
        val b = builder()
        // With no catch-up source, or with a blank one, utc and lutc are appended as query
        // parameters, joined with & when the URL already has a query.
        assertEquals("http://a/b?utc=1709319600&lutc=1709326800", b.shift(start, end, now, "http://a/b", null))
        assertEquals("http://a/b?x=1&utc=1709319600&lutc=1709326800", b.shift(start, end, now, "http://a/b?x=1", " "))
        // A source that starts with ? is appended to the live URL, while a full URL source
        // replaces the live URL.
        assertEquals("http://a/b?start=1709319600", b.shift(start, end, now, "http://a/b", "?start={utc}"))
        assertEquals("http://c/1709319600.ts", b.shift(start, end, now, "http://a/b", "http://c/{utc}.ts"))
    }
}
