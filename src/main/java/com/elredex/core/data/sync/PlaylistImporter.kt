package com.elredex.core.data.sync

import com.elredex.core.common.StableIds
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.common.url.SourceUrls.EmbeddedCredentials
import com.elredex.core.data.sync.PlaylistImporterParse.yieldLines
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.entity.CategoryImport
import com.elredex.core.database.entity.ChannelImport
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.database.util.BatchWriter
import com.elredex.core.model.CatchupType
import com.elredex.core.model.ContentKind
import com.elredex.core.parsers.io.StreamSupport
import com.elredex.core.parsers.m3u.M3uEntry
import com.elredex.core.parsers.m3u.M3uHeader
import com.elredex.core.parsers.m3u.M3uParser
import java.io.InputStream
import java.util.Locale

/**
 * Imports an M3U playlist into the database: live entries become channels, VOD entries movies or
 * (under a `/series/` path) series, and group titles their categories. Rows are written in batches
 * and stamped with the sync token, so the caller can drop the rows the playlist no longer lists.
 *
 * A login that the entries' URLs carry is cut out of them (see [SourceUrls.sanitizeM3uUrl]) and
 * reported once in the result; the URLs are stored as `c0re://source/<id>/m3u/<template>`
 * placeholders. Entries carrying another login than the first keep their URL and are counted as
 * unsanitized, as are those whose template lacks the marks the login goes back into. An entry
 * whose kind and URL repeat an earlier one is counted as a duplicate.
 */
