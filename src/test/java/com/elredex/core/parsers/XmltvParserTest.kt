/*
 * Feeds an XMLTV document through StreamSupport.maybeGunzip into XmltvParser.items, which returns
 * channels and programmes in document order and counts skipped programmes in ParseStats. Times
 * written with an offset become UTC epoch milliseconds, and a programme whose start can't be
 * parsed is dropped. The second test gzips the same bytes and expects identical items, so
 * maybeGunzip must detect compression from the content alone.
 */
package com.elredex.core.parsers

import com.elredex.core.parsers.io.StreamSupport
import com.elredex.core.parsers.xmltv.ParseStats
import com.elredex.core.parsers.xmltv.XmltvChannel
import com.elredex.core.parsers.xmltv.XmltvParser
import com.elredex.core.parsers.xmltv.XmltvProgramme
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmltvParserTest {

    private val xml = """
        <?xml version="1.0" encoding="UTF-8"?>
        <tv>
          <channel id="one.de"><display-name>One</display-name><display-name lang="en">One HD</display-name><icon src="http://l/1.png"/></channel>
          <programme start="20240301200000 +0100" stop="20240301213000 +0100" channel="one.de">
            <title> News </title><sub-title>Evening</sub-title><desc>Today.</desc><category>News</category><category>Info</category>
            <episode-num system="xmltv_ns">1.4/12.</episode-num><episode-num system="onscreen">Ep. 5</episode-num><live/>
          </programme>
          <programme start="garbage" channel="one.de"><title>Broken</title></programme>
          <programme start="202403012200 -0030" channel="one.de"><title>Late</title><episode-num system="xmltv_ns">.4.</episode-num></programme>
        </tv>
    """.trimIndent().toByteArray()

    private fun parse(bytes: ByteArray, stats: ParseStats) =
        XmltvParser().items(StreamSupport.maybeGunzip(ByteArrayInputStream(bytes)), 0, stats).toList()

    private fun ms(text: String) = Instant.parse(text).toEpochMilli()

    @Test
    fun parsesChannelsAndProgrammes() {
        val stats = ParseStats()
        val items = parse(xml, stats)

        // Both display-names are kept in document order, and the lang attribute doesn't show up in
        // the channel.
        assertEquals(XmltvChannel("one.de", arrayListOf("One", "One HD"), "http://l/1.png"), items[0])
        // The start of 20:00 at +0100 becomes 19:00 UTC, and the title loses its surrounding
        // spaces.
        assertEquals(
            XmltvProgramme("one.de", ms("2024-03-01T19:00:00Z"), ms("2024-03-01T20:30:00Z"), "News", "Evening", "Today.",
                arrayListOf("News", "Info"), null, "Ep. 5", true, false),
            items[1],
        )
        // Without a stop the programme lasts one hour.
        val late = items[2] as XmltvProgramme
        // A twelve-digit start has no seconds, and offset -0030 turns 22:00 local into 22:30 UTC.
        // In ".4." the season is empty and the zero-based episode is 4, which gives "E05".
        assertEquals(listOf(ms("2024-03-01T22:30:00Z"), ms("2024-03-01T23:30:00Z"), "E05"), listOf(late.startMs, late.endMs, late.episodeNum))
        assertEquals(3, items.size)
        // Only the programme whose start is "garbage" is skipped.
        assertEquals(1, stats.skipped)
    }

    @Test
    fun parsesGzipFile() {
        // use closes the GZIPOutputStream before toByteArray, so the gzip trailer is written into
        // the bytes.
        val gz = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(xml) } }.toByteArray()
        assertEquals(parse(xml, ParseStats()), parse(gz, ParseStats()))
    }
}
