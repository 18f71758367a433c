/*
 * Turns an XMLTV byte stream into channel and programme items inside a lazy sequence, reading only
 * as far as the consumer iterates. items hands each channel or programme element to an inner loop
 * that consumes it up to its own end tag. readText and skip leave the shared pull parser on an end
 * tag, so the caller's next() continues correctly. parseTime converts start and stop to UTC epoch
 * milliseconds before the fixed offset is added.
 */
package com.elredex.core.parsers.xmltv

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.BufferedInputStream
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale

/**
 * Streamender XMLTV-Parser. Liefert `XmltvItem`s lazy als Sequence.
 *
 * Bei `episode-num` wird die beste verfügbare Variante genommen
 * (onscreen vor xmltv_ns vor sonstigen), bei den übrigen Feldern der erste Wert.
 */
class XmltvParser {
    /**
     * The stream must stay open until iteration ends. Malformed XML throws from next() and is not
     * caught here, so the exception reaches the consumer.
     */
    fun items(
        input: BufferedInputStream,
        offsetMinutes: Int,
        stats: ParseStats? = null,
    ): Sequence<XmltvItem> = sequence {
        val parser = XmlPullParserFactory.newInstance().newPullParser().apply {
            // DOCTYPE-Deklarationen werden akzeptiert, aber nicht ausgewertet (keine Entitäten aus der DTD).
            try { setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false) } catch (_: XmlPullParserException) { }
            // With namespaces off, tag names are matched as written, so a prefixed tag would not
            // match 'channel' or 'programme'.
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(input, null)
        }
        // Added to both start and end, for example 90 minutes gives 5,400,000 ms.
        val offsetMs = offsetMinutes * 60_000L

        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                // Other elements at this level are not skipped, so the loop descends into them,
                // including the root element, and still finds channel and programme tags nested
                // below.
                when (parser.name) {
                    "channel" -> {
                        var id = parser.getAttributeValue(null, "id")?.trim()
                        var icon: String? = null
                        val names = ArrayList<String>(2)
                        // An end tag reports the same depth as its start tag, so an END_TAG at
                        // this depth is the channel's own close.
                        val channelDepth = parser.depth
                        var e2 = parser.next()
                        while (e2 != XmlPullParser.END_DOCUMENT) {
                            if (e2 == XmlPullParser.END_TAG && parser.depth == channelDepth) break
                            if (e2 == XmlPullParser.START_TAG) when (parser.name) {
                                "display-name" -> readText(parser)?.let { names += it }
                                "icon" -> if (icon == null) icon = parser.getAttributeValue(null, "src")
                                else -> parser.skip()
                            }
                            e2 = parser.next()
                        }
                        // An id that is missing or blank after trimming drops the channel without
                        // touching stats.
                        val chan = if (!id.isNullOrEmpty()) XmltvChannel(id, names, icon) else null
                        chan?.let { yield(it) }
                    }
                    "programme" -> {
                        val channel = parser.getAttributeValue(null, "channel")?.trim()
                        val startMs = parseTime(parser.getAttributeValue(null, "start"))
                        val stopMs = parseTime(parser.getAttributeValue(null, "stop"))

                        // Je Feld gewinnt der erste Wert; bei episode-num das bevorzugte System.
                        var title: String? = null
                        var subTitle: String? = null
                        var episodeLabel: String? = null
                        // A lower rank is better. Starting at MAX_VALUE lets the first episode-num
                        // with text take the slot, and the strict comparison below keeps the
                        // earlier of two equal ranks.
                        var bestEpisodeRank = Int.MAX_VALUE
                        var desc: String? = null
                        var icon: String? = null
                        var live = false
                        var premiere = false
                        val cats = ArrayList<String>(2)

                        val programDepth = parser.depth
                        var e2 = parser.next()
                        while (e2 != XmlPullParser.END_DOCUMENT) {
                            if (e2 == XmlPullParser.END_TAG && parser.depth == programDepth) break
                            if (e2 == XmlPullParser.START_TAG) when (parser.name) {
                                "title" -> {
                                    val t = readText(parser)
                                    // Erster Titel gewinnt.
                                    if (title == null) title = t
                                }
                                "sub-title" -> {
                                    val s = readText(parser)
                                    if (subTitle == null) subTitle = s
                                }
                                "desc" -> {
                                    val d = readText(parser)
                                    // Erste Beschreibung gewinnt, gekürzt auf 2000 Zeichen.
                                    if (desc == null) desc = d?.take(2000)
                                }
                                "category" -> readText(parser)?.let { cats += it }
                                "icon" -> {
                                    if (icon == null) icon = parser.getAttributeValue(null, "src")
                                    // The icon is skipped after its attribute is read, so any
                                    // content inside it is not taken for programme fields.
                                    parser.skip()
                                }
                                "episode-num" -> {
                                    val system = parser.getAttributeValue(null, "system")
                                    val text = readText(parser)
                                    val rank = when (system) {
                                        "onscreen" -> 0
                                        "xmltv_ns" -> 1
                                        else -> 2
                                    }
                                    if (text != null && rank < bestEpisodeRank) {
                                        bestEpisodeRank = rank
                                        // xmltv_ns counts from zero, hence the +1. '0.4.' gives
                                        // S01E05, '1/3.4/10.' gives S02E05 because text after '/'
                                        // is dropped, '.4.' gives E05, and '3' alone gives null.
                                        episodeLabel = if (system == "xmltv_ns") {
                                            // Format: "season.episode.part" (0-basiert, optional).
                                            val parts = text.split('.')
                                            if (parts.size >= 2) {
                                                val s = parts[0].substringBefore('/').trim().toIntOrNull()
                                                val ep = parts[1].substringBefore('/').trim().toIntOrNull()
                                                if (s != null && ep != null)
                                                    "S%02dE%02d".format(Locale.ROOT, s + 1, ep + 1)
                                                else if (ep != null) "E%02d".format(Locale.ROOT, ep + 1)
                                                else null
                                            } else null
                                        } else text
                                        // Unparseable xmltv_ns text falls back to the raw text, so
                                        // an accepted entry never leaves the label null.
                                        if (episodeLabel == null) episodeLabel = text
                                    }
                                }
                                "live" -> { live = true; parser.skip() }
                                "premiere" -> { premiere = true; parser.skip() }
                                else -> parser.skip()
                            }
                            e2 = parser.next()
                        }

                        // Only a missing or unparseable start is counted. A missing channel or a
                        // blank title drops the programme uncounted.
                        val prog: XmltvProgramme? = if (startMs == null) {
                            stats?.let { it.skipped++ }
                            null
                        } else if (!channel.isNullOrEmpty() && !title.isNullOrBlank()) {
                            // A missing, unparseable or non-increasing stop becomes start plus one
                            // hour. For example, start 1,000,000 and stop 900,000 give end
                            // 4,600,000. The offset is added afterwards, so it does not change the
                            // duration.
                            val end = stopMs?.takeIf { it > startMs } ?: (startMs + 3_600_000L)
                            XmltvProgramme(
                                channelId = channel,
                                startMs = startMs + offsetMs,
                                endMs = end + offsetMs,
                                title = title.trim(),
                                subtitle = subTitle,
                                description = desc,
                                categories = cats,
                                iconUrl = icon,
                                episodeNum = episodeLabel,
                                isLiveFlag = live,
                                isPremiere = premiere,
                            )
                        } else null
                        prog?.let { yield(it) }
                    }
                }
            }
            event = parser.next()
        }
    }

    /**
     * Reads the text of the current element up to its end tag, where the parser is left. Text of
     * nested elements is included. Blank text gives null.
     */
    private fun readText(parser: XmlPullParser): String? {
        val depth = parser.depth
        val text = StringBuilder()
        var e = parser.next()
        // Only TEXT events are appended, so text from nested tags is joined without a separator.
        while (e != XmlPullParser.END_DOCUMENT && !(e == XmlPullParser.END_TAG && parser.depth == depth)) {
            if (e == XmlPullParser.TEXT) text.append(parser.text)
            e = parser.next()
        }
        // An empty or whitespace-only element, such as <title/>, gives null, which the callers
        // treat as absent.
        return text.toString().trim().ifEmpty { null }
    }

    /** Skips the current element with everything inside it, leaving the parser at its end tag. */
    private fun XmlPullParser.skip() {
        // The depth is taken on the start tag, so this also works for empty elements, whose end
        // tag comes next at that depth.
        val start = depth
        var e = next()
        while (e != XmlPullParser.END_DOCUMENT && !(e == XmlPullParser.END_TAG && depth == start)) e = next()
    }

    /**
     * XMLTV time "YYYYMMDDhhmm[ss] [+-hhmm]" as epoch milliseconds. Without an offset the time is
     * UTC. Missing or unparseable values give null.
     */
    private fun parseTime(value: String?): Long? {
        // The regex is anchored only at the start, so text after the offset is ignored. A value
        // that does not begin with twelve digits gives null.
        val g = TIME.find(value?.trim() ?: return null)?.groupValues ?: return null
        return try {
            // The groups hold only ASCII digits, so toInt cannot fail. '+0130' gives 5400 s and
            // '-0500' gives -18000 s.
            val offsetSec = if (g[7].isEmpty()) 0
            else (g[8].toInt() * 3600 + g[9].toInt() * 60) * (if (g[7] == "-") -1 else 1)
            // Wall time 1830 with +0100 becomes 17:30 UTC. Month 13, hour 25 or an offset beyond
            // 18 hours throws DateTimeException, which gives null.
            LocalDateTime.of(g[1].toInt(), g[2].toInt(), g[3].toInt(), g[4].toInt(), g[5].toInt(), g[6].ifEmpty { "0" }.toInt())
                .toInstant(ZoneOffset.ofTotalSeconds(offsetSec)).toEpochMilli()
        } catch (_: DateTimeException) {
            null
        }
    }

    private companion object {
        /**
         * Groups: year, month, day, hour, minute, optional seconds, then the offset sign, hours
         * and minutes. Whitespace before the offset and a colon inside it are optional.
         */
        val TIME = Regex("""^(\d{4})(\d{2})(\d{2})(\d{2})(\d{2})(\d{2})?\s*(?:([+-])(\d{2}):?(\d{2}))?""")
    }
}
