/*
 * Fetches a series' episode list from the provider behind its source and turns stored stream URLs
 * into playable ones with a user agent and referer. loadEpisodes reads the series row and the full
 * source config from secure storage, branches on the source type to call that provider's client,
 * maps each item to Episode, and upserts the rows under the local VOD id. resolvePlayback first
 * rebuilds placeholder URLs through StreamUrlResolver. It then takes headers from a Stremio
 * add-on's stream response, from stored M3U channel or VOD headers, or from the source and
 * preference defaults.
 */
package com.elredex.core.data.sync

import com.elredex.core.common.AppResult
import com.elredex.core.common.StableIds
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.database.dao.VodDao
import com.elredex.core.database.entity.EpisodeEntity
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.ContentKind
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.Episode
import com.elredex.core.model.ResolvedStream
import com.elredex.core.model.SourceType
import com.elredex.core.model.UserAgents
import com.elredex.core.network.json.ExternalIds
import com.elredex.core.network.json.flexLong
import com.elredex.core.network.json.flexString
import com.elredex.core.network.json.get
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.mediabrowser.MediaBrowserSession
import com.elredex.core.network.mediabrowser.MediaBrowserUrls
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.stremio.StremioUrls
import com.elredex.core.network.xtream.XtreamClient
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The [ContentResolver]: re-fetches series episodes on demand and rebuilds live
 * provider URLs from stable placeholders.
 */
