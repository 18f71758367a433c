/*
 * Turns the player route's arguments into a playable stream for the shared ElreDexManager and
 * holds the full-screen player's screen state. resolveAndPlay cancels any running resolution,
 * resets the screen and launches resolve, which picks one resolver according to which argument is
 * set. A Ready result goes to manager.play and is published as the mini player's active target;
 * for a live channel it also starts a NOW/NEXT watcher that re-queries at each programme boundary.
 * Zapping steps through the Kids-guarded channel list from zapChannels with wrap-around and
 * remembers one previous channel to jump back to. startedArgs holds the args last opened, so open,
 * retry and zap can tell what is playing. The other actions pass track, delay, speed, sleep-timer,
 * subtitle-search, recording and picture-in-picture requests to the manager, recording controller
 * and pip state, and save chosen settings through the preferences repository.
 */
package com.elredex.feature.playerui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import com.elredex.core.network.opensubtitles.OpenSubtitlesClient
import com.elredex.core.common.crash.CrashReportStore
import com.elredex.core.common.text.UiText
import com.elredex.core.common.time.Clock
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.database.entity.asModel
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.CatchupType
import com.elredex.core.model.Channel
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.PlayerSettings
import com.elredex.core.model.ProfileFilter
import com.elredex.core.model.ProgressType
import com.elredex.core.model.WatchProgress
import com.elredex.core.parsers.catchup.CatchupUrlBuilder
import com.elredex.core.player.cast.CastController
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.PlaybackRequest
import com.elredex.core.player.engine.StreamAlternative
import com.elredex.core.player.pip.MiniPlayerState
import com.elredex.core.player.pip.PictureInPictureState
import com.elredex.core.player.pip.PlaybackTarget
import com.elredex.core.player.recording.RecordingController
import com.elredex.core.player.recording.RecordingStore
import com.elredex.feature.playerui.gesture.KidsChannelGuard
import com.elredex.mobile.R
import com.elredex.mobile.network.LocalNetworkPermissionController
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackSelectionOverride
import com.elredex.core.common.AppResult
import com.elredex.core.model.AspectMode
import com.elredex.core.model.SubtitleStyle
import com.elredex.core.network.opensubtitles.SubtitleResult
import com.elredex.core.player.engine.ExternalSubtitle
import com.elredex.core.player.engine.TrackKind
import com.elredex.core.player.engine.TrackOption
import com.elredex.core.player.engine.VideoQualityOption
import com.elredex.core.player.recording.RecordingService
import kotlinx.coroutines.delay

/**
 * Owns playback for the full-screen player.
 *
 * Takes [PlayerArgs] from the caller and resolves them into a playable stream: live
 * channels, catch-up programmes, movies, episodes, recordings and Continue Watching keys.
 * Also drives in-player channel zap.
 */
