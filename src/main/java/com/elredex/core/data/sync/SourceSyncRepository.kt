/*
 * Control enters at sync, which holds the mutex, sets a Running status and sends the source to one
 * method per source type. Each method writes categories first, then rows through BatchWriter, all
 * stamped with the run's start time, and dropStale then deletes the rows of a kind that lack that
 * stamp. Server syncs wrap each content area in Areas, so one failing area becomes a warning
 * instead of failing the sync. The guide is imported after the channels, because it asks the
 * database for their EPG ids. Every failure is reduced by failureOf to a kind and detail, which
 * end up in the status.
 */
package com.elredex.core.data.sync

import android.content.Context
import android.net.Uri
import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.StableIds
import com.elredex.core.common.toAppError
import com.elredex.core.database.C0reDatabase
import com.elredex.core.database.entity.CategoryImport
import com.elredex.core.database.entity.ChannelImport
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.database.util.BatchWriter
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.CatchupType
import com.elredex.core.model.ContentKind
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.core.model.UserAgents
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpStatusException
import com.elredex.core.network.json.ExternalIds
import com.elredex.core.network.mediabrowser.MbItem
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.mediabrowser.MediaBrowserItemType
import com.elredex.core.network.mediabrowser.MediaBrowserSession
import com.elredex.core.network.mediabrowser.MediaBrowserUrls
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.stremio.StremioMeta
import com.elredex.core.network.stremio.StremioUrls
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.network.xtream.XtreamCredentials
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.coroutines.cancellation.CancellationException

/**
 * Syncs sources into the database: the playlist or the server's catalogue (channels, movies,
 * series and their categories), then the EPG. Every row written carries the run's sync token
 * (its start time), and rows of an area that synced are dropped when they lack it. One sync runs
 * at a time; [status] reports it.
 */