class SourceContentResolver(
    private val sources: SourceRepository,
    private val vodDao: VodDao,
    private val sessions: SourceSessions,
    private val xtream: XtreamClient,
    private val plex: PlexClient,
    private val mediaBrowser: MediaBrowserClient,
    private val stremio: StremioClient,
    private val urlResolver: StreamUrlResolver,
    private val secureStorage: SecureStorage,
    private val preferences: UserPreferencesRepository,
) : ContentResolver {

    /**
     * Returns false when the VOD row is missing, is not a series, has no source or full config, or
     * the provider call fails. Returns true once episodes are written, and also for M3U, where
     * nothing is written.
     */
    override suspend fun loadEpisodes(vodId: Long): Boolean {
        val vod = vodDao.getById(vodId) ?: return false
        if (vod.kind != ContentKind.SERIES) return false
        // Both sources.get and secureStorage.fullSource can give null, and either one ends the
        // load with false.
        val config = secureStorage.fullSource(sources.get(vod.sourceId) ?: return false) ?: return false
        val sourceId = config.id

        val episodes = when (config.type) {
            // The early return skips the upsert below, so M3U series keep whatever episode rows
            // they already have.
            SourceType.M3U -> return true // playlists carry no episode catalogue

            SourceType.XTREAM -> {
                val credentials = sessions.xtream(config) ?: return false
                // Xtream series ids are numeric, so a remoteId that does not parse as a Long fails
                // the whole load.
                val seriesId = vod.remoteId.toLongOrNull() ?: return false
                val info = xtream.seriesInfo(credentials, seriesId).getOrNull() ?: return false
                // Episodes without an id are dropped; a missing episode number becomes 0, giving
                // the title "Episode 0".
                info.episodes.mapNotNull { e ->
                    val episodeStableId = e.id ?: return@mapNotNull null
                    val episodeNumber = e.episodeNum ?: 0
                    // The seriesId built here is replaced with the local vodId before storage, so
                    // only id and remoteId keep the provider keys.
                    Episode(
                        id = StableIds.of(sourceId, "episode", episodeStableId),
                        seriesId = StableIds.of(sourceId, "series", info.seriesId),
                        sourceId = sourceId,
                        remoteId = episodeStableId,
                        season = e.season ?: 0,
                        episode = episodeNumber,
                        title = e.title ?: "Episode $episodeNumber",
                        plot = e.info?.get("plot").flexString(),
                        streamUrl = SourceUrls.xtream(sourceId, "series", episodeStableId, e.containerExtension ?: "mp4"),
                        durationSec = e.info?.get("duration_secs")?.flexLong(),
                        thumbnailUrl = e.info?.get("movie_image").flexString(),
                    )
                }
            }

            SourceType.PLEX -> {
                val server = sessions.plex(config) ?: return false
                // Fetch children by rating key, then drop anything that isn't an episode.
                val children = plex.metadata(server, vod.remoteId).getOrNull() ?: return false
                children.mapNotNull { e ->
                    if (e.type != null && e.type != "episode") return@mapNotNull null
                    val episodeStableId = e.ratingKey ?: return@mapNotNull null
                    val seriesStableId = e.grandparentRatingKey ?: vod.remoteId ?: return@mapNotNull null
                    // An episode without a first media part has nothing to stream and is skipped.
                    val partKey = e.firstPart?.key ?: return@mapNotNull null
                    val episodeNumber = e.index ?: 0
                    // Absolute part keys keep their host but lose credential parameters, while
                    // relative keys become source-bound placeholders. Durations are milliseconds,
                    // so 1_800_000 becomes 1800 seconds.
                    Episode(
                        id = StableIds.of(sourceId, "episode", episodeStableId),
                        seriesId = StableIds.of(sourceId, "series", seriesStableId),
                        sourceId = sourceId,
                        remoteId = episodeStableId,
                        season = e.parentIndex ?: 0,
                        episode = episodeNumber,
                        title = e.title ?: "Episode $episodeNumber",
                        plot = e.summary,
                        streamUrl = if (partKey.startsWith("http://") || partKey.startsWith("https://")) SourceUrls.stripCredentialParams(partKey) else SourceUrls.path(partKey, sourceId),
                        durationSec = e.duration?.let { it / 1000L },
                        thumbnailUrl = storedImageUrl(e.thumb, sourceId),
                        imdbId = e.externalIds.imdb,
                        tmdbId = e.externalIds.tmdb,
                    )
                }
            }

            SourceType.JELLYFIN, SourceType.EMBY -> {
                // The session is taken without refresh, and any non-Success result ends the load
                // with false.
                val session = (sessions.mediaBrowser(config, refresh = false) as? AppResult.Success<MediaBrowserSession>)?.data
                    ?: return false
                val children = mediaBrowser.items(session, vod.remoteId).getOrNull() ?: return false
                // Emit every episode the API returned; no playability filter here.
                children.mapNotNull { item ->
                    val ids = item.providerIds
                    val episodeStableId = item.id ?: return@mapNotNull null
                    val seriesStableId = item.seriesId ?: vod.remoteId ?: return@mapNotNull null
                    val indexNumber = item.indexNumber ?: 0
                    // The stream URL is a source-relative placeholder built from the URL-encoded
                    // item id. runTimeTicks count 100 ns units, so 27_000_000_000 ticks become
                    // 2700 seconds.
                    Episode(
                        id = StableIds.of(sourceId, "episode", episodeStableId),
                        seriesId = StableIds.of(sourceId, "series", seriesStableId),
                        sourceId = sourceId,
                        remoteId = episodeStableId,
                        season = item.parentIndexNumber ?: 0,
                        episode = indexNumber,
                        title = item.name ?: "Episode $indexNumber",
                        plot = item.overview,
                        streamUrl = SourceUrls.path("Videos/${URLEncoder.encode(episodeStableId, "UTF-8")}/stream?static=true", sourceId),
                        durationSec = item.runTimeTicks?.let { it / 10_000_000L },
                        thumbnailUrl = item.imageTags["Primary"]?.let { MediaBrowserUrls.image(session, episodeStableId, "Primary", it) },
                        imdbId = ExternalIds.fromProviderIds(ids).imdb,
                        tmdbId = ExternalIds.fromProviderIds(ids).tmdb,
                    )
                }
            }

            SourceType.STREMIO -> {
                // Episodes come from the add-on's meta resource, addressed by the base URL
                // of the saved manifest.
                val baseUrl = StremioUrls.baseUrlFromManifest(config.url)
                // A failed meta fetch returns false, but a meta without an id yields an empty
                // list, so the load still returns true and writes nothing.
                val meta = stremio.meta(baseUrl, vod.remoteId).getOrNull() ?: return false
                val metaId = meta.id
                if (metaId == null) {
                    emptyList<Episode>()
                } else {
                    // The meta type, defaulting to "series", becomes the type segment of each
                    // episode's stream resource URL.
                    val type = meta.type ?: "series"
                    // `streamUrl` points at the add-on's stream resource and is resolved on play.
                    meta.videos.mapNotNull { video ->
                        val videoId = video.id ?: return@mapNotNull null
                        val season = video.season
                        // Episode falls back to number, and videos missing either season or
                        // episode are skipped, so items outside a numbered season never reach the
                        // list.
                        val episodeNumber = video.episode ?: video.number
                        if (season == null || episodeNumber == null) return@mapNotNull null
                        // The finished list is sorted by season, then episode, because the
                        // add-on's video order is used as received.
                        Episode(
                            id = StableIds.of(sourceId, "episode", videoId),
                            seriesId = StableIds.of(sourceId, "series", metaId),
                            sourceId = sourceId,
                            remoteId = videoId,
                            season = season,
                            episode = episodeNumber,
                            title = video.title ?: video.name ?: "Episode $episodeNumber",
                            plot = video.overview ?: video.description,
                            streamUrl = StremioUrls.resource(baseUrl, "stream", type, videoId, emptyMap()),
                            thumbnailUrl = video.thumbnail,
                        )
                    }.sortedWith(compareBy({ it.season }, { it.episode }))
                }
            }
        }

        // Each Episode is copied with seriesId set to vodId, so every row links to the local
        // series row. The rows are then mapped positionally into EpisodeEntity.
        vodDao.upsertEpisodes(
            episodes.map { episode ->
                val e = episode.copy(seriesId = vodId)
                EpisodeEntity(
                    e.id,
                    e.seriesId,
                    e.sourceId,
                    e.remoteId,
                    e.season,
                    e.episode,
                    e.title,
                    e.plot,
                    e.streamUrl,
                    e.durationSec,
                    e.thumbnailUrl,
                    e.imdbId,
                    e.tmdbId,
                )
            }
        )
        return true
    }

    /**
     * Returns null when a placeholder cannot be resolved or a Stremio stream lookup fails.
     * Otherwise it returns the playable URL with a user agent, an optional referer and, for
     * placeholders, the original placeholder.
     */
    override suspend fun resolvePlayback(sourceId: Long, url: String): ResolvedStream? {
        val placeholder = SourceUrls.isPlaceholder(url)
        val placeholderUrl = url.takeIf { placeholder }
        // Non-placeholder URLs pass through unchanged; a placeholder that StreamUrlResolver cannot
        // rebuild stops playback with null.
        val resolvedUrl = if (placeholder) urlResolver.resolveOrNull(url) ?: return null else url
        val ref = if (placeholder) SourceUrls.parse(url) else null
        // Without a placeholder there is no source id in the URL, and the given one is used.
        val ownerId = ref?.sourceId ?: sourceId
        val preferenceUserAgents = preferences.preferences.first().defaultUserAgents
        // If the owning source is unknown, the URL is still returned with the preference user
        // agents and no referer.
        val source = sources.get(ownerId)?.let { secureStorage.fullSource(it) }
            ?: return ResolvedStream(resolvedUrl, UserAgents.format(preferenceUserAgents), null, placeholderUrl)

        // Stremio: the URL points at an add-on stream resource; fetch it and play the first
        // stream that carries a URL, with the headers the add-on asks for.
        if (source.type == SourceType.STREMIO && resolvedUrl.contains("/stream/") && resolvedUrl.substringBefore('?').endsWith(".json")) {
            // Splits the URL at its last "/stream/" segment. For example,
            // ".../stream/series/tt1%3A1%3A2.json" gives base "...", type "series" and the decoded
            // id "tt1:1:2".
            val lastIndex = url.lastIndexOf("/stream/")
            var refs: Triple<String, String, String>? = null
            if (lastIndex >= 0) {
                val afterStream = url.substring(lastIndex + "/stream/".length)
                val idx = afterStream.substringBefore('?').removeSuffix(".json")
                val slash = idx.indexOf('/')
                val type = if (slash == -1) "" else idx.substring(0, slash)
                val id = idx.substringAfter('/', "")
                if (type.isNotEmpty() && id.isNotEmpty()) {
                    refs = Triple(url.substring(0, lastIndex), type, URLDecoder.decode(id, "UTF-8"))
                }
            }
            // A URL without both a type and an id segment cannot address an add-on stream, so
            // playback resolves to null.
            if (refs == null) return null
            val (base, type, id) = refs
            val streams = stremio.streams(base, type, id).getOrNull() ?: return null
            // Streams are taken in the add-on's order, and the first one with a non-blank URL
            // wins; if there is none, the result is null.
            val ranked = streams.firstOrNull { !it.url.isNullOrBlank() } ?: return null
            val proxyRequest = ranked.behaviorHints?.proxyHeaders?.get("request")
            // Only an object under proxyHeaders.request counts; any other JSON shape gives no
            // headers.
            val headers = (proxyRequest as? JsonObject)?.toStringMap().orEmpty()
            // Header names are matched case-insensitively; without a User-Agent header, the
            // preference user agents are formatted instead.
            val ua = headers.entries
                .firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }
                ?.value
                ?: UserAgents.format(preferenceUserAgents)
            val referer = headers.entries
                .firstOrNull { it.key.equals("Referer", ignoreCase = true) }
                ?.value
            // The non-null assertion holds because the stream was chosen for having a non-blank
            // URL.
            return ResolvedStream(ranked.url!!, ua, referer)
        }

        // Only M3U sources have stored headers: the channel match by URL is tried first, then the
        // VOD match. Other source types get null here.
        val channelHeaders = if (source.type == SourceType.M3U) vodDao.channelHeadersByUrl(source.id, resolvedUrl) ?: vodDao.vodHeadersByUrl(source.id, resolvedUrl) else null
        val headerUserAgents = UserAgents.parse(channelHeaders?.userAgent)
        // A user agent from the stored headers takes priority; otherwise UserAgents.effective
        // combines the source's own user agent with the preference defaults.
        val userAgent = UserAgents.format(headerUserAgents.ifEmpty {
            UserAgents.effective(source.userAgent, preferenceUserAgents)
        })
        return ResolvedStream(resolvedUrl, userAgent, channelHeaders?.referrer, placeholderUrl)
    }

    override suspend fun resolveUrl(url: String): String? {
        // Rebuilds the live provider URL from a placeholder, or null when it can't be resolved.
        return urlResolver.resolveOrNull(url)
    }
}

/**
 * Entries whose values flexString cannot turn into a string are dropped rather than stored as
 * nulls.
 */
private fun JsonObject.toStringMap(): Map<String, String> =
    mapNotNull { (key, value) -> value.flexString()?.let { key to it } }.toMap()

/**
 * Storage form of a server image path: absolute URLs lose their credential parameters, relative
 * keys become [SourceUrls.path] placeholders of [sourceId]; null stays null.
 */
internal fun storedImageUrl(path: String?, sourceId: Long): String? = when {
    // Blank paths, including the empty string, are treated like null, so no placeholder is ever
    // built from an empty key.
    path.isNullOrBlank() -> null
    path.startsWith("http://") || path.startsWith("https://") -> SourceUrls.stripCredentialParams(path)
    else -> SourceUrls.path(path, sourceId)
}
