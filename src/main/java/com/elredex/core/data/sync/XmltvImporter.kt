/*
 * Reads an XMLTV stream, gunzipping it first where needed, and keeps only programmes whose channel
 * id matches one of the allowed ids, ignoring case. Kept programmes are stored under the caller's
 * own spelling of that id and written through a BatchWriter. Each entity is built by toEntity,
 * which scores the folded title, subtitle and categories to set the sport flags. The written count
 * is reported every 5000 rows, and the final flush must come before the count is returned.
 */
package com.elredex.core.data.sync

import com.elredex.core.common.StableIds
import com.elredex.core.common.text.TextNormalizer
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.dao.EpgDao
import com.elredex.core.database.entity.EpgProgramEntity
import com.elredex.core.database.util.BatchWriter
import com.elredex.core.parsers.io.StreamSupport
import com.elredex.core.parsers.xmltv.ParseStats
import com.elredex.core.parsers.xmltv.SportEventClassifier
import com.elredex.core.parsers.xmltv.XmltvItem
import com.elredex.core.parsers.xmltv.XmltvParser
import com.elredex.core.parsers.xmltv.XmltvProgramme
import java.io.InputStream
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Imports an XMLTV guide into the database: the programmes of the wanted channels, stamped with
 * the import time as their sync token and marked as sport events by [SportEventClassifier].
 */
class XmltvImporter(
    private val database: C0reDatabase,
    private val parser: XmltvParser,
    classifier: SportEventClassifier,
) {
    /**
     * Returns the number of programme rows written. onChunk receives the running count whenever it
     * is a positive multiple of 5000.
     */
    suspend fun import_(
        sourceId: Long,
        stream: InputStream,
        allowedIds: Set<String>,
        lastImportAt: Long,
        offsetMinutes: Int,
        stats: ParseStats?,
        onChunk: Function1<Int?, Unit?>
    ): Int {
        val dao: EpgDao = database.epgDao()
        val writer = BatchWriter<EpgProgramEntity>(database) { dao.upsertAll(it) }
        val lowerAllowed = HashSet<String>()
        for (id in allowedIds) {
            lowerAllowed.add(id.lowercase(Locale.ROOT))
        }
        // Maps each lowercased id to the caller's spelling. If two allowed ids differ only by
        // case, the later one wins. For example, allowed "BBC.uk" and programme channel "bbc.UK"
        // both give "bbc.uk", so the row is stored as "BBC.uk".
        val canonicalById = LinkedHashMap<String, String>()
        for (id in allowedIds) {
            canonicalById.put(id.lowercase(Locale.ROOT), id)
        }
        run { StreamSupport.maybeGunzip(stream).use(
        { input ->
            val items = parser.items(input, offsetMinutes, stats).iterator()
            while (items.hasNext()) {
                val item = items.next() as XmltvItem
                if (item is XmltvProgramme) {
                    val lower = item.channelId.lowercase(Locale.ROOT)
                    // An empty allowed set keeps every programme. That is also the only case in
                    // which the fallback to item.channelId below is reached.
                    if (lowerAllowed.isEmpty() || lowerAllowed.contains(lower)) {
                        val channelId = canonicalById[lower] ?: item.channelId
                        writer.add(toEntity(sourceId, channelId, item, lastImportAt))
                        val written = writer.written
                        if (written % 5000 == 0 && written > 0) {
                            onChunk.invoke(written)
                        }
                    }
                }
            }
        }) }
        // Writes the rows still buffered, so the returned count includes the tail of the stream.
        writer.flush()
        return writer.written
    }
    /**
     * The id derives from source, channel and start time, so importing the same slot again upserts
     * the same row.
     */
    fun toEntity(sourceId: Long, channelId: String, programme: XmltvProgramme, importedAt: Long): EpgProgramEntity {
        val title = programme.title
        val subtitle = programme.subtitle
        val categories = programme.categories
        val isLiveFlag = programme.isLiveFlag
        val builder = StringBuilder(TextNormalizer.fold(title))
        if (subtitle != null) {
            builder.append(' ')
            builder.append(TextNormalizer.fold(subtitle))
        }
        val text = builder.toString()
        val foldedCategories = ArrayList<String>(categories.size)
        for (category in categories) {
            foldedCategories.add(TextNormalizer.fold(category as String))
        }
        // Score how strongly the programme looks like a sports event
        var score = if (foldedCategories.any { category -> SportEventClassifier.SPORT_CATEGORIES.any { category.contains(it) } }) 3 else 0
        if (SportEventClassifier.SPORT_KEYWORDS.any { SportEventClassifier.containsWord(text, it) }) {
            score += 2
        }
        val isMatchup = SportEventClassifier.MATCHUP.containsMatchIn(title)
        if (isMatchup) {
            score += 2
        }
        val isLive = isLiveFlag || SportEventClassifier.LIVE_MARKERS.any { SportEventClassifier.containsWord(text, it) }
        // The live bonus needs an earlier signal, so a live marker alone never makes a sport
        // event.
        if (isLive && score > 0) {
            score++
        }
        if (SportEventClassifier.NEGATIVE_KEYWORDS.any { SportEventClassifier.containsWord(text, it) }) {
            score -= 3
        }
        val isSport = score >= 3
        val isLiveSport = isSport && (isLive || isMatchup)
        // The stored category is the first raw, unfolded one, or null when there is none.
        return EpgProgramEntity(StableIds.of(sourceId, channelId, programme.startMs), sourceId, channelId, programme.startMs, programme.endMs,
            programme.title, programme.subtitle, programme.description,
            categories.firstOrNull() as String?, programme.iconUrl, programme.episodeNum, isSport, isLiveSport, importedAt)
    }
}