class PlaylistImporter(
    private val database: C0reDatabase,
    private val parser: M3uParser,
) {
    suspend fun import(
        sourceId: Long,
        stream: InputStream,
        syncToken: Long,
        onProgress: (SyncPhase, Int) -> Unit,
    ): PlaylistImportResult {
        val categoryDao = database.categoryDao()
        val channels = BatchWriter<ChannelImport>(database) { database.channelDao().upsertImports(it) }
        val items = BatchWriter<VodItemEntity>(database) { database.vodDao().upsertAll(it) }
        val categoryIds = HashMap<Pair<ContentKind, String>, Long>()
        val categoryCounts = HashMap<ContentKind, Int>()
        val seen = HashSet<Pair<ContentKind, String>>()
        val stats = M3uParser.Stats()
        var movies = 0
        var series = 0
        var duplicates = 0
        var unsanitized = 0
        var credentials: EmbeddedCredentials? = null
        var header = NO_HEADER

        StreamSupport.maybeGunzip(stream).bufferedReader(Charsets.UTF_8).use { reader ->
            val lines = reader.lineSequence().iterator()
            // The first non-blank line decides whether the playlist declares itself; without the
            // #EXTM3U line it is read as entries like every other line.
            var first: String? = null
            while (first == null && lines.hasNext()) {
                first = lines.next().removePrefix("\uFEFF").trim().takeIf { it.isNotEmpty() }
            }
            if (first != null && first.startsWith("#EXTM3U", ignoreCase = true)) {
                header = parser.parseHeader(first)
                first = null
            }
            val entries = parser.entries(sequence { yieldLines(first, lines) }, header, stats)
            for (entry in entries) {
                val kind = kindOf(entry)
                var streamUrl = entry.url
                val template = SourceUrls.sanitizeM3uUrl(entry.url)
                // Only a template that keeps the marks for the login can be played again.
                if (template != null && template.template.contains("__c0user__")) {
                    if (credentials == null || credentials == template.credentials) {
                        credentials = template.credentials
                        streamUrl = "c0re://source/$sourceId/m3u/${template.template}"
                    } else {
                        unsanitized++
                    }
                } else if (template != null) {
                    unsanitized++
                }
                if (!seen.add(kind to streamUrl)) {
                    duplicates++
                    continue
                }
                val group = entry.groupTitle ?: "Uncategorized"
                val categoryId = categoryIds.getOrPut(kind to group) {
                    val order = categoryCounts.getOrDefault(kind, 0)
                    categoryCounts[kind] = order + 1
                    val id = StableIds.of(sourceId, "category/" + kind.name, group)
                    // Categories are written at once, before any row that points at them.
                    categoryDao.upsertImports(listOf(CategoryImport(id, sourceId, group, group, kind, order, syncToken)))
                    id
                }
                val name = entry.title.ifBlank { entry.tvgName ?: streamUrl.substringAfterLast('/') }
                when (kind) {
                    ContentKind.LIVE -> channels.add(
                        ChannelImport(
                            id = StableIds.of(sourceId, "live", streamUrl),
                            sourceId = sourceId,
                            categoryId = categoryId,
                            remoteId = streamUrl,
                            name = name,
                            number = entry.channelNumber,
                            logoUrl = entry.tvgLogo,
                            streamUrl = streamUrl,
                            epgChannelId = entry.tvgId,
                            groupTitle = entry.groupTitle,
                            catchupType = catchupType(entry.catchup ?: header.catchup),
                            catchupDays = entry.catchupDays ?: header.catchupDays ?: entry.catchup?.toIntOrNull() ?: 0,
                            catchupSource = entry.catchupSource ?: header.catchupSource,
                            sortOrder = seen.size,
                            syncToken = syncToken,
                            userAgent = entry.userAgent ?: header.userAgent,
                            referrer = entry.referrer,
                        ),
                    )
                    else -> {
                        if (kind == ContentKind.SERIES) series++ else movies++
                        items.add(
                            VodItemEntity(
                                id = StableIds.of(sourceId, kind.name.lowercase(Locale.ROOT), streamUrl),
                                sourceId = sourceId,
                                categoryId = categoryId,
                                remoteId = streamUrl,
                                kind = kind,
                                title = name,
                                posterUrl = entry.tvgLogo,
                                durationSec = entry.durationSec.takeIf { it > 0 },
                                streamUrl = streamUrl,
                                containerExtension = entry.url.substringBefore('?').substringAfterLast('/')
                                    .substringAfterLast('.', "").takeIf { it.isNotEmpty() },
                                addedAt = syncToken,
                                syncToken = syncToken,
                                userAgent = entry.userAgent ?: header.userAgent,
                                referrer = entry.referrer,
                            ),
                        )
                    }
                }
                if (seen.size % 500 == 0) {
                    onProgress(if (kind == ContentKind.LIVE) SyncPhase.CHANNELS else SyncPhase.MOVIES, seen.size)
                }
            }
        }
        channels.flush()
        items.flush()
        return PlaylistImportResult(
            channels = channels.written,
            movies = movies,
            series = series,
            categories = categoryIds.size,
            epgUrls = header.epgUrls,
            skipped = stats.skipped + stats.blocked,
            duplicates = duplicates,
            failed = 0,
            headerPresent = header.declared,
            credentials = credentials,
            unsanitized = unsanitized,
        )
    }

    /** VOD entries under a `/series/` path are series episodes, as Xtream playlists lay them out. */
    private fun kindOf(entry: M3uEntry): ContentKind = when {
        entry.kind == ContentKind.LIVE -> ContentKind.LIVE
        entry.url.substringBefore('?').contains("/series/") -> ContentKind.SERIES
        else -> ContentKind.MOVIE
    }

    /** The `catchup` attribute's mode; a bare number (an archive depth) means the default mode. */
    private fun catchupType(value: String?): CatchupType = when (value?.trim()?.lowercase(Locale.ROOT)) {
        null, "", "none", "0" -> CatchupType.NONE
        "default" -> CatchupType.DEFAULT
        "append" -> CatchupType.APPEND
        "shift", "timeshift" -> CatchupType.SHIFT
        "flussonic", "flussonic-hls", "flussonic-ts", "fs" -> CatchupType.FLUSSONIC
        "xc" -> CatchupType.XTREAM
        else -> if (value.trim().toIntOrNull() != null) CatchupType.DEFAULT else CatchupType.NONE
    }

    private companion object {
        val NO_HEADER = M3uHeader(emptyList(), null, null, null, null, false)
    }
}
