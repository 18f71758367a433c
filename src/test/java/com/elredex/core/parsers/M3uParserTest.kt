/*
 * Parses one playlist with M3uParser. parseHeader reads the #EXTM3U line, and entries then walks
 * every line together with that header, yielding one entry per playable URL and counting dropped
 * entries in a Stats object. #EXTVLCOPT lines between an #EXTINF and its URL attach to the entry
 * that follows them.
 */
package com.elredex.core.parsers

import com.elredex.core.model.ContentKind
import com.elredex.core.parsers.m3u.M3uParser
import org.junit.Assert.assertEquals
import org.junit.Test

class M3uParserTest {

    @Test
    fun parsesPlaylist() {
        val lines = """
            #EXTM3U url-tvg="http://epg/a.xml, ,http://epg/b.xml.gz" catchup="shift" catchup-days="3" catchup-source="?utc={utc}"
            #EXTINF:-1 tvg-id="one.de" tvg-name="One HD" tvg-logo="http://l/1.png" group-title="News, World" timeshift="2",One, the first
            #EXTVLCOPT:http-user-agent=Agent/1
            #EXTVLCOPT:http-referrer=http://ref/
            http://host/live/one.ts
            #EXTINF:120 group-title="Films",A Film
            http://host/movie/film.MKV?x=a.ts
            #EXTINF:-1,Local
            file:///sdcard/x.ts
            #EXTINF:-1,Without URL
            #EXTINF:-1,Two
            http://host/live/two.mp4.m3u8
        """.trimIndent().lines()

        val header = M3uParser.parseHeader(lines.first())
        // The empty item between the commas of url-tvg is dropped, and the remaining URLs are
        // trimmed.
        assertEquals(listOf("http://epg/a.xml", "http://epg/b.xml.gz"), header.epgUrls)
        assertEquals(Triple("shift", 3, "?utc={utc}"), Triple(header.catchup, header.catchupDays, header.catchupSource))

        val stats = M3uParser.Stats()
        val entries = M3uParser.entries(lines.asSequence(), header, stats).toList()

        val one = entries[0]
        // The title is everything after the comma that ends the attributes, so a comma inside the
        // title or inside the quoted group-title survives.
        assertEquals("One, the first", one.title)
        assertEquals(listOf("one.de", "One HD", "http://l/1.png", "News, World"), listOf(one.tvgId, one.tvgName, one.tvgLogo, one.groupTitle))
        assertEquals(2, one.timeshiftHours)
        assertEquals("Agent/1" to "http://ref/", one.userAgent to one.referrer)
        assertEquals(ContentKind.LIVE, one.kind)

        assertEquals(listOf("A Film", "Two"), entries.drop(1).map { it.title })
        assertEquals(listOf(120L, -1L), entries.drop(1).map { it.durationSec })
        // The extension of the path decides: ".MKV" is VOD, "two.mp4.m3u8" is live.
        assertEquals(listOf(ContentKind.MOVIE, ContentKind.LIVE), entries.drop(1).map { it.kind })
        // entries[2] is "Two", whose #EXTINF has no group-title, so it falls back to
        // "Uncategorized".
        assertEquals("Uncategorized", entries[2].groupTitle)
        assertEquals(1 to 1, stats.blocked to stats.skipped)
    }
}