class SourceSyncRepository(
    private val context: Context,
    private val database: C0reDatabase,
    private val sources: SourceRepository,
    private val preferences: UserPreferencesRepository,
    private val secureStorage: SecureStorage,
    private val sessions: SourceSessions,
    private val httpStreams: HttpStreams,
    private val playlistImporter: PlaylistImporter,
    private val xmltvImporter: XmltvImporter,
    private val xtream: XtreamClient,
    private val plex: PlexClient,
    private val mediaBrowser: MediaBrowserClient,
    private val stremio: StremioClient,
) {
    /**
     * The only writable status holder; progress and sync replace its value, and Finished or Failed
     * stays visible until the next sync sets Running.
     */
    private val _status = MutableStateFlow<SyncStatus>(SyncStatus.Idle)
    val status: StateFlow<SyncStatus> = _status.asStateFlow()

    /**
     * Serialises whole syncs. Kotlin's Mutex is not reentrant, so calling sync again from inside a
     * sync method would suspend forever.
     */
    private val mutex = Mutex()

    /** Syncs one source; false when it is unknown or the sync failed (see [status]). */
    suspend fun sync(sourceId: Long): Boolean = mutex.withLock {
        // An unknown id returns before the status is touched, so the previous status stays in
        // place.
        val config = sources.get(sourceId) ?: return false
        // This one value is the sync token stamped on every row, the cutoff for stale programmes
        // and the last-synced time.
        val now = System.currentTimeMillis()
        _status.value = SyncStatus.Running(config.id, config.name, SyncPhase.CONNECTING, 0)
        try {
            // The when is an expression over the source type, so every type needs a branch here.
            val report = when (config.type) {
                SourceType.M3U -> syncM3u(config, now)
                SourceType.XTREAM -> syncXtream(config, now)
                SourceType.PLEX -> syncPlex(config, now)
                SourceType.JELLYFIN, SourceType.EMBY -> syncMediaBrowser(config, now)
                SourceType.STREMIO -> syncStremio(config, now)
            }
            // Only reached once the type's sync returned a report; a failed sync leaves the
            // last-synced time as it was.
            database.sourceDao().updateLastSynced(config.id, now)
            _status.value = SyncStatus.Finished(config.id, report)
            true
        } catch (e: CancellationException) {
            _status.value = SyncStatus.Idle
            throw e
        } catch (e: Exception) {
            // Any other failure is reported through the status and yields false rather than being
            // thrown.
            val (kind, detail) = failureOf(e)
            _status.value = SyncStatus.Failed(config.id, kind, detail)
            false
        }
    }

    /** Syncs every enabled source, then cleans up the EPG; true when every sync succeeded. */
    suspend fun syncAll(): Boolean {
        // A failed source does not stop the loop. Each sync takes the lock on its own, so another
        // caller's sync may run between two sources.
        var ok = true
        for (source in sources.enabledSources()) {
            if (!sync(source.id)) ok = false
        }
        // The guide cleanup runs even when some syncs failed.
        cleanupEpg()
        return ok
    }

    /** Drops programmes that ended longer ago than the days of guide the user keeps. */
    suspend fun cleanupEpg(): Int {
        // With 3 days kept, the cutoff is now minus 3 × 86,400,000 = 259,200,000 ms. The
        // multiplication is done in Long because DAY_MS is a Long.
        val days = preferences.preferences.first().epgDaysToKeep
        return database.epgDao().deleteEndedBefore(System.currentTimeMillis() - days * DAY_MS)
    }

    // ---- M3U ---------------------------------------------------------------------

    /**
     * Imports the playlist (from the web or a local file), then the guides named by the source or
     * by the playlist header. A playlist without entries leaves the previous content in place and
     * fails with [SyncFailureKind.EMPTY_PLAYLIST_KEPT].
     */
    suspend fun syncM3u(config: SourceConfig, nowMs: Long): SyncReport = withContext(Dispatchers.IO) {
        // The address, guide and User-Agents are read from the config that secure storage returns,
        // not from the one passed in; the id and name still come from the passed config.
        val full = secureStorage.fullSource(config)
        val agents = userAgents(full)
        progress(config, SyncPhase.CONNECTING, 0)
        // use closes the playlist stream when the import ends, whether it returns or throws.
        val result = openPlaylist(full, agents).use { stream ->
            playlistImporter.import(config.id, stream, nowMs) { phase, count -> progress(config, phase, count) }
        }
        // Duplicates and skipped entries don't count toward this total. Throwing here comes before
        // dropStale and before the login is stored, so the previous content stays.
        if (result.channels + result.movies + result.series == 0) {
            throw PlaylistRejectedException(SyncFailureKind.EMPTY_PLAYLIST_KEPT)
        }
        progress(config, SyncPhase.CLEANUP, 0)
        // All three kinds are pruned, so a kind the playlist no longer carries loses all its rows.
        // For example, a playlist that drops its movies empties the source's movies.
        dropStale(config.id, nowMs, ContentKind.LIVE, ContentKind.MOVIE, ContentKind.SERIES)
        // A login cut out of the entries' URLs is kept with the source's secrets; the stored
        // placeholders get it back when they are played.
        result.credentials?.let { login ->
            val existing = secureStorage.credentials(config.id) ?: SourceCredentials()
            // copy keeps the other stored credential fields and replaces only the user id and
            // password.
            secureStorage.setCredentials(config.id, existing.copy(userId = login.username, password = login.password))
        }
        val warnings = ArrayList<SyncWarning>()
        if (!result.headerPresent) warnings += SyncWarning(SyncWarningCode.PLAYLIST_NO_HEADER)
        if (result.unsanitized > 0) warnings += SyncWarning(SyncWarningCode.UNSANITIZED_ENTRIES, count = result.unsanitized)
        if (result.skipped > 0) warnings += SyncWarning(SyncWarningCode.SKIPPED_ENTRIES, count = result.skipped)
        // The source's own guide wins over those the playlist names; relative names are read
        // against the playlist's address.
        val guides = full.epgUrl?.let { listOf(it) }
            ?: result.epgUrls.map { full.url.toHttpUrlOrNull()?.resolve(it)?.toString() ?: it }
        // Runs after dropStale, so the EPG ids it asks for come only from channels this playlist
        // still lists.
        val programs = importEpg(config, guides, agents, nowMs, warnings)
        SyncReport(
            channels = result.channels,
            movies = result.movies,
            series = result.series,
            programs = programs,
            categories = result.categories,
            warnings = warnings,
            skipped = result.skipped,
            failed = result.failed,
            duplicates = result.duplicates,
        )
    }

    /**
     * The playlist's bytes: a local file through the content resolver, else the web address,
     * whose first bytes must not look like a web page or a JSON reply.
     */
    private fun openPlaylist(config: SourceConfig, agents: List<String>): InputStream {
        val url = config.url.trim()
        // Local playlists skip the HTTP checks below. Any exception while opening becomes null,
        // and null becomes FILE_UNREADABLE, so the original cause is not reported.
        if (url.startsWith("content://") || url.startsWith("file://")) {
            val stream = try {
                context.contentResolver.openInputStream(Uri.parse(url))
            } catch (e: Exception) {
                null
            }
            return stream ?: throw `SourceSyncRepository$SyncException`(SyncFailureKind.FILE_UNREADABLE, null)
        }
        val response = httpStreams.execute(url, agents)
        // Buffering gives the stream mark and reset support, so the first bytes can be inspected
        // and then read again by the importer.
        val body = BufferedInputStream(response.body.byteStream())
        val head = ByteArray(HEAD_BYTES)
        // The mark stays valid for up to HEAD_BYTES read bytes, and the loop below never reads
        // more than that.
        body.mark(HEAD_BYTES)
        var length = 0
        try {
            // read may return fewer bytes than asked for, so the loop repeats until 2048 bytes or
            // the end of the body. A 700-byte body gives 700, then -1, so length is 700.
            while (length < HEAD_BYTES) {
                val read = body.read(head, length, HEAD_BYTES - length)
                if (read < 0) break
                length += read
            }
            // Rewinds to byte 0, so the importer sees the whole playlist, including the inspected
            // head.
            body.reset()
        } catch (e: Exception) {
            // Closes the response before rethrowing, because the stream would otherwise never
            // reach a caller that could close it.
            response.close()
            throw e
        }
        // A body that ended before its first byte fails as EMPTY_RESPONSE rather than as an empty
        // playlist.
        if (length == 0) {
            response.close()
            throw `SourceSyncRepository$SyncException`(SyncFailureKind.EMPTY_RESPONSE, null)
        }
        // Only the first length bytes of head are filled; the check also gets the response's
        // Content-Type header.
        if (PlaylistPlausibility.looksLikeNonPlaylist(length, response.header("Content-Type"), head)) {
            response.close()
            throw PlaylistRejectedException(SyncFailureKind.NOT_A_PLAYLIST)
        }
        // The caller closes this body stream (syncM3u does so through use).
        return body
    }

    // ---- EPG ---------------------------------------------------------------------

    /**
     * Imports each guide for the channels of the source; a guide that fails becomes a warning.
     * Once one guide arrived, the programmes of earlier runs are dropped.
     */
    private suspend fun importEpg(
        config: SourceConfig,
        urls: List<String>,
        agents: List<String>,
        nowMs: Long,
        warnings: MutableList<SyncWarning>,
    ): Int {
        // Without guide addresses, no EPG phase is shown and the programmes of earlier runs stay.
        if (urls.isEmpty()) return 0
        progress(config, SyncPhase.EPG, 0)
        // Read once before the loop and passed to every guide's import.
        val wanted = database.channelDao().epgIdsForSource(config.id).toSet()
        var programs = 0
        var imported = false
        for (url in urls) {
            try {
                // Inside the progress lambda, programs still holds the total of the earlier
                // guides, because += applies only after withContext returns. If the earlier guides
                // brought 1,200 programmes and the current one reports 300, the status shows
                // 1,500.
                programs += withContext(Dispatchers.IO) {
                    httpStreams.execute(url, agents).use { response ->
                        xmltvImporter.import_(config.id, response.body.byteStream(), wanted, nowMs, config.epgOffsetMinutes, null) { count ->
                            progress(config, SyncPhase.EPG, programs + (count ?: 0))
                        }
                    }
                }
                // Set only after a guide imported without throwing.
                imported = true
            } catch (e: CancellationException) {
                // Cancellation must not turn into an EPG warning, so it is rethrown before the
                // general catch.
                throw e
            } catch (e: Exception) {
                val (kind, detail) = failureOf(e)
                warnings += SyncWarning(SyncWarningCode.EPG_FAILED, failure = kind, detail = detail)
            }
        }
        // Stale programmes are deleted, with nowMs as the cutoff, only when at least one guide
        // arrived; if every guide failed, the old guide stays.
        if (imported) database.epgDao().deleteStale(config.id, nowMs)
        return programs
    }

    // ---- Xtream ------------------------------------------------------------------

    suspend fun syncXtream(config: SourceConfig, nowMs: Long): SyncReport {
        // Without credentials from the session store, the sync fails before any request is made.
        val credentials = sessions.xtream(config)
            ?: throw `SourceSyncRepository$SyncException`(SyncFailureKind.CREDENTIALS_MISSING, null)
        progress(config, SyncPhase.CONNECTING, 0)
        // The account reply is discarded. A failure here is thrown outside any area, so it fails
        // the whole sync.
        xtream.accountInfo(credentials).orThrow()
        val warnings = ArrayList<SyncWarning>()
        // Collects the per-area tallies and warnings that finish and the report read.
        val areas = Areas(config, nowMs, warnings)
        val id = config.id
        val channels = areas.run(SyncArea.LIVE, SyncPhase.CHANNELS, ContentKind.LIVE) {
            val categories = xtream.liveCategories(credentials).orThrow()
            val streams = xtream.liveStreams(credentials).orThrow()
            // Categories without an id are dropped, and a missing name falls back to the id. The
            // returned map (remote id to name) limits which category ids the streams may use.
            val names = areas.addCategories(ContentKind.LIVE, categories.mapNotNull { c -> c.categoryId?.let { it to (c.categoryName ?: it) } })
            val writer = BatchWriter<ChannelImport>(database) { database.channelDao().upsertImports(it) }
            for ((index, stream) in streams.withIndex()) {
                // Streams without an id are skipped, but index still advances, so sortOrder can
                // have gaps.
                val streamId = stream.streamId ?: continue
                // A category id that was not among the written categories becomes null instead of
                // pointing at a missing category row.
                val categoryId = stream.categoryId?.takeIf { it in names }
                writer.add(
                    ChannelImport(
                        id = StableIds.of(id, "live", streamId),
                        sourceId = id,
                        categoryId = categoryId?.let { categoryIdOf(id, ContentKind.LIVE, it) },
                        remoteId = streamId.toString(),
                        name = stream.name ?: streamId.toString(),
                        number = stream.num,
                        logoUrl = stream.streamIcon?.takeIf { it.isNotBlank() },
                        streamUrl = com.elredex.core.common.url.SourceUrls.xtream(id, "live", streamId, "ts"),
                        epgChannelId = stream.epgChannelId?.takeIf { it.isNotBlank() },
                        groupTitle = categoryId?.let { names[it] },
                        catchupType = if (stream.tvArchive == 1) CatchupType.XTREAM else CatchupType.NONE,
                        catchupDays = stream.tvArchiveDuration ?: 0,
                        catchupSource = null,
                        sortOrder = index,
                        syncToken = nowMs,
                        userAgent = null,
                        referrer = null,
                    ),
                )
            }
            // flush writes the last partial batch; written then counts every row across all
            // batches.
            writer.flush()
            writer.written
        }
        val movies = areas.run(SyncArea.MOVIES, SyncPhase.MOVIES, ContentKind.MOVIE) {
            val categories = xtream.vodCategories(credentials).orThrow()
            val streams = xtream.vodStreams(credentials).orThrow()
            val names = areas.addCategories(ContentKind.MOVIE, categories.mapNotNull { c -> c.categoryId?.let { it to (c.categoryName ?: it) } })
            // Entries without a stream id are dropped. addedAt turns the server's seconds into
            // milliseconds (1,000 s becomes 1,000,000 ms), and the first four characters of the
            // year string are parsed as the year.
            writeItems(streams.mapNotNull { s ->
                val streamId = s.streamId ?: return@mapNotNull null
                VodItemEntity(
                    id = StableIds.of(id, "movie", streamId),
                    sourceId = id,
                    categoryId = s.categoryId?.takeIf { it in names }?.let { categoryIdOf(id, ContentKind.MOVIE, it) },
                    remoteId = streamId.toString(),
                    kind = ContentKind.MOVIE,
                    title = s.name ?: streamId.toString(),
                    plot = s.plot,
                    posterUrl = s.streamIcon?.takeIf { it.isNotBlank() },
                    year = s.year?.take(4)?.toIntOrNull(),
                    rating = s.rating,
                    genre = s.genre,
                    streamUrl = com.elredex.core.common.url.SourceUrls.xtream(id, "movie", streamId, s.containerExtension ?: "mp4"),
                    containerExtension = s.containerExtension,
                    addedAt = (s.added ?: 0L) * 1000L,
                    syncToken = nowMs,
                    tmdbId = (s.tmdb ?: s.tmdbIdAlt)?.trim()?.toLongOrNull(),
                )
            })
        }
        val series = areas.run(SyncArea.SERIES, SyncPhase.SERIES, ContentKind.SERIES) {
            val categories = xtream.seriesCategories(credentials).orThrow()
            val list = xtream.series(credentials).orThrow()
            val names = areas.addCategories(ContentKind.SERIES, categories.mapNotNull { c -> c.categoryId?.let { it to (c.categoryName ?: it) } })
            writeItems(list.mapNotNull { s ->
                val seriesId = s.seriesId ?: return@mapNotNull null
                VodItemEntity(
                    id = StableIds.of(id, "series", seriesId),
                    sourceId = id,
                    categoryId = s.categoryId?.takeIf { it in names }?.let { categoryIdOf(id, ContentKind.SERIES, it) },
                    remoteId = seriesId.toString(),
                    kind = ContentKind.SERIES,
                    title = s.name ?: seriesId.toString(),
                    plot = s.plot,
                    posterUrl = s.cover?.takeIf { it.isNotBlank() },
                    year = s.releaseDate?.take(4)?.toIntOrNull(),
                    rating = s.rating?.toDoubleOrNull(),
                    genre = s.genre,
                    syncToken = nowMs,
                )
            })
        }
        // Throws the first area error only when all three areas failed; with at least one success,
        // the failures stay as warnings.
        areas.finish()
        // The guide is fetched only when the live area wrote channels; a failed live area returns
        // 0, so it skips the guide too. The User-Agents come from config here, not from secure
        // storage.
        val programs = if (channels > 0) {
            importEpg(config, listOf(xtream.xmltvUrl(credentials)), userAgents(config), nowMs, warnings)
        } else 0
        return SyncReport(
            channels = channels,
            movies = movies,
            series = series,
            programs = programs,
            categories = areas.categories,
            warnings = warnings,
            failed = areas.failed,
        )
    }

    // ---- Plex --------------------------------------------------------------------

    suspend fun syncPlex(config: SourceConfig, nowMs: Long): SyncReport {
        // Without a server session, the sync fails as PLEX_TOKEN_MISSING before any request.
        val server = sessions.plex(config)
            ?: throw `SourceSyncRepository$SyncException`(SyncFailureKind.PLEX_TOKEN_MISSING, null)
        progress(config, SyncPhase.CONNECTING, 0)
        // The library list is fetched outside the areas, so its failure fails the whole sync.
        val libraries = plex.libraries(server).orThrow()
        val warnings = ArrayList<SyncWarning>()
        val areas = Areas(config, nowMs, warnings)
        val id = config.id
        val counts = HashMap<ContentKind, Int>()
        for ((area, kind) in listOf(SyncArea.MOVIES to ContentKind.MOVIE, SyncArea.SERIES to ContentKind.SERIES)) {
            val type = if (kind == ContentKind.MOVIE) "movie" else "show"
            // Sections without a key are filtered out here, which is what makes the key!! calls
            // below hold.
            val sections = libraries.filter { it.type == type && it.key != null }
            counts[kind] = areas.run(area, if (kind == ContentKind.MOVIE) SyncPhase.MOVIES else SyncPhase.SERIES, kind) {
                // Each library section becomes one category, keyed by its section key.
                areas.addCategories(kind, sections.map { it.key!! to (it.title ?: it.key!!) })
                var written = 0
                for (section in sections) {
                    // Pages through the section by offset. With totalSize 450 and PAGE_SIZE 200,
                    // start goes 200, 400, 450 and stops at 450 >= 450. A null totalSize stops
                    // after the first page.
                    var start = 0
                    while (true) {
                        val page = plex.items(server, section.key!!, start, PAGE_SIZE).orThrow()
                        // Runtime is divided from milliseconds into seconds and addedAt multiplied
                        // from seconds into milliseconds. Only movies get a stream URL, built from
                        // the first part's key.
                        written += writeItems(page.items.mapNotNull { m ->
                            val ratingKey = m.ratingKey ?: return@mapNotNull null
                            val part = m.firstPart
                            val ids = m.externalIds
                            VodItemEntity(
                                id = StableIds.of(id, kind.name.lowercase(), ratingKey),
                                sourceId = id,
                                categoryId = categoryIdOf(id, kind, section.key!!),
                                remoteId = ratingKey,
                                kind = kind,
                                title = m.title ?: ratingKey,
                                plot = m.summary,
                                posterUrl = storedImageUrl(m.thumb, id),
                                backdropUrl = storedImageUrl(m.art, id),
                                year = m.year,
                                rating = m.rating ?: m.audienceRating,
                                genre = m.genres.mapNotNull { it.tag }.joinToString(", ").ifEmpty { null },
                                durationSec = m.duration?.let { it / 1000L },
                                streamUrl = if (kind == ContentKind.MOVIE) part?.key?.let { storedImageUrl(it, id) } else null,
                                containerExtension = part?.container,
                                addedAt = (m.addedAt ?: 0L) * 1000L,
                                syncToken = nowMs,
                                imdbId = ids.imdb,
                                tmdbId = ids.tmdb,
                            )
                        })
                        // Advances by the items actually returned, not by PAGE_SIZE.
                        start += page.items.size
                        // written adds up across sections, so the shown count keeps growing
                        // through the whole kind.
                        progress(config, if (kind == ContentKind.MOVIE) SyncPhase.MOVIES else SyncPhase.SERIES, written)
                        // An empty page also ends the loop, so a server that overstates totalSize
                        // cannot keep it paging forever.
                        if (page.items.isEmpty() || start >= (page.totalSize ?: 0)) break
                    }
                }
                written
            }
        }
        areas.finish()
        return SyncReport(
            movies = counts[ContentKind.MOVIE] ?: 0,
            series = counts[ContentKind.SERIES] ?: 0,
            categories = areas.categories,
            warnings = warnings,
            failed = areas.failed,
        )
    }

    // ---- Jellyfin / Emby ---------------------------------------------------------

    suspend fun syncMediaBrowser(config: SourceConfig, nowMs: Long): SyncReport {
        progress(config, SyncPhase.CONNECTING, 0)
        // The second argument is false here and true in the retry below; a failure to get a
        // session fails the sync.
        var session = sessions.mediaBrowser(config, false).orThrow()
        var viewsResult = mediaBrowser.views(session)
        // A stored token the server no longer accepts is renewed once with the stored login.
        if (viewsResult is AppResult.Error && viewsResult.error is AppError.Unauthorized) {
            // The renewed session also replaces the one used by every request that follows.
            session = sessions.mediaBrowser(config, true).orThrow()
            viewsResult = mediaBrowser.views(session)
        }
        val views = viewsResult.orThrow()
        val warnings = ArrayList<SyncWarning>()
        val areas = Areas(config, nowMs, warnings)
        val id = config.id
        val liveViews = views.filter { it.collectionType == "livetv" && it.id != null }
        // With no live TV view, the area does not run at all. It then doesn't count toward finish,
        // and the stored channels are left in place.
        val channels = if (liveViews.isEmpty()) 0 else areas.run(SyncArea.LIVE, SyncPhase.CHANNELS, ContentKind.LIVE) {
            val live = mediaBrowser.liveChannels(session).orThrow()
            val view = liveViews.first()
            // All channels share one category, that of the first live view.
            areas.addCategories(ContentKind.LIVE, listOf(view.id!! to (view.name ?: view.id!!)))
            val writer = BatchWriter<ChannelImport>(database) { database.channelDao().upsertImports(it) }
            for ((index, item) in live.withIndex()) {
                val itemId = item.id ?: continue
                writer.add(
                    ChannelImport(
                        id = StableIds.of(id, "live", itemId),
                        sourceId = id,
                        categoryId = categoryIdOf(id, ContentKind.LIVE, view.id!!),
                        remoteId = itemId,
                        name = item.name ?: itemId,
                        number = item.channelNumber?.toIntOrNull(),
                        logoUrl = primaryImage(session, item),
                        streamUrl = videoPath(itemId, id),
                        epgChannelId = null,
                        groupTitle = view.name,
                        catchupType = CatchupType.NONE,
                        catchupDays = 0,
                        catchupSource = null,
                        sortOrder = index,
                        syncToken = nowMs,
                        userAgent = null,
                        referrer = null,
                    ),
                )
            }
            writer.flush()
            writer.written
        }
        val counts = HashMap<ContentKind, Int>()
        for ((area, kind) in listOf(SyncArea.MOVIES to ContentKind.MOVIE, SyncArea.SERIES to ContentKind.SERIES)) {
            val collection = if (kind == ContentKind.MOVIE) "movies" else "tvshows"
            val type = if (kind == ContentKind.MOVIE) MediaBrowserItemType.MOVIE else MediaBrowserItemType.SERIES
            val libraryViews = views.filter { it.collectionType == collection && it.id != null }
            // A kind without a library view is skipped, so its count stays absent (reported as 0)
            // and its old rows remain.
            if (libraryViews.isEmpty()) continue
            counts[kind] = areas.run(area, if (kind == ContentKind.MOVIE) SyncPhase.MOVIES else SyncPhase.SERIES, kind) {
                areas.addCategories(kind, libraryViews.map { it.id!! to (it.name ?: it.id!!) })
                var written = 0
                for (view in libraryViews) {
                    // Each view's items are fetched in a single call, with no paging.
                    val items = mediaBrowser.items(session, view.id!!, listOf(type)).orThrow()
                    written += writeItems(items.mapNotNull { item ->
                        val itemId = item.id ?: return@mapNotNull null
                        val ids = ExternalIds.fromProviderIds(item.providerIds)
                        // runTimeTicks is divided by 10,000,000 to get seconds, so 72,000,000,000
                        // ticks become 7,200 s. Only movies get a stream path.
                        VodItemEntity(
                            id = StableIds.of(id, kind.name.lowercase(), itemId),
                            sourceId = id,
                            categoryId = categoryIdOf(id, kind, view.id!!),
                            remoteId = itemId,
                            kind = kind,
                            title = item.name ?: itemId,
                            plot = item.overview,
                            posterUrl = primaryImage(session, item),
                            year = item.productionYear,
                            rating = item.communityRating,
                            genre = item.genres.joinToString(", ").ifEmpty { null },
                            durationSec = item.runTimeTicks?.let { it / 10_000_000L },
                            streamUrl = if (kind == ContentKind.MOVIE) videoPath(itemId, id) else null,
                            syncToken = nowMs,
                            imdbId = ids.imdb,
                            tmdbId = ids.tmdb,
                        )
                    })
                }
                written
            }
        }
        areas.finish()
        return SyncReport(
            channels = channels,
            movies = counts[ContentKind.MOVIE] ?: 0,
            series = counts[ContentKind.SERIES] ?: 0,
            categories = areas.categories,
            warnings = warnings,
            failed = areas.failed,
        )
    }

    /**
     * Null unless the item has a "Primary" image tag and an id.
     */
    private fun primaryImage(session: MediaBrowserSession, item: MbItem): String? =
        item.imageTags["Primary"]?.let { tag -> item.id?.let { MediaBrowserUrls.image(session, it, "Primary", tag) } }

    /**
     * The item id is form-encoded with URLEncoder, so "a b" becomes "a+b" in the path.
     */
    private fun videoPath(itemId: String, sourceId: Long): String =
        com.elredex.core.common.url.SourceUrls.path("Videos/${URLEncoder.encode(itemId, "UTF-8")}/stream?static=true", sourceId)

    // ---- Stremio -----------------------------------------------------------------

    /**
     * Reads the add-on's movie and series catalogs. Catalogs that fail are counted in a warning;
     * only when every catalog failed does the sync fail.
     */
    suspend fun syncStremio(config: SourceConfig, nowMs: Long): SyncReport {
        val full = secureStorage.fullSource(config)
        progress(config, SyncPhase.CONNECTING, 0)
        // A manifest that cannot be fetched fails the sync outright.
        val manifest = stremio.manifest(full.url).orThrow()
        val baseUrl = StremioUrls.baseUrlFromManifest(full.url)
        val id = config.id
        val warnings = ArrayList<SyncWarning>()
        // Only movie and series catalogs that have an id are read, which is what makes the later
        // !! calls hold.
        val catalogs = manifest.catalogs.filter { (it.type == "movie" || it.type == "series") && it.id != null }
        // With no catalogs, failedCatalogs stays 0, so the cleanup below still runs and drops
        // every movie and series row of the source.
        if (catalogs.isEmpty()) warnings += SyncWarning(SyncWarningCode.ADDON_NO_CATALOGS)
        val counts = HashMap<ContentKind, Int>()
        val orders = HashMap<ContentKind, Int>()
        var failedCatalogs = 0
        var firstFailure: AppError? = null
        for (catalog in catalogs) {
            val kind = if (catalog.type == "series") ContentKind.SERIES else ContentKind.MOVIE
            // Shows the count of rows already written for this kind before each catalog is
            // fetched.
            progress(config, if (kind == ContentKind.MOVIE) SyncPhase.MOVIES else SyncPhase.SERIES, counts[kind] ?: 0)
            // A failed catalog is counted and its first error kept; continue skips its category
            // and items.
            val metas = when (val result = stremio.catalog(baseUrl, catalog.type!!, catalog.id!!)) {
                is AppResult.Success -> result.data
                is AppResult.Error -> {
                    failedCatalogs++
                    if (firstFailure == null) firstFailure = result.error
                    continue
                }
            }
            // The catalog's type and id form the category key, for example "movie/top".
            val key = catalog.type + "/" + catalog.id
            val order = orders.getOrDefault(kind, 0)
            orders[kind] = order + 1
            val categoryId = categoryIdOf(id, kind, key)
            // The category is written before the items that point at it, with its order counted
            // per kind.
            database.categoryDao().upsertImports(listOf(CategoryImport(categoryId, id, key, catalog.name ?: catalog.id!!, kind, order, nowMs)))
            val written = writeItems(metas.mapNotNull { element ->
                val meta = runCatching { stremio.engine.json.decodeFromJsonElement(StremioMeta.serializer(), element) }.getOrNull()
                val metaId = meta?.id ?: return@mapNotNull null
                // Only ids starting with "tt" are kept as IMDb ids. Series rows get no stream URL.
                VodItemEntity(
                    id = StableIds.of(id, kind.name.lowercase(), metaId),
                    sourceId = id,
                    categoryId = categoryId,
                    remoteId = metaId,
                    kind = kind,
                    title = meta.name ?: metaId,
                    plot = meta.description,
                    posterUrl = meta.poster,
                    backdropUrl = meta.background,
                    year = meta.releaseInfo?.take(4)?.toIntOrNull(),
                    // Movies play through the add-on's stream resource, resolved at play time.
                    streamUrl = if (kind == ContentKind.MOVIE) StremioUrls.resource(baseUrl, "stream", "movie", metaId, emptyMap()) else null,
                    syncToken = nowMs,
                    imdbId = metaId.takeIf { it.startsWith("tt") },
                )
            })
            counts[kind] = (counts[kind] ?: 0) + written
        }
        // Reached only when failedCatalogs is above 0, so firstFailure has been set and !! holds.
        if (catalogs.isNotEmpty() && failedCatalogs == catalogs.size) throw AppErrorException(firstFailure!!)
        // After any partial failure nothing is pruned, so rows of the failed catalogs (and items
        // removed from the others) stay until a fully successful run.
        if (failedCatalogs > 0) {
            warnings += SyncWarning(SyncWarningCode.ADDON_CATALOGS_PARTIAL, count = failedCatalogs)
        } else {
            progress(config, SyncPhase.CLEANUP, 0)
            dropStale(id, nowMs, ContentKind.MOVIE, ContentKind.SERIES)
        }
        // Counts only the catalogs that succeeded, since orders grows only past the error branch.
        return SyncReport(
            movies = counts[ContentKind.MOVIE] ?: 0,
            series = counts[ContentKind.SERIES] ?: 0,
            categories = orders.values.sum(),
            warnings = warnings,
            failed = failedCatalogs,
        )
    }

    // ---- shared steps ------------------------------------------------------------

    /**
     * Runs the areas of a server sync. An area that fails keeps its previous rows and becomes an
     * [SyncWarningCode.AREA_FAILED] warning; one that comes back empty while rows exist keeps them
     * ([SyncWarningCode.EMPTY_RESPONSE_KEPT]); otherwise the rows it no longer lists are dropped.
     * [finish] fails the sync when every area that ran failed.
     */
    private inner class Areas(val config: SourceConfig, val syncToken: Long, val warnings: MutableList<SyncWarning>) {
        /**
         * The sum of every list passed to addCategories, duplicate ids included.
         */
        var categories = 0
        /**
         * Areas that threw; reported as the sync's failed count.
         */
        var failed = 0
        /**
         * Counts only the areas whose run was called, which is what finish compares failed
         * against.
         */
        private var ran = 0
        /**
         * The first area's exception is kept, so finish can rethrow it with its own failure kind.
         */
        private var firstError: Exception? = null

        /**
         * ran is counted before the block runs, so an area that throws still counts as run.
         */
        suspend fun run(area: SyncArea, phase: SyncPhase, kind: ContentKind, block: suspend () -> Int): Int {
            ran++
            progress(config, phase, 0)
            return try {
                val count = block()
                // Counted after the block's writes and before any pruning, so stored includes
                // earlier runs' rows. Live rows are counted per source, other kinds per source and
                // kind.
                val stored = if (kind == ContentKind.LIVE) database.channelDao().countBySource(config.id)
                else database.vodDao().countBySourceAndKind(config.id, kind)
                // An empty reply while 300 rows are stored warns and keeps them. An empty reply
                // with 0 stored still prunes, which clears the kind's stale categories.
                if (count == 0 && stored > 0) {
                    warnings += SyncWarning(SyncWarningCode.EMPTY_RESPONSE_KEPT, area = area)
                } else {
                    // Prunes only this area's kind, so a failed or skipped area's rows are left
                    // alone.
                    dropStale(config.id, syncToken, kind)
                }
                count
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // dropStale is not reached, so the previous rows stay; rows upserted before the
                // failure keep this run's token.
                failed++
                if (firstError == null) firstError = e
                val (failure, detail) = failureOf(e)
                warnings += SyncWarning(SyncWarningCode.AREA_FAILED, area = area, failure = failure, detail = detail)
                // A failed area reports 0 to its caller.
                0
            }
        }

        /** Writes the categories ([remote id] to name) of one kind and counts them. */
        suspend fun addCategories(kind: ContentKind, list: List<Pair<String, String>>): Map<String, String> {
            categories += list.size
            // Adds to categories before writing, so the count rises even if the write throws.
            return writeCategories(config.id, kind, list, syncToken)
        }

        /**
         * If no area ran, firstError is null and nothing is thrown.
         */
        fun finish() {
            val error = firstError
            // Throws only when every area that ran failed; e.g. 3 ran and 2 failed leaves two
            // warnings and no exception.
            if (error != null && failed == ran) throw error
        }
    }

    /** Writes [rows] in batches; returns how many were written. */
    private suspend fun writeItems(rows: List<VodItemEntity>): Int {
        // Each call uses its own writer, so written counts only this call's rows.
        val writer = BatchWriter<VodItemEntity>(database) { database.vodDao().upsertAll(it) }
        for (row in rows) writer.add(row)
        writer.flush()
        return writer.written
    }

    /** Writes the categories ([remote id] to name) of one kind; returns them as a map. */
    private suspend fun writeCategories(sourceId: Long, kind: ContentKind, categories: List<Pair<String, String>>, syncToken: Long): Map<String, String> {
        // The category order is the position in the given list, and every category is stamped with
        // the sync token.
        database.categoryDao().upsertImports(
            categories.mapIndexed { index, (remoteId, name) ->
                CategoryImport(categoryIdOf(sourceId, kind, remoteId), sourceId, remoteId, name, kind, index, syncToken)
            },
        )
        // If a remote id repeats, toMap keeps the last name. Both entries upsert the same category
        // id.
        return categories.toMap()
    }

    /**
     * The same key formula that PlaylistImporter uses, so a remote id always maps to the same
     * category row for a source and kind.
     */
    private fun categoryIdOf(sourceId: Long, kind: ContentKind, remoteId: String): Long =
        StableIds.of(sourceId, "category/" + kind.name, remoteId)

    /** Drops the rows and categories of [kinds] that the run with [syncToken] did not write. */
    private suspend fun dropStale(sourceId: Long, syncToken: Long, vararg kinds: ContentKind) {
        // Rows are deleted before their categories, kind by kind.
        for (kind in kinds) {
            // Live channels are pruned per source; movies and series per source and kind.
            if (kind == ContentKind.LIVE) database.channelDao().deleteStale(sourceId, syncToken)
            else database.vodDao().deleteStale(sourceId, kind, syncToken)
            database.categoryDao().deleteStale(sourceId, kind, syncToken)
        }
    }

    /**
     * Replaces the whole status, so the count shown is the processed value of the latest call.
     */
    private fun progress(config: SourceConfig, phase: SyncPhase, processed: Int) {
        _status.value = SyncStatus.Running(config.id, config.name, phase, processed)
    }

    /** The source's User-Agents, else the user's defaults. */
    private suspend fun userAgents(config: SourceConfig): List<String> =
        UserAgents.effective(config.userAgent, preferences.preferences.first().defaultUserAgents)

    private companion object {
        // Milliseconds in a day: 24 × 60 × 60 × 1000.
        const val DAY_MS = 86_400_000L
        // The window openPlaylist inspects, and also its mark limit.
        const val HEAD_BYTES = 2048
        // Items asked for per Plex page.
        const val PAGE_SIZE = 200
    }
}

/** The value, or the error thrown as an [AppErrorException] for the sync's failure mapping. */
private fun <T> AppResult<T>.orThrow(): T = when (this) {
    is AppResult.Success -> data
    is AppResult.Error -> throw AppErrorException(error)
}

/**
 * The safe kind and detail of a sync failure. A status the playlist download ended with is
 * classified like any other HTTP status.
 */
private fun failureOf(e: Throwable): Pair<SyncFailureKind, String?> =
    if (e is `HttpStreams$HttpStatusException`) PlaylistPlausibility.of(HttpStatusException(e.code).toAppError())
    else PlaylistPlausibility.of(e)