class PlayerViewModel(
    val manager: ElreDexManager,
    val castManager: CastController,
    val liveRepository: LiveRepository,
    val vodRepository: VodRepository,
    val progressDao: WatchProgressDao,
    val contentResolver: ContentResolver,
    val catchupUrlBuilder: CatchupUrlBuilder,
    val preferences: UserPreferencesRepository,
    val secureStorage: SecureStorage,
    val openSubtitles: OpenSubtitlesClient,
    val crashReports: CrashReportStore,
    val recordingController: RecordingController,
    val recordingStore: RecordingStore,
    session: ParentalSession,
    val profileRepository: ProfileRepository,
    hiddenCategories: HiddenCategories,
    val pipState: PictureInPictureState,
    val miniPlayerState: MiniPlayerState,
    val localNetwork: LocalNetworkPermissionController,
    private val appContext: Context,
) : ViewModel() {

    /**
     * Source of "now" for the NOW/NEXT query, the catch-up window and the zap title cache;
     * toggleRecording and startSleepTimer read System.currentTimeMillis instead.
     */
    private val clock = Clock.System

    /** Live channels for in-player zap, with Kids Mode / app-lock applied via [KidsChannelGuard]. */
    val zapChannels = combine(
        combine(
            combine(
                liveRepository.channelDao.observeVisible().map { rows -> rows.map { it.asModel() } },
                liveRepository.profileId
                    .flatMapLatest { profileId -> liveRepository.favoriteDao.observeIds(profileId) }
                    .map { favorites -> favorites.toSet() },
            ) { channels, favoriteIds -> channels to favoriteIds },
            liveRepository.sourceFilter,
        ) { (channels, favoriteIds), sourceFilter -> Triple(channels, favoriteIds, sourceFilter) },
        liveRepository.lockedCategoryIds(),
        session.unlocked,
        hiddenCategories.ids,
    ) { (channels, favoriteIds, sourceFilter), locked, unlocked, hidden ->
        // raw, sourceFilter, favoriteIds, lockedCategoryIds, unlocked, hiddenCategoryIds
        KidsChannelGuard.guard(
            channels,
            sourceFilter,
            favoriteIds,
            locked,
            unlocked,
            hidden,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Null while the manager has no player built; seekTo and setPlaybackSpeed use safe calls, so
     * their player call is skipped then.
     */
    val player: ExoPlayer? get() = manager.player
    /**
     * The manager's own state flow; open and toggleRecording read its request to tell whether, and
     * what, is playing.
     */
    val playback = manager.state

    /** Persisted subtitle/audio preferences, fed into each new item's TrackSelectionParameters. */
    val settings = preferences.playerSettings.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        PlayerSettings(),
    )

    /** Expert mode from settings — decides whether the subtitle sub-sync row is exposed. */
    val expertMode = preferences.preferences
        .map { it.expertMode }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Null while stats are off, because setStatsEnabled(false) clears it.
     */
    val stats = manager.stats

    /** User's own OpenSubtitles API key. */
    val openSubtitlesKey = secureStorage.openSubtitlesApiKey
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        // Cast becomes available once the cast framework hands out its context.
        castManager.initialize()
    }

    /**
     * Passed through from the cast controller unchanged; the initialize call in the init block
     * runs during construction, before any outside code can read these.
     */
    val castAvailable = castManager.isAvailable
    val isCasting = castManager.isCasting
    val castError = castManager.lastError

    /**
     * resolveAndPlay and open replace this state wholesale, while other code updates it by copy;
     * anything that must survive a reset, such as previousChannelId, has to be written after the
     * replacement.
     */
    val _screen = MutableStateFlow(PlayerScreenState())
    val screen = _screen.asStateFlow()

    /**
     * Starts idle: not searching, no results, no message, no file downloading and no search done
     * yet.
     */
    private val _subtitleSearch = MutableStateFlow(SubtitleSearchState(false, emptyList(), null, null, false))
    val subtitleSearch = _subtitleSearch.asStateFlow()

    /**
     * resolveAndPlay cancels this job before launching the next one, so a lookup for an old item
     * is cancelled rather than left to finish after a newer one.
     */
    private var resolveJob: Job? = null
    /**
     * The running NOW/NEXT watcher; resolveAndPlay and onCleared cancel it.
     */
    private var epgJob: Job? = null

    // Args of the stream currently playing, the zap back-history and the short-lived
    // NOW title cache the zap overlay reads.
    var startedArgs: PlayerArgs? = null
    private val zapHistory = ArrayDeque<Channel>(20)
    /**
     * title is null when nothing airs now or the lookup found no title; validUntilMs is the fetch
     * time plus 15 minutes.
     */
    private data class ZapNow(val title: String?, val validUntilMs: Long)
    /**
     * Keyed by EPG channel id, so channels that share an EPG id share one entry.
     */
    private val zapNowCache = HashMap<String, ZapNow>()
    /**
     * EPG ids with a fetch in flight. HashSet.add returns false for an id already present, so
     * repeated zapNowTitle calls start at most one fetch per id.
     */
    private val zapNowRequests = HashSet<String>()

    /** Whether the channel on screen is currently being recorded. */
    val isRecording = combine(recordingController.active, _screen) { active, screen ->
        screen.channel?.id?.let { it in active } == true
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Set when toggleRecording starts a recording and cleared by clearRecordingNotice.
     */
    private val _recordingNotice = MutableStateFlow<UiText?>(null)
    val recordingNotice = _recordingNotice.asStateFlow()

    /**
     * Resolve the caller-supplied [args] and play them. Cancels any in-flight
     * resolution so a rapid re-entry does not race.
     */
    fun resolveAndPlay(args: PlayerArgs) {
        // Both jobs are cancelled before the screen is reset, so neither an old resolution nor an
        // old NOW/NEXT watcher keeps running against the fresh state.
        resolveJob?.cancel()
        epgJob?.cancel()
        // The fresh state drops the channel, NOW/NEXT, the error and previousChannelId, so zap and
        // zapToPrevious set previousChannelId only after calling this.
        _screen.value = PlayerScreenState(isResolving = true)
        resolveJob = viewModelScope.launch { playResolved(args) }
    }

    private suspend fun playResolved(args: PlayerArgs) {
        // Runs inside resolveJob. On failure nothing is played, and whatever the manager is
        // already playing is left as it is.
        when (val resolution = resolve(args)) {
            is Resolution.Failure -> _screen.update {
                // The channel stays null after a failure, so zapTarget returns null and zapping
                // stays off until a stream resolves.
                it.copy(isResolving = false, resolveError = resolution.message)
            }
            is Resolution.Ready -> {
                // Stored again here so that startedArgs matches the stream actually handed to the
                // manager.
                startedArgs = args
                // Must carry the same five fields that open uses to build its incoming target,
                // because open compares the two to decide whether the mini player already plays
                // this item.
                miniPlayerState._activeTarget.value = PlaybackTarget(args.channelId, args.vodId, args.episodeId, args.programId, args.progressKey)
                manager.play(resolution.request)
                // Only resolveLive sets channel. Catch-up, VOD and recordings leave it null, which
                // turns off zapping, recording and the NOW/NEXT watcher.
                _screen.update {
                    it.copy(isResolving = false, resolveError = null, channel = resolution.channel, nowProgram = null, nextProgram = null)
                }
                // Only live channels carry a NOW/NEXT schedule worth showing.
                if (resolution.channel != null) loadEpg()
            }
        }
    }

    /**
     * Only the NOW/NEXT watcher is cancelled here; playback held by the manager is not stopped.
     */
    override fun onCleared() {
        epgJob?.cancel()
    }

    /** Resolve NOW / NEXT for the channel being played; silent when unavailable. */
    private fun loadEpg() {
        epgJob = viewModelScope.launch {
            // The EPG id is read once when the watcher starts; a channel without one shows no
            // NOW/NEXT at all.
            val epgId = _screen.value.channel?.epgChannelId ?: return@launch
            // Programmes not yet ended, by start: the first is on now once it has started.
            val queryTime = MutableStateFlow(clock.nowMs())
            queryTime.flatMapLatest { t ->
                liveRepository.epgDao.observeUpcomingForChannel(epgId, t, 2)
            }.collectLatest { rows ->
                val programs = rows.map { it.asModel() }
                // The first row counts as NOW only once it has started. With rows A (10:00–11:00)
                // and B (11:00–12:00), at 10:30 now = A and next = B; at 09:50 now = null and next
                // = A, the first row that is not NOW.
                val now = programs.firstOrNull()?.takeIf { it.startMs <= clock.nowMs() }
                _screen.update { it.copy(nowProgram = now, nextProgram = programs.firstOrNull { p -> p != now }) }
                // Query again once the programme on now ends or the first upcoming one starts.
                val boundary = now?.endMs ?: programs.firstOrNull()?.startMs ?: return@collectLatest
                // A boundary already past gives a zero delay instead of a negative one.
                // collectLatest cancels this wait whenever the DAO emits new rows first.
                delay((boundary - clock.nowMs()).coerceAtLeast(0L))
                // Re-queries from the current time, so the programme that just ended drops out of
                // the results.
                queryTime.value = clock.nowMs()
            }
        }
    }

    fun formatAiring(epochMs: Long): String {
        // Uses the app context's first configured locale, a medium date with a short time, and the
        // device's default time zone; it is the subtitle for catch-up and recordings.
        val locale = appContext.resources.configuration.locales[0]
        val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(locale)
            .withZone(ZoneId.systemDefault())
        return formatter.format(Instant.ofEpochMilli(epochMs))
    }

    /**
     * Move to the previous (−1) / next (+1) live channel. No-op outside live playback
     * or when there is nothing to zap to.
     */
    fun zap(direction: Int) {
        // With no target nothing changes and the current stream keeps playing.
        val target = zapTarget(direction) ?: return
        val args = PlayerArgs(channelId = target.id)
        // Captured before resolveAndPlay resets the screen, which would otherwise lose the id of
        // the channel being left.
        val previousId = _screen.value.channel?.id
        // Set before resolving, so a following open with the same args is a no-op instead of a
        // second resolution.
        startedArgs = args
        resolveAndPlay(args)
        // The channel just left is what zapToPrevious goes back to.
        _screen.update { it.copy(previousChannelId = previousId) }
    }

    fun zapTarget(direction: Int): Channel? {
        // Zapping needs a channel on screen, and only live playback sets one.
        val current = _screen.value.channel ?: return null
        val args = startedArgs
        // A non-zero programId means catch-up; null args means nothing has been opened yet.
        if (args == null || args.programId != 0L) return null // catch-up does not zap
        val channels = zapChannels.value
        // Direction 0, or a list with fewer than two channels, has nowhere to go.
        if (direction == 0 || channels.size < 2) return null
        val index = channels.indexOfFirst { it.id == current.id }
        // When the current channel is missing from the guarded list, the first channel is returned
        // whatever the direction.
        if (index < 0) return channels.first()
        // mod keeps the index in range and wraps around: with 5 channels, index 4 and +1 gives 0,
        // and index 0 and −1 gives 4.
        return channels[(index + direction).mod(channels.size)]
    }

    /** Current-programme title for a zap candidate, or null (hidden). Kicks a fetch when stale. */
    fun zapNowTitle(direction: Int): String? {
        val target = zapTarget(direction) ?: return null
        // A channel without an EPG id never shows a NOW title.
        val epgId = target.epgChannelId?.takeIf { it.isNotBlank() } ?: return null
        val now = clock.nowMs()
        val cached = zapNowCache[epgId]
        // Fetches when the entry is missing or expired and no fetch for this id is running yet.
        if ((cached == null || cached.validUntilMs <= now) && zapNowRequests.add(epgId)) {
            viewModelScope.launch { fetchZapNow(epgId) }
        }
        // A stale entry yields null rather than an old title. The first call for a channel also
        // returns null; the title appears on a later call, once the fetch has filled the cache.
        return cached?.let { if (it.validUntilMs > now) it.title else null }
    }

    private suspend fun fetchZapNow(epgChannelId: String) {
        // 15 minutes in milliseconds: 15 × 60 × 1000 = 900,000.
        val ttlMs = 15 * 60L * 1000L
        try {
            // A null title is cached too, so a channel with nothing airing is not asked again
            // until its entry expires.
            zapNowCache[epgChannelId] = ZapNow(liveRepository.nowPlaying(listOf(epgChannelId), clock.nowMs())[epgChannelId]?.title, validUntilMs = clock.nowMs() + ttlMs)
        } finally {
            // Also runs on failure and cancellation, so the next zapNowTitle call can retry a
            // lookup that failed.
            zapNowRequests.remove(epgChannelId)
        }
    }

    /** Resolve [args] into a stream, or a user-facing failure. */
    private suspend fun resolve(args: PlayerArgs): Resolution {
        // "recording:abc" gives "abc". A bare "recording:" gives a blank id, which is dropped, so
        // the key falls through to the branches below.
        val recordingId = args.progressKey
            ?.takeIf { it.startsWith("recording:") }
            ?.removePrefix("recording:")
            ?.takeIf { it.isNotBlank() }
        // Order decides the resolver. A recording key wins over every id. A channel id means live
        // when programId is 0 and catch-up otherwise. A programId without a channel id is ignored,
        // a movie id wins over an episode id, and a progress key is tried last.
        return when {
            recordingId != null ->
                resolveRecording(recordingId)
            args.channelId != 0L && args.programId == 0L ->
                resolveLive(args.channelId)
            args.channelId != 0L ->
                resolveCatchup(args.channelId, args.programId)
            args.vodId != 0L ->
                resolveMovie(args.vodId)
            args.episodeId != 0L ->
                resolveEpisode(args.episodeId)
            !args.progressKey.isNullOrBlank() ->
                resolveProgress(args.progressKey)
            else -> Resolution.Failure(UiText.Res(R.string.playerui_error_no_content, emptyList()))
        }
    }

    private suspend fun resolveLive(channelId: Long): Resolution {
        // Every early return here is a Failure carrying a string resource, and nothing is played.
        val channel = liveRepository.getChannel(channelId)
            ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_channel_not_found, emptyList()))

        // Non-bypassable Kids safeguard: a blocked channel never plays, even on a deep
        // link / resume.
        val lockedCategoryIds = liveRepository.lockedCategoryIds().first()
        // first() reads one value from each flow, so the block check uses the lock state and
        // profile at resolve time.
        val profile = profileRepository.activeProfile.first()
        if (ProfileFilter.INSTANCE.isBlocked(channel.categoryId, lockedCategoryIds, profile)) {
            return Resolution.Failure(UiText.Res(R.string.playerui_error_kids_blocked, emptyList()))
        }

        // Null when the content resolver cannot produce a stream; that becomes the shared
        // unresolvable failure.
        val stream = contentResolver.resolvePlayback(channel.sourceId, channel.streamUrl)
            ?: return unresolvable()
        return Resolution.Ready(
            request = PlaybackRequest(
                url = stream.url,
                title = channel.name,
                subtitle = channel.number?.let { appContext.getString(R.string.playerui_channel_number, it) },
                artworkUrl = channel.logoUrl,
                isLive = true,
                contentKey = WatchProgress.keyFor(ProgressType.LIVE, channel.id),
                progressType = ProgressType.LIVE,
                itemId = channel.id,
                userAgent = stream.userAgent,
                referrer = stream.referrer,
                alternatives = liveRepository.alternativesFor(channel, MAX_ALTERNATIVES).map {
                    // Up to MAX_ALTERNATIVES other streams for this channel are passed along as
                    // StreamAlternative values.
                    StreamAlternative(it.sourceId, it.streamUrl, it.name)
                },
                persistedUrl = stream.persistentUrl ?: stream.url,
            ),
            channel = channel,
        )
    }

    private suspend fun resolveCatchup(channelId: Long, programId: Long): Resolution {
        // The Kids check, the programme lookup and the archive window are all checked before any
        // catch-up URL is built.
        val channel = liveRepository.getChannel(channelId)
            ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_channel_not_found, emptyList()))

        // The Kids safeguard applies to a blocked channel's archive as well as its live stream.
        val lockedCategoryIds = liveRepository.lockedCategoryIds().first()
        val profile = profileRepository.activeProfile.first()
        if (ProfileFilter.INSTANCE.isBlocked(channel.categoryId, lockedCategoryIds, profile)) {
            return Resolution.Failure(UiText.Res(R.string.playerui_error_kids_blocked, emptyList()))
        }

        // Only the URL builders below use the resolved stream URL, through the copied channel;
        // channel itself keeps the stored URL, which becomes persistedUrl.
        val program = liveRepository.program(programId)
            ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_program_not_found, emptyList()))
        val resolvedUrl = contentResolver.resolveUrl(channel.streamUrl) ?: return unresolvable()
        val resolvedChannel = channel.copy(streamUrl = resolvedUrl)

        val startMs = program.startMs
        // Window example: with catchupDays 3 the limit is 3 × 86,400,000 + 3,600,000 = 262,800,000
        // ms, so a programme that started up to 73 hours ago qualifies. catchupDays of 0 or less
        // removes the limit, and a programme not started yet never qualifies.
        val nowMs = clock.nowMs()
        // Catch-up only covers programmes that have started and, when the channel limits
        // its archive, lie within that many days (plus an hour of slack).
        val catchupUrl: String? = if (
            resolvedChannel.catchupType != CatchupType.NONE && startMs < nowMs &&
            (resolvedChannel.catchupDays <= 0 ||
                nowMs - startMs <= resolvedChannel.catchupDays * 86_400_000L + 3_600_000L)
        ) {
            // Never ask for less than one minute of archive.
            val endMs = maxOf(program.endMs, startMs + 60_000L)
            // Each type builds its URL differently. Any branch may yield null, which the check
            // after this block turns into the no-catch-up failure.
            when (resolvedChannel.catchupType) {
                CatchupType.NONE -> null
                CatchupType.XTREAM ->
                    CatchupUrlBuilder.XTREAM_LIVE.matchEntire(resolvedChannel.streamUrl)?.let { match ->
                        val base = match.groupValues[1]
                        val username = match.groupValues[2]
                        val password = match.groupValues[3]
                        val streamId = match.groupValues[4]
                        // Whole minutes, at least 1: a 90-minute programme gives 90, and a
                        // 61-second one gives 1.
                        val durationMinutes = ((endMs - startMs) / 60_000L).coerceAtLeast(1L)
                        // The start stamp is taken in the builder's zone, not the device zone, and
                        // formatted as year-month-day:hour-minute with zero padding.
                        val start = ZonedDateTime.ofInstant(Instant.ofEpochMilli(startMs), catchupUrlBuilder.zone)
                        val startStamp = String.format(
                            Locale.ROOT,
                            "%04d-%02d-%02d:%02d-%02d",
                            start.year,
                            start.monthValue,
                            start.dayOfMonth,
                            start.hour,
                            start.minute,
                        )
                        "$base/timeshift/$username/$password/$durationMinutes/$startStamp/$streamId.ts"
                    }
                CatchupType.FLUSSONIC -> {
                    // The query string is split off and re-attached after the new path, so any
                    // parameters in it survive.
                    val streamUrl = resolvedChannel.streamUrl
                    val queryPart = streamUrl.substringAfter('?', "")
                    val query = if (queryPart.isEmpty()) "" else "?$queryPart"
                    val path = streamUrl.substringBefore('?')
                    // Start and length in seconds: startMs 3,600,000 and a 30-minute programme
                    // give startSec 3600 and durationSec 1800.
                    val startSec = startMs / 1000L
                    val durationSec = (endMs - startMs) / 1000L
                    val slash = path.lastIndexOf('/')
                    // A path without any slash cannot be split into base and name, so there is no
                    // catch-up URL.
                    if (slash < 0) {
                        null
                    } else {
                        val base = path.substring(0, slash)
                        val name = path.substring(slash + 1)
                        when {
                            // With the numbers above, ".../ch/index.m3u8?t=1" becomes
                            // ".../ch/index-3600-1800.m3u8?t=1".
                            name.endsWith(".m3u8") ->
                                "$base/${name.removeSuffix(".m3u8")}-$startSec-$durationSec.m3u8$query"
                            // A name that is neither "mpegts" nor a .ts file keeps the whole path,
                            // so ".../ch" becomes ".../ch/timeshift_abs-3600.ts". Otherwise the
                            // name is replaced, so ".../ch/mpegts" becomes
                            // ".../ch/timeshift_abs-3600.ts" as well.
                            name != "mpegts" && !name.endsWith(".ts") ->
                                "$path/timeshift_abs-$startSec.ts$query"
                            else ->
                                "$base/timeshift_abs-$startSec.ts$query"
                        }
                    }
                }
                // SHIFT hands the channel's catchupSource to the builder. DEFAULT and APPEND fall
                // back to the same call with null when the channel has no catchupSource.
                CatchupType.SHIFT ->
                    catchupUrlBuilder.shift(
                        startMs, endMs, nowMs, resolvedChannel.streamUrl, resolvedChannel.catchupSource,
                    )
                // DEFAULT fills in the catchupSource template when the channel has one.
                CatchupType.DEFAULT ->
                    resolvedChannel.catchupSource?.let { catchupUrlBuilder.applyTemplate(it, startMs, endMs, nowMs) }
                        ?: catchupUrlBuilder.shift(startMs, endMs, nowMs, resolvedChannel.streamUrl, null)
                // APPEND keeps the live URL and adds the filled-in template to its end.
                CatchupType.APPEND -> {
                    val catchupSource = resolvedChannel.catchupSource
                    if (catchupSource != null) {
                        resolvedChannel.streamUrl +
                            catchupUrlBuilder.applyTemplate(catchupSource, startMs, endMs, nowMs)
                    } else {
                        catchupUrlBuilder.shift(startMs, endMs, nowMs, resolvedChannel.streamUrl, null)
                    }
                }
            }
        } else {
            null
        }
        // This check covers every null above: catch-up type NONE, a programme outside the window,
        // an unmatched Xtream URL, a path with no slash, and a null from the builder.
        if (catchupUrl == null) {
            return Resolution.Failure(UiText.Res(R.string.playerui_error_no_catchup, emptyList()))
        }

        // The archive URL goes through the same playback resolution as live streams, under the
        // channel's source id.
        val stream = contentResolver.resolvePlayback(channel.sourceId, catchupUrl)
            ?: return unresolvable()
        // No channel is passed, so the screen keeps channel null: catch-up has no NOW/NEXT,
        // zapping or recording.
        return Resolution.Ready(
            request = PlaybackRequest(
                url = stream.url,
                title = program.title,
                subtitle = "${channel.name} · ${formatAiring(program.startMs)}",
                artworkUrl = program.iconUrl ?: channel.logoUrl,
                isLive = false,
                contentKey = WatchProgress.keyFor(ProgressType.CATCHUP, program.id),
                progressType = ProgressType.CATCHUP,
                itemId = program.id,
                userAgent = stream.userAgent,
                referrer = stream.referrer,
                persistedUrl = channel.streamUrl,
            ),
        )
    }

    private suspend fun resolveMovie(vodId: Long): Resolution {
        // A missing item and a blank stream URL fail with different messages.
        val item = vodRepository.getItem(vodId)
            ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_movie_not_found, emptyList()))
        val streamUrl = item.streamUrl?.takeIf { it.isNotBlank() }
            ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_no_stream, emptyList()))
        val stream = contentResolver.resolvePlayback(item.sourceId, streamUrl)
            ?: return unresolvable()
        // Year and genre are joined by " · ", skipping whichever is null. With neither, the
        // subtitle is null rather than an empty string.
        val subtitle = arrayOf(item.year?.toString(), item.genre)
            .filterNotNull()
            .joinToString(" · ")
            .takeIf { it.isNotEmpty() }
        return Resolution.Ready(
            request = PlaybackRequest(
                url = stream.url,
                title = item.title,
                subtitle = subtitle,
                artworkUrl = item.backdropUrl ?: item.posterUrl,
                isLive = false,
                contentKey = WatchProgress.keyFor(ProgressType.MOVIE, item.id),
                progressType = ProgressType.MOVIE,
                itemId = item.id,
                userAgent = stream.userAgent,
                referrer = stream.referrer,
                persistedUrl = stream.persistentUrl ?: stream.url,
            ),
        )
    }

    private suspend fun resolveEpisode(episodeId: Long): Resolution {
        val episode = vodRepository.getEpisode(episodeId)
            ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_episode_not_found, emptyList()))
        // A missing series is not an error; its title, year and artwork are simply left out.
        val series = vodRepository.getItem(episode.seriesId)
        val stream = contentResolver.resolvePlayback(episode.sourceId, episode.streamUrl)
            ?: return unresolvable()

        // "Series · S01E02 Episode title", dropping whichever parts are missing.
        var title = String.format(
            Locale.ROOT,
            "S%02dE%02d",
            episode.season.coerceAtLeast(0),
            episode.episode.coerceAtLeast(0),
        )
        // Example: season 1, episode 2, title " Pilot " and series "Show" give "Show · S01E02
        // Pilot". Negative numbers print as 00, and %02d widens rather than truncates, so season
        // 100 prints as S100.
        episode.title?.trim()?.takeIf { it.isNotEmpty() }?.let { title = "$title $it" }
        // The series prefix is added last so that it ends up first in the title.
        series?.title?.trim()?.takeIf { it.isNotEmpty() }?.let { title = "$it · $title" }

        return Resolution.Ready(
            request = PlaybackRequest(
                url = stream.url,
                title = title,
                subtitle = series?.year?.toString(),
                artworkUrl = episode.thumbnailUrl ?: series?.backdropUrl ?: series?.posterUrl,
                isLive = false,
                contentKey = WatchProgress.keyFor(ProgressType.EPISODE, episode.id),
                progressType = ProgressType.EPISODE,
                itemId = episode.id,
                userAgent = stream.userAgent,
                referrer = stream.referrer,
                persistedUrl = stream.persistentUrl ?: stream.url,
            ),
        )
    }

    /** Resolve a Continue Watching key through the stored progress row, falling back to the key itself. */
    private suspend fun resolveProgress(progressKey: String): Resolution {
        // With no active profile id, the lookup falls back to profile 1.
        val profileId = preferences.activeProfileId.first()
        // A key with no stored row is still tried by parsing the key itself.
        val entity = progressDao.get(profileId ?: 1L, progressKey)
            ?: return resolveFromKey(progressKey)
        return when (entity.type) {
            ProgressType.MOVIE -> resolveMovie(entity.itemId)
            ProgressType.EPISODE -> resolveEpisode(entity.itemId)
            ProgressType.LIVE -> resolveLive(entity.itemId)
            // A catch-up row holds a programme id, and its channel has to be found through the
            // programme's EPG id, which resolveFromKey does.
            ProgressType.CATCHUP -> resolveFromKey(progressKey)
        }
    }

    /** Parse a "<TYPE>:<id>" progress key and resolve it directly. */
    private suspend fun resolveFromKey(progressKey: String?): Resolution {
        // A null or blank key becomes "", which has no separator and fails below.
        val key = progressKey?.trim() ?: ""
        val separator = key.indexOf(':')
        // separator > 0 demands a non-empty type part, so ":42" fails. The type matches enum names
        // ignoring case, and the id must be a positive long: "movie:42" parses, while "MOVIE:0"
        // and "MOVIE:x" fail.
        val parsed = if (separator > 0) {
            val typeName = key.substring(0, separator)
            val type = ProgressType.entries.firstOrNull { it.name.equals(typeName, ignoreCase = true) }
            val id = key.substring(separator + 1).toLongOrNull()?.takeIf { it > 0L }
            if (type != null && id != null) type to id else null
        } else {
            null
        }
        // Any key that cannot be parsed ends as the entry-gone failure.
        if (parsed == null) {
            return Resolution.Failure(UiText.Res(R.string.playerui_error_entry_gone, emptyList()))
        }
        val (type, id) = parsed
        return when (type) {
            ProgressType.MOVIE -> resolveMovie(id)
            ProgressType.EPISODE -> resolveEpisode(id)
            ProgressType.LIVE -> resolveLive(id)
            ProgressType.CATCHUP -> {
                // A catch-up key holds the programme id. The channel is looked up by the
                // programme's EPG channel id, and resolveCatchup then repeats the full catch-up
                // checks.
                val program = liveRepository.program(id)
                    ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_program_not_found, emptyList()))
                val channel = liveRepository.channelForEpgId(program.epgChannelId)
                    ?: return Resolution.Failure(UiText.Res(R.string.playerui_error_channel_not_found, emptyList()))
                resolveCatchup(channel.id, program.id)
            }
        }
    }

    private suspend fun resolveRecording(recordingId: String): Resolution {
        // A missing record, one marked not playable and one whose media file is gone all give the
        // same entry-gone failure.
        val recording = recordingStore.get(recordingId)
        if (recording == null || !recording.isPlayable) {
            return Resolution.Failure(UiText.Res(R.string.playerui_error_entry_gone, emptyList()))
        }

        val file = recordingStore.mediaFile(recording)
        if (!file.exists()) {
            return Resolution.Failure(UiText.Res(R.string.playerui_error_entry_gone, emptyList()))
        }
        // Only url, title, subtitle and artwork are set, so every other PlaybackRequest field
        // keeps its default. No channel is passed, so zapping and NOW/NEXT stay off.
        return Resolution.Ready(
            request = PlaybackRequest(
                url = Uri.fromFile(file).toString(),
                title = recording.title,
                subtitle = formatAiring(recording.startedAt),
                artworkUrl = null,
                isLive = false,
            ),
        )
    }

    /** Turn live playback stats on or off; capabilities are loaded once on first enable. */
    fun setStatsEnabled(enabled: Boolean) {
        // The flag is set first, so publishStats and later updates see the new value.
        manager.statsEnabled = enabled
        if (!enabled) {
            // Clearing the flow to null hides any stats still shown from before.
            manager._stats.value = null
            return
        }
        // Publishes once right away when stats are turned on.
        manager.publishStats()
        if (manager.capabilities == null) {
            // Launched in the manager's scope, so the load continues after this ViewModel is
            // cleared; it is skipped when capabilities are already loaded.
            manager.scope.launch { manager.loadCapabilities() }
        }
    }

    /* ------------------------------ Screen actions ------------------------------ */

    /**
     * Opens [args] from the player route. The same args again are a no-op. When the mini player
     * already plays this target, playback is kept and only the screen state is reset; a live
     * channel then reloads its channel row and NOW/NEXT. Anything else is resolved and played.
     */
    fun open(args: PlayerArgs) {
        // Relies on PlayerArgs equality. zap and zapToPrevious set startedArgs first, so an open
        // that repeats their args does nothing.
        if (startedArgs == args) return
        startedArgs = args
        val active = miniPlayerState.activeTarget.value
        val incoming = PlaybackTarget(args.channelId, args.vodId, args.episodeId, args.programId, args.progressKey)
        // Keeping the current playback needs three things: a current request in the manager, an
        // active mini player target, and that target being equal to the incoming args.
        if (manager.state.value.request != null && active != null && active == incoming) {
            // This reset also clears previousChannelId, so zapToPrevious has nothing to return to
            // after this path.
            _screen.value = PlayerScreenState()
            // Only a live channel needs its row reloaded, because zapping, recording and NOW/NEXT
            // read screen.channel. If the channel row is missing, the screen stays empty.
            if (args.channelId != 0L && args.programId == 0L) {
                viewModelScope.launch {
                    val channel = liveRepository.getChannel(args.channelId) ?: return@launch
                    _screen.update { it.copy(channel = channel) }
                    loadEpg()
                }
            }
        } else {
            resolveAndPlay(args)
        }
    }

    /** Marks the full-screen player as showing, which keeps the mini player hidden meanwhile. */
    fun observeSession() {
        // onScreenDisposed sets this back to false.
        pipState._playerVisible.value = true
    }

    /** The full-screen player left composition: the mini player may show again. */
    fun onScreenDisposed() {
        pipState._playerVisible.value = false
    }

    /** Saves the position before the full-screen player is left for the mini player. */
    fun prepareHandoff() {
        manager.saveProgress(false)
    }

    /** Zero or negative sizes, as before the video size is known, keep the previous PiP aspect. */
    fun onVideoSizeChanged(width: Int, height: Int) {
        // A 1920 × 1080 video is stored as Pair(1920, 1080); a 0 × 0 size keeps the last aspect.
        if (width > 0 && height > 0) {
            pipState._aspect.value = Pair(width, height)
        }
    }

    fun enterPictureInPicture() {
        @Suppress("UNCHECKED_CAST")
        val requests = pipState._requests as MutableStateFlow<Int>
        // Incremented rather than set, because a StateFlow emits only when its value changes; each
        // call yields a new number that the collector sees as a new request.
        requests.value = requests.value + 1
    }

    /** Resolves and plays the last args again, after a resolve or playback error. */
    fun retry() {
        // Does nothing when no args were ever opened. Unlike open, it does not skip args equal to
        // startedArgs.
        startedArgs?.let { resolveAndPlay(it) }
    }

    fun clearRecordingNotice() {
        _recordingNotice.value = null
    }

    fun togglePlayPause() = manager.togglePlayPause()

    fun seekBy(deltaMs: Long) = manager.seekBy(deltaMs)

    /** Clamps to the start of the item before seeking. */
    fun seekTo(positionMs: Long) {
        // Only the lower bound is clamped; with a null player this does nothing.
        manager.player?.seekTo(maxOf(0L, positionMs))
    }

    /** Goes back to the channel played before the last zap; the two then swap places. */
    fun zapToPrevious() {
        // Example: while A plays, zapping to B sets previous to A; zapToPrevious then plays A and
        // sets previous to B, so repeated calls toggle between the two.
        val previousId = _screen.value.previousChannelId ?: return
        // Captured before resolveAndPlay resets the screen.
        val currentId = _screen.value.channel?.id
        val args = PlayerArgs(channelId = previousId)
        startedArgs = args
        // Unlike zap, this does not consult zapChannels; the Kids check in resolveLive still
        // applies to the previous channel.
        resolveAndPlay(args)
        _screen.update { it.copy(previousChannelId = currentId) }
    }

    /**
     * Stops the recording of the channel on screen, or starts one of the live stream until the
     * running programme ends plus 5 minutes, else for 3 hours.
     */
    fun toggleRecording() {
        val channel = _screen.value.channel ?: return
        // active maps channel ids to recording ids. If this channel is already recording, that
        // recording is stopped and nothing new starts.
        val recordingId = recordingController.active.value[channel.id]
        if (recordingId != null) {
            recordingController.stop(recordingId)
            return
        }
        val request = manager.state.value.request
        // Only a live request can be recorded; catch-up and VOD return here.
        if (request == null || !request.isLive) return
        val now = System.currentTimeMillis()
        // A NOW entry that has already ended is ignored.
        val nowProgram = _screen.value.nowProgram?.takeIf { it.endMs > now }
        // Example: if NOW ends at 21:00, the recording runs to 21:05 (300,000 ms later). With no
        // NOW programme it runs for 10,800,000 ms, 3 hours, from now.
        val endMs = if (nowProgram != null) nowProgram.endMs + 300_000L else now + 10_800_000L
        // The title is "Programme · Channel" when a programme is known, else the channel name
        // alone.
        val title = if (nowProgram != null) nowProgram.title + " \u00b7 " + channel.name else channel.name
        val context = recordingController.context
        // The intent carries the playing request's resolved URL, user agent and referrer along
        // with the channel, title and end time.
        val intent = Intent(context, RecordingService::class.java)
            .setAction("com.elredex.recording.START")
            .putExtra("channel", channel.id)
            .putExtra("title", title)
            .putExtra("url", request.url)
            .putExtra("ua", request.userAgent)
            .putExtra("referrer", request.referrer)
            .putExtra("end", endMs)
        context.startForegroundService(intent)
        // The notice is set as soon as the service start is requested, without waiting for the
        // service.
        _recordingNotice.value = UiText.Res(R.string.playerui_recording_saved)
    }

    /** Next mode in the FIT -> FILL -> ZOOM cycle after [current]; it is saved and returned. */
    fun cycleAspectMode(current: AspectMode): AspectMode {
        // when covers all three AspectMode values with no else, so adding a mode needs a branch
        // here.
        val next = when (current) {
            AspectMode.FIT -> AspectMode.FILL
            AspectMode.FILL -> AspectMode.ZOOM
            AspectMode.ZOOM -> AspectMode.FIT
        }
        // The new mode is returned at once, while the preference write runs in the background.
        viewModelScope.launch { preferences.updatePlayer { it.copy(aspectMode = next) } }
        return next
    }

    fun setSubtitleStyle(style: SubtitleStyle) {
        viewModelScope.launch { preferences.updatePlayer { it.copy(subtitleStyle = style) } }
    }

    /** Applies the audio delay at once and keeps it as the setting for later items. */
    fun setAudioDelay(delayMs: Int) {
        // Three steps: the running audio processor when a player is built, the visible state, and
        // the stored setting. With no player, only the last two happen.
        manager.built?.audioDelay?.targetDelayMs = delayMs
        manager._state.update { it.copy(audioDelayMs = delayMs) }
        viewModelScope.launch { preferences.updatePlayer { it.copy(audioDelayMs = delayMs) } }
    }

    fun setNightMode(enabled: Boolean) {
        // The compressor follows the same three steps as the audio delay.
        manager.built?.compressor?.enabled = enabled
        manager._state.update { it.copy(nightMode = enabled) }
        viewModelScope.launch { preferences.updatePlayer { it.copy(nightMode = enabled) } }
    }

    /** Shifts subtitles by [delayMs], within ±10 s like the value a new item starts with. */
    fun setSubtitleDelay(delayMs: Long) {
        // Example: 12,000 becomes 10,000 and −15,000 becomes −10,000. Unlike the audio delay, this
        // value is not written to preferences.
        val clamped = delayMs.coerceIn(-10_000L, 10_000L)
        manager.built?.subtitleOffset?.delegate?.set(clamped)
        manager._state.update { it.copy(subtitleDelayMs = clamped) }
    }

    fun setPlaybackSpeed(speed: Float) {
        // Not stored in preferences; the state is updated even when no player exists.
        manager.player?.setPlaybackSpeed(speed)
        manager._state.update { it.copy(playbackSpeed = speed) }
    }

    /** Pins the audio or subtitle track, or the video quality, that [option] names. */
    fun selectTrack(option: TrackOption) {
        // Maps the option's kind to the Media3 track type constant used for the override.
        val type = when (option.kind) {
            TrackKind.AUDIO -> C.TRACK_TYPE_AUDIO
            TrackKind.TEXT -> C.TRACK_TYPE_TEXT
            TrackKind.VIDEO -> C.TRACK_TYPE_VIDEO
        }
        overrideTrack(type, option.groupIndex, option.trackIndex)
        // Choosing a subtitle track also turns subtitles on, in case they were switched off.
        if (option.kind == TrackKind.TEXT) manager.setSubtitlesEnabled(true)
    }

    /** Picks the video quality with this label; the label of the automatic choice clears the pin. */
    fun selectVideoQuality(label: String) {
        @Suppress("UNCHECKED_CAST")
        val option = (manager.state.value.videoQualities as List<VideoQualityOption>).firstOrNull { it.label == label }
        // Any label not in the list, including the automatic choice's label, removes the video
        // override and marks the quality as automatic.
        if (option == null) {
            // Without a built player nothing changes, not even qualityAuto.
            val built = manager.built ?: return
            built.trackSelector.setParameters(built.trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_VIDEO))
            manager._state.update { it.copy(qualityAuto = true) }
            return
        }
        overrideTrack(C.TRACK_TYPE_VIDEO, option.groupIndex, option.trackIndex)
        manager._state.update { it.copy(qualityAuto = false) }
    }

    private fun overrideTrack(type: Int, groupIndex: Int, trackIndex: Int) {
        val built = manager.built ?: return
        // groupIndex indexes the player's current track groups at call time; an index past the end
        // does nothing.
        val group = built.player.currentTracks.groups.getOrNull(groupIndex) ?: return
        // setTrackTypeDisabled(type, false) re-enables a type that was switched off, and
        // setOverrideForType replaces any earlier override of the same type.
        built.trackSelector.setParameters(
            built.trackSelector.buildUponParameters()
                .setTrackTypeDisabled(type, false)
                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackIndex)),
        )
    }

    fun disableSubtitles() = manager.setSubtitlesEnabled(false)

    /** Adds a subtitle file the user picked; its type is read from the content resolver. */
    fun addSubtitleFile(uri: Uri) {
        // Falls back to SubRip when the content resolver reports no type. The label is the URI's
        // last path segment, and no language is given.
        val mimeType = appContext.contentResolver.getType(uri) ?: MimeTypes.APPLICATION_SUBRIP
        manager.addExternalSubtitle(ExternalSubtitle(uri.toString(), mimeType, null, uri.lastPathSegment))
    }

    /** Ends the player after [minutes], fading nothing; a running timer is replaced. */
    fun startSleepTimer(minutes: Int) {
        // The old timer is cancelled first, so only the new timer's end counts.
        manager.cancelSleepTimer()
        // The multiplication widens minutes to Long: 30 minutes gives 1,800,000 ms.
        val endsAtMs = System.currentTimeMillis() + minutes * 60_000L
        manager.sleepTimer.endsAtMs = endsAtMs
        manager._state.update { it.copy(sleepTimerEndsAtMs = endsAtMs) }
        // Runs in the manager's scope, so it keeps counting after this ViewModel is gone.
        manager.scope.launch {
            delay(minutes * 60_000L)
            // A timer cancelled or replaced meanwhile has another end, so it does nothing here.
            if (manager.sleepTimer.endsAtMs == endsAtMs) manager.finishSleepTimer()
        }
    }

    /** Pauses when the current item ends (not for live streams). */
    fun sleepAtEndOfItem() {
        // Any timed sleep is cancelled before end-of-item mode is set.
        manager.cancelSleepTimer()
        manager.sleepTimer.atEndOfItem = true
        manager._state.update { it.copy(sleepAtEndOfItem = true) }
    }

    fun cancelSleepTimer() = manager.cancelSleepTimer()

    /** Searches OpenSubtitles by [query] in [language]; needs the API key from settings. */
    fun searchSubtitles(query: String, language: String) {
        viewModelScope.launch {
            // Without a stored API key nothing happens: no spinner and no message.
            val apiKey = secureStorage.openSubtitlesConfig().first ?: return@launch
            _subtitleSearch.update { it.copy(isSearching = true, message = null) }
            // A blank query or language is passed as null.
            when (val result = openSubtitles.search(apiKey, query = query.takeIf { it.isNotBlank() }, languages = language.takeIf { it.isNotBlank() })) {
                is AppResult.Success -> _subtitleSearch.update {
                    it.copy(isSearching = false, results = result.data, message = null, hasSearched = true)
                }
                is AppResult.Error -> _subtitleSearch.update {
                    // An error clears earlier results and shows the error's text.
                    it.copy(isSearching = false, results = emptyList(), message = UiText.Raw(result.error.message), hasSearched = true)
                }
            }
        }
    }

    /** Fetches the download link of [result] and adds it to the playing item as a subtitle. */
    fun downloadSubtitle(result: SubtitleResult) {
        viewModelScope.launch {
            val apiKey = secureStorage.openSubtitlesConfig().first ?: return@launch
            // downloadingFileId marks which result is busy until the download link arrives or
            // fails.
            _subtitleSearch.update { it.copy(downloadingFileId = result.fileId) }
            // Logs in only when login details are stored. A failed login gives a null token, and
            // the link is still requested without one.
            val token = secureStorage.openSubtitlesLogin()?.let { (user, password) ->
                openSubtitles.login(apiKey, user, password).getOrNull()
            }
            when (val link = openSubtitles.downloadLink(apiKey, token, result.fileId)) {
                is AppResult.Success -> {
                    // The link is always added as SubRip, with the result's language and its
                    // release as the label.
                    manager.addExternalSubtitle(
                        ExternalSubtitle(link.data.link, MimeTypes.APPLICATION_SUBRIP, result.language, result.release),
                    )
                    _subtitleSearch.update { it.copy(downloadingFileId = null) }
                }
                is AppResult.Error -> _subtitleSearch.update {
                    it.copy(downloadingFileId = null, message = UiText.Raw(link.error.message))
                }
            }
        }
    }

    /**
     * Failure carries a string resource for the error screen. Ready carries the request and, only
     * for live channels, the channel used for zapping, recording and NOW/NEXT.
     */
    sealed interface Resolution {
        data class Failure(val message: UiText.Res) : Resolution
        data class Ready(val request: PlaybackRequest, val channel: Channel? = null) : Resolution
    }

    companion object {
        /**
         * Cap on the alternative streams passed with a live channel.
         */
        private const val MAX_ALTERNATIVES = 5

        /**
         * Shared failure for any resolver whose content-resolver call returns null.
         */
        fun unresolvable(): Resolution.Failure =
            Resolution.Failure(UiText.Res(R.string.playerui_error_unresolvable, emptyList()))
    }
}
