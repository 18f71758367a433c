/*
 * Owns one ExoPlayer, built on the first play and reused for every later item, and drives it from
 * the stored player settings and the incoming playback requests. play snapshots the settings,
 * picks a resume position, sets up the audio effects and track selection, and resolves MIME type,
 * offline URI and artwork before loading the item. It then starts a one-second ticker that
 * publishes position and stats, feeds the stall watchdog and saves progress. A stall or error
 * leads to failover, which walks the request's alternatives in order and ends in giveUp, which
 * writes an error message to the state. The request held in _state is shared by saveProgress,
 * track, failover and the live check given to the load-error policy, and every control returns
 * early until play has built the player.
 */
package com.elredex.core.player.engine

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSessionService
import com.elredex.core.common.time.Clock
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.ChannelLayout
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.DecoderMode
import com.elredex.core.model.FrameRateMode
import com.elredex.core.model.PlaybackAction
import com.elredex.core.model.PlaybackEvent
import com.elredex.core.model.PlaybackTracker
import com.elredex.core.model.PlayerSettings
import com.elredex.core.model.ProgressType
import com.elredex.core.model.ResolvedStream
import com.elredex.core.player.download.OfflineDownloadManager
import com.elredex.core.player.network.MulticastLockHolder
import com.elredex.core.player.reconnect.ReconnectBackoff
import com.elredex.core.player.reconnect.SmartReconnectLoadErrorPolicy
import com.elredex.core.player.stats.DeviceCapabilities
import com.elredex.core.player.stats.DeviceCapabilitiesProvider
import com.elredex.core.player.stats.HdrClassifier
import com.elredex.core.player.stats.HdrFormat
import com.elredex.core.player.stats.PlaybackStats
import com.elredex.core.player.stats.StatsCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Besitzt den ExoPlayer über Wiedergaben hinweg und übersetzt die [PlayerSettings]
 * in Player-/Track-Parameter.
 */
class ElreDexManager(
    private val factory: PlayerFactory,
    private val preferences: UserPreferencesRepository,
    private val progressDao: WatchProgressDao,
    internal val playbackTracker: PlaybackTracker,
    private val contentResolver: ContentResolver,
    private val typeProbe: StreamTypeProbe,
    private val multicastLock: MulticastLockHolder,
    private val downloads: OfflineDownloadManager,
    private val capabilitiesProvider: DeviceCapabilitiesProvider,
    context: CoroutineContext,
) {
    /**
     * A SupervisorJob lets one failed child, such as a progress write or a tracker call, fail
     * without cancelling the ticker or other jobs in this scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + context)
    internal val backoff = ReconnectBackoff(3)

    /** Die aktuell geltenden Einstellungen. */
    internal var settings: PlayerSettings = PlayerSettings()
    /**
     * Null until the first play; stop leaves it set, so the next play reuses the same player,
     * selector and effects.
     */
    internal var built: PlayerFactory.Built? = null

    /** Geräte-Fähigkeiten für die Statistik-Anzeige. */
    var capabilities: DeviceCapabilities? = null

    /** Reads the device capabilities for the stats overlay. */
    suspend fun loadCapabilities() {
        // publishStats reads this; until it is loaded, the overlay shows an empty display-HDR set
        // and no Dolby Vision decoder.
        capabilities = capabilitiesProvider.get()
    }

    /**
     * The StatsCollector gets a lambda that reads this property, so it sees the current value each
     * time it calls the lambda.
     */
    var statsEnabled = false

    /**
     * FrameCounterListener writes this and watchForStall reads it on the ticker; while it is null,
     * the watchdog gets -1 instead of a frame count.
     */
    @Volatile
    var videoCounters: DecoderCounters? = null

    /** Merkt sich die Decoder-Zähler des Video-Renderers. */
    private val frameCounterListener = FrameCounterListener(this)

    private val statsCollector = StatsCollector { statsEnabled }

    /**
     * publishStats replaces the value on every ticker second.
     */
    internal val _stats = MutableStateFlow<PlaybackStats?>(null)
    /** Live-Wiedergabe-Statistiken für das Stats-Overlay. */
    val stats: StateFlow<PlaybackStats?> = _stats.asStateFlow()

    /* ------------------------------ Failover ------------------------------ */

    /** Index der nächsten noch nicht probierten Quellen-Alternative. */
    internal var nextAlternative = 0

    /**
     * Cancellation is rethrown so a cancelled reconnectJob also stops the failover loop; any other
     * failure becomes null, and failover moves on to the next alternative.
     */
    suspend fun resolveAlternative(alternative: StreamAlternative): ResolvedStream? = try {
        contentResolver.resolvePlayback(alternative.sourceId, alternative.url)
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (_: Exception) {
        null
    }

    /** Wechselt reihum zur nächsten Quellen-Alternative – unabhängig von der Fehlerart. */
    suspend fun failover(error: PlaybackException?) {
        // The cursor advances before the alternative is resolved, so an alternative that fails to
        // resolve is used up and never tried again until play resets the cursor. Example: with
        // three alternatives, the first throws and the second resolves, which leaves
        // nextAlternative at 2 and records index 2 of 3. Only the first success is applied; a
        // later failover call goes on from there.
        val player = built ?: return
        val request = _state.value.request ?: return
        val alternatives = request.alternatives
        while (nextAlternative < alternatives.size) {
            val alt = alternatives[nextAlternative++]
            val resolved = resolveAlternative(alt) ?: continue
            val next = applyStream(request, resolved, alternatives)
            finishFailover(player, next, resolveMimeType(next))
            return
        }
        // With no alternatives left, a player error is mapped to a readable message, and a stall
        // (null error) gets the fixed no-data message.
        if (error != null) {
            giveUp(error)
        } else {
            giveUp("Wiedergabe hängt – keine Daten vom Stream")
        }
    }

    /**
     * Clears mimeType so it is resolved again for the new URL, and clears offlineUri so the
     * replacement plays from the network. Keeps the artwork that was already resolved.
     * persistedUrl prefers the resolver's persistent URL.
     */
    private fun applyStream(
        request: PlaybackRequest,
        resolved: ResolvedStream,
        alternatives: List<StreamAlternative>,
    ): PlaybackRequest {
        val next = request.copy(
            url = resolved.url,
            userAgent = resolved.userAgent,
            referrer = resolved.referrer,
            mimeType = null,
            persistedUrl = resolved.persistentUrl ?: resolved.url,
            offlineUri = null,
            resolvedArtworkUrl = request.resolvedArtworkUrl,
        )
        // Resets the retry count and the old error, and marks a failover as running so the UI can
        // show which alternative is active.
        _state.update {
            it.copy(
                request = next,
                reconnectAttempt = 0,
                errorMessage = null,
                failover = FailoverStatus(
                    index = nextAlternative,
                    total = alternatives.size,
                    inProgress = true,
                ),
            )
        }
        return next
    }

    /**
     * The state gets the request with the MIME type, and the player gets the new headers before
     * the new item is set. C.TIME_UNSET as the start position makes the player use the default
     * position, so a VOD replacement starts from there and not from where the old source stopped.
     */
    private fun finishFailover(player: PlayerFactory.Built, request: PlaybackRequest, mimeType: String?) {
        val withMime = request.copy(mimeType = mimeType)
        _state.update { it.copy(request = withMime) }
        // Header-Einstellungen auf die Ersatz-Quelle übernehmen (gemerkte Voreinstellung
        // gilt nur für die ursprüngliche Quelle).
        player.httpHeaders.let {
            val previous = it.headers
            if (withMime.userAgent != previous.first) it.preferredIndex = 0
            it.headers = withMime.userAgent to withMime.referrer
        }
        multicastLock.update(withMime.url)
        // The collector's format, decoder and counter values are cleared so the overlay does not
        // show the old source's values for the new one.
        statsCollector.videoFormat = null
        statsCollector.audioFormat = null
        statsCollector.videoDecoder = null
        statsCollector.audioDecoder = null
        statsCollector.droppedFrames = 0
        statsCollector.bandwidthBps = 0L
        player.player.setMediaItem(buildMediaItem(withMime), C.TIME_UNSET)
        player.player.prepare()
        player.player.playWhenReady = true
    }

    fun giveUp(error: PlaybackException) {
        // In hardware-only mode, decoder init, query and format errors get their own message and
        // skip the general mapping below.
        if (settings.decoderMode == DecoderMode.HARDWARE_ONLY) {
            when (error.errorCode) {
                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
                PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED,
                PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED,
                PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> {
                    giveUp("Kein Hardware-Decoder für dieses Video verfügbar (Einstellung „Nur Hardware“)")
                    return
                }
            }
        }
        // Outside hardware-only mode, unsupported-format and exceeds-capabilities errors fall to
        // the else branch and show the error code name.
        val message = when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "Keine Verbindung zum Stream"
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                // When the policy extracts a status code, it appears in the message, for example
                // "HTTP 404"; otherwise a generic HTTP text is shown.
                val code = SmartReconnectLoadErrorPolicy.permanentHttpResponseCode(error)
                if (code != null) {
                    "Stream nicht verfügbar (HTTP $code)"
                } else {
                    "Stream nicht verfügbar (HTTP-Fehler)"
                }
            }
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> "Container-Format nicht unterstützt"
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
            PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> "Format wird vom Gerät nicht unterstützt"
            else -> "Wiedergabefehler (${error.errorCodeName})"
        }
        giveUp(message)
    }

    /**
     * Only the state changes and the player is left as it is. Failover index and total are kept
     * and only inProgress is cleared, so the UI can still show how many sources were tried.
     */
    fun giveUp(message: String) {
        _state.update {
            it.copy(reconnectAttempt = 0, errorMessage = message, failover = it.failover?.copy(inProgress = false))
        }
    }

    fun publishStats() {
        val built = this.built ?: return
        val bufferedDurationMs = built.player.totalBufferedDuration
        val caps = capabilities
        val video = statsCollector.videoFormat
        val audio = statsCollector.audioFormat
        // Reduces the codec string to its first codec's base name, for example "dvh1.05.06,ec-3"
        // gives "dvh1.05.06" and then "dvh1", lowercased with the root locale.
        val codecBase = video?.codecs?.substringBefore(',')?.substringBefore('.')?.lowercase(Locale.ROOT)
        val colorTransfer = video?.colorInfo?.colorTransfer
        // Dolby Vision is checked first, so a Dolby Vision stream that also signals PQ transfer
        // reports Dolby Vision and not HDR10.
        val hdrFormat = when {
            video?.sampleMimeType == MimeTypes.VIDEO_DOLBY_VISION ||
                codecBase in HdrClassifier.DOLBY_VISION_CODECS -> HdrFormat.DOLBY_VISION
            colorTransfer == C.COLOR_TRANSFER_ST2084 -> HdrFormat.HDR10
            colorTransfer == C.COLOR_TRANSFER_HLG -> HdrFormat.HLG
            else -> HdrFormat.SDR
        }
        // Media3 formats use -1 for unknown values; coerceAtLeast turns those, and missing
        // formats, into 0 for the overlay.
        _stats.value = PlaybackStats(
            video?.sampleMimeType,
            video?.codecs,
            (video?.width ?: 0).coerceAtLeast(0),
            (video?.height ?: 0).coerceAtLeast(0),
            (video?.frameRate ?: 0f).coerceAtLeast(0f),
            (video?.bitrate ?: 0).coerceAtLeast(0),
            hdrFormat,
            statsCollector.videoDecoder,
            audio?.sampleMimeType,
            (audio?.channelCount ?: 0).coerceAtLeast(0),
            (audio?.sampleRate ?: 0).coerceAtLeast(0),
            (audio?.bitrate ?: 0).coerceAtLeast(0),
            statsCollector.audioDecoder,
            statsCollector.droppedFrames,
            bufferedDurationMs,
            statsCollector.bandwidthBps,
            caps?.displayHdr ?: emptySet(),
            caps?.dolbyVisionDecoder == true,
        )
    }

    /** Beobachtbarer UI-/Wiedergabe-Zustand ([PlayerUiState]). */
    internal val _state = MutableStateFlow(PlayerUiState())
    val state: StateFlow<PlayerUiState> = _state.asStateFlow()

    /** Aktueller Player für die Anzeige (`null` bis zum ersten [play]). */
    private val _currentPlayer = MutableStateFlow<Player?>(null)
    /**
     * Set once, when play builds the player.
     */
    val currentPlayer: StateFlow<Player?> = _currentPlayer.asStateFlow()

    val player: ExoPlayer? get() = built?.player

    /**
     * Keeps the sessions of [service] on the current player, the one the PiP controls drive
     * through the playback session; runs until the caller's scope is cancelled.
     */
    suspend fun startPipController(service: MediaSessionService) {
        // StateFlow collection never completes, and null emissions before the first play are
        // skipped. The identity check reassigns only the sessions that are not already on this
        // player.
        currentPlayer.collect { player ->
            if (player != null) service.sessions.forEach { if (it.player !== player) it.player = player }
        }
    }

    /**
     * cancelSleepTimer and finishSleepTimer clear its end time and end-of-item flag together with
     * the matching state fields.
     */
    internal val sleepTimer = SleepTimer()
    private var sleepJob: Job? = null
    private var tickerJob: Job? = null
    /** Lautstärke vor einem Sleep-Fade-out – wird beim Beenden des Sleep-Timers wiederhergestellt. */
    private var volumeBeforeFade: Float? = null

    /** Player events: state, recovery from errors, tracks, video size and audio session. */
    private val listener = PlayerListener(this)

    /**
     * A default config that play replaces with a fresh watchdog for each item, so attempt counts
     * never carry over between items.
     */
    private var watchdog = StallWatchdog(Clock.System::nowMs, StallWatchdog.Config())

    /**
     * Holds either a failover or a stall retry; watchForStall starts no new one while it is
     * active, and play and stop cancel it.
     */
    internal var reconnectJob: Job? = null

    /* ------------------------------------ Steuerung ------------------------------------ */

    /** Versetzt die Wiedergabe um [deltaMs] Millisekunden (negativ = zurück). */
    fun seekBy(deltaMs: Long) {
        val player = this.player ?: return
        val duration = player.duration.takeIf { it != C.TIME_UNSET }
        // Example: at 5,000 ms a delta of -10,000 gives -5,000, which is clamped to 0. An unknown
        // duration, as in live streams, leaves the upper bound at Long.MAX_VALUE.
        val target = (player.currentPosition + deltaMs).coerceIn(0L, duration ?: Long.MAX_VALUE)
        player.seekTo(target)
    }

    fun togglePlayPause() {
        val player = this.player ?: return
        // isPlaying is false while the player buffers as well as when it is paused, so in either
        // state the call asks for playback.
        if (player.isPlaying) {
            player.playWhenReady = false
            return
        }
        player.playWhenReady = true
    }

    /**
     * Progress and the STOP event are recorded before the state is reset, because both read the
     * request from _state and the position from the player, and both return early once the request
     * is null.
     */
    fun stop() {
        cancelSleepTimer()
        saveProgress(playerEnded = false)
        track(PlaybackAction.STOP, completed = false)
        reconnectJob?.cancel()
        tickerJob?.cancel()
        player?.stop()
        multicastLock.release()
        _state.value = PlayerUiState()
    }

    fun addExternalSubtitle(subtitle: ExternalSubtitle) {
        val request = _state.value.request ?: return
        val player = built?.player ?: return
        // An item must already be loaded. Passing false keeps the current position while the item
        // is rebuilt with the full subtitle list, and then text tracks are turned on.
        if (player.mediaItemCount == 0) return
        val updated = request.copy(externalSubtitles = request.externalSubtitles + subtitle)
        _state.update { it.copy(request = updated) }
        player.setMediaItem(buildMediaItem(updated), false)
        setSubtitlesEnabled(true)
    }

    fun setSubtitlesEnabled(enabled: Boolean) {
        val built = this.built ?: return
        val trackSelector = built.trackSelector
        val builder = trackSelector.buildUponParameters()
        builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled)
        // Disabling also drops any manual text-track override, so turning subtitles on again falls
        // back to the selector's default choice.
        if (!enabled) {
            builder.clearOverridesOfType(C.TRACK_TYPE_TEXT)
        }
        trackSelector.setParameters(builder.build())
        _state.update { it.copy(subtitlesEnabled = enabled) }
        // The preference is written asynchronously on the scope, while the selector and the state
        // change at once.
        scope.launch { preferences.updatePlayer { it.copy(subtitlesEnabled = enabled) } }
    }

    suspend fun play(request: PlaybackRequest) {
        // Settings are read once per play; later changes take effect from the next play.
        settings = preferences.playerSettings.first()
        val userAgent = request.userAgent
        val referrer = request.referrer
        if (this.built != null) {
            val headers = this.built!!.httpHeaders
            // Gemerkte Header-Variante gilt nur, solange der User-Agent gleich bleibt.
            if (userAgent != headers.headers.first) headers.preferredIndex = 0
            headers.headers = userAgent to referrer
        } else {
            // The load-error policy reads whether the current item is live on every load.
            val built = factory.build(settings, { _state.value.request?.isLive == true }, null, userAgent, referrer)
            built.player.addListener(listener)
            built.player.addAnalyticsListener(statsCollector)
            built.player.addAnalyticsListener(frameCounterListener)
            // Untertitel-Verzögerung auf ±10 s begrenzt übernehmen.
            built.subtitleOffset.delegate.set(_state.value.subtitleDelayMs.coerceIn(-10_000L, 10_000L))
            this.built = built
            _currentPlayer.value = built.player
        }
        // A pending reconnect for the previous item is cancelled. Progress and STOP are recorded
        // while _state still holds the previous request; on the first play there is none, so both
        // return early.
        reconnectJob?.cancel()
        saveProgress(playerEnded = false)
        track(PlaybackAction.STOP, completed = false)

        val built = this.built!!

        val contentKey = request.contentKey
        // A missing active profile falls back to 1. Live items and content without a key start at
        // 0.
        val startPositionMs = if (!request.isLive && contentKey != null) {
            val saved = progressDao.get(preferences.activeProfileId.first() ?: 1L, contentKey)
            // Beendet zählt nicht als Weiterschauen → von vorn.
            saved?.takeIf { !it.completed }?.positionMs ?: 0L
        } else {
            0L
        }

        // Each new request starts with a full list of alternatives and empty stats.
        nextAlternative = 0
        statsCollector.videoFormat = null
        statsCollector.audioFormat = null
        statsCollector.videoDecoder = null
        statsCollector.audioDecoder = null
        statsCollector.droppedFrames = 0
        statsCollector.bandwidthBps = 0L

        built.compressor.enabled = settings.nightMode
        built.loudness.enabled = settings.loudnessNormalization
        built.loudness.apply()
        built.loudness.dialogBoost = settings.dialogBoost
        built.loudness.apply()

        // Downmix nur beim Stereo-Kanallayout.
        built.downmix.enabled = settings.channelLayout == ChannelLayout.STEREO

        // Loudness-Effekt an die aktuelle Audio-Session binden; bei neuer Session
        // den alten Effekt freigeben.
        val loudness = built.loudness
        val sessionId = built.player.audioSessionId
        // && binds tighter than ||, so the effect is bound again when the session changed, or when
        // there is no effect yet and the session id is not 0. Release errors are swallowed so that
        // a broken effect cannot stop playback setup.
        if (sessionId != loudness.sessionId || loudness.effect == null && sessionId != 0) {
            try {
                loudness.effect?.release()
            } catch (_: Throwable) {
            }
            loudness.effect = null
            loudness.sessionId = sessionId
            loudness.apply()
        }

        val trackSelector = built.trackSelector
        val builder = trackSelector.buildUponParameters()
        applyTextAndChannelPreferences(builder, settings)
        trackSelector.setParameters(builder.build())

        // maxReconnectAttempts is raised to at least 1, so a setting of 0 gives 1.
        watchdog = StallWatchdog(
            Clock.System::nowMs,
            StallWatchdog.Config(maxAttempts = settings.maxReconnectAttempts.coerceAtLeast(1)),
        )

        // Any mode other than OFF asks for frame-rate changes only when the switch is seamless.
        built.player.videoChangeFrameRateStrategy = if (settings.frameRateMode == FrameRateMode.OFF) {
            C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF
        } else {
            C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_ONLY_IF_SEAMLESS
        }
        // The speed goes back to normal for each new item.
        built.player.playbackParameters = PlaybackParameters.DEFAULT

        val previous = _state.value
        // The state is rebuilt for the new item, and only the sleep timer carries over. Sleep at
        // the end of the item is dropped for live items, which have no end.
        _state.value = PlayerUiState(
            request = request,
            subtitlesEnabled = settings.subtitlesEnabled,
            audioDelayMs = settings.audioDelayMs,
            nightMode = settings.nightMode,
            sleepTimerEndsAtMs = previous.sleepTimerEndsAtMs,
            sleepAtEndOfItem = previous.sleepAtEndOfItem && !request.isLive,
        )
        // These lookups can suspend, for example on a network probe, so the bare request is
        // published first and the resolved fields are merged in afterwards.
        val mimeType = resolveMimeType(request)
        val offlineUri = offlineUriFor(request)
        val resolvedArt = resolveArtwork(request)
        val resolvedRequest = request.copy(mimeType = mimeType, offlineUri = offlineUri, resolvedArtworkUrl = resolvedArt)
        _state.update { it.copy(request = resolvedRequest) }
        multicastLock.update(resolvedRequest.url)
        // Live items pass C.TIME_UNSET so the player chooses its default position; on-demand items
        // start at the saved position.
        built.player.setMediaItem(
            buildMediaItem(resolvedRequest),
            if (request.isLive) C.TIME_UNSET else startPositionMs,
        )
        built.player.prepare()
        built.player.playWhenReady = true

        tickerJob?.cancel()
        // One ticker per play, with the previous one cancelled above. It ticks every second, and
        // saving progress every tenth tick stores it about every 10 s.
        tickerJob = scope.launch {
            var frame = 0L
            while (true) {
                delay(1000)
                frame++
                _state.update { it.copy(positionMs = built.player.currentPosition, durationMs = built.player.duration) }
                publishStats()
                watchForStall(built, request)
                if (frame >= 10L) {
                    saveProgress(playerEnded = false)
                    frame = 0L
                }
            }
        }
    }

    /** Feeds the stall watchdog; a fired trigger reprepares the player, an exhausted one fails over. */
    private fun watchForStall(built: PlayerFactory.Built, request: PlaybackRequest) {
        val player = built.player
        // A player that is not set to play counts as idle whatever its playback state, so a paused
        // item is never treated as stalled.
        val phase = when {
            !player.playWhenReady -> StallWatchdog.Phase.IDLE
            player.playbackState == Player.STATE_BUFFERING -> StallWatchdog.Phase.BUFFERING
            player.playbackState == Player.STATE_READY -> StallWatchdog.Phase.READY
            else -> StallWatchdog.Phase.IDLE
        }
        // ensureUpdated refreshes the counters before renderedOutputBufferCount is read; without
        // counters, -1 is passed.
        val frames = videoCounters?.run { ensureUpdated(); renderedOutputBufferCount.toLong() } ?: -1L
        val verdict = watchdog.observe(phase, request.isLive, player.currentPosition, frames) ?: return
        // While a retry or failover is running, new verdicts are dropped so recoveries do not
        // stack up.
        if (reconnectJob?.isActive == true) return
        val resumeAt = player.currentPosition
        // An exhausted verdict fails over with no error, so when no alternatives are left the
        // stall message is shown. Otherwise the attempt number goes to the state and the retry
        // resumes from the current position.
        reconnectJob = if (verdict.exhausted) {
            scope.launch { failover(null) }
        } else {
            _state.update { it.copy(reconnectAttempt = verdict.attempt) }
            scope.launch { handleStallRetry(verdict, request.isLive, built, resumeAt) }
        }
    }

    /* ------------------------------- Quellen-Auflösung ------------------------------- */

    suspend fun resolveMimeType(request: PlaybackRequest): String? {
        // Lookup order: the resolver's answer, then a non-blank MIME type from the request, then
        // null for downloaded content, and only then a network probe with the request's headers.
        StreamMimeResolver.resolve(request.url, request.mimeType, request.isLive)?.let { return it }
        request.mimeType?.takeIf { it.isNotBlank() }?.let { return it }
        val offline = request.contentKey?.let { downloads.completedUriFor(it) }
        // Offline vorhandene Inhalte brauchen keine Typ-Erkennung übers Netz.
        if (offline != null) return null
        return typeProbe.probe(request.url, request.userAgent, request.referrer)
    }

    suspend fun offlineUriFor(request: PlaybackRequest): String? {
        if (request.isLive) return null
        val contentKey = request.contentKey ?: return null
        val uri = downloads.completedUriFor(contentKey)
        // Placeholder URIs count as not downloaded, so buildMediaItem falls back to the network
        // URL.
        return uri?.takeIf { !SourceUrls.isPlaceholder(it) }
    }

    suspend fun resolveArtwork(request: PlaybackRequest): String? {
        val artworkUrl = request.artworkUrl
        // Only placeholder URLs are resolved; for any other URL this returns null and
        // buildMediaItem uses artworkUrl directly.
        if (artworkUrl == null || !SourceUrls.isPlaceholder(artworkUrl)) return null
        // Cancellation passes through, and any other failure gives null, which leaves the item
        // showing the original artwork URL.
        return try {
            contentResolver.resolveUrl(artworkUrl)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (_: Exception) {
            null
        }
    }

    /* ----------------------------------- Sleep-Timer ----------------------------------- */

    fun cancelSleepTimer() {
        sleepJob?.cancel()
        sleepJob = null
        sleepTimer.endsAtMs = null
        sleepTimer.atEndOfItem = false
        restoreFadeVolume()
        _state.update { it.copy(sleepTimerEndsAtMs = null, sleepAtEndOfItem = false) }
    }

    /**
     * Unlike cancelSleepTimer, this also pauses playback before the faded volume is restored.
     */
    fun finishSleepTimer() {
        sleepJob?.cancel()
        sleepJob = null
        built?.player?.playWhenReady = false
        restoreFadeVolume()
        sleepTimer.endsAtMs = null
        sleepTimer.atEndOfItem = false
        _state.update { it.copy(sleepTimerEndsAtMs = null, sleepAtEndOfItem = false) }
    }

    fun restoreFadeVolume() {
        // Only acts when a volume was remembered, then forgets it so that a second call does
        // nothing.
        volumeBeforeFade?.let { built?.player?.volume = it }
        volumeBeforeFade = null
    }

    fun setCasting(casting: Boolean) {
        _state.update { it.copy(isCasting = casting) }
    }

    /* ---------------------------------------------------------------------------------- */

    fun saveProgress(playerEnded: Boolean) {
        // Nothing is saved without a content key and progress type, for live items, or when the
        // duration is unknown or 0.
        val player = built?.player ?: return
        val request = _state.value.request ?: return
        val key = request.contentKey ?: return
        val kind = request.progressType ?: return
        if (request.isLive) return
        // Fortschritt nur mit bekannter Dauer speichern.
        val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: return
        // Example: with a duration of 3,600,000 ms, a position of 4,000 ms is skipped as under 5
        // s. When the player has ended, the position becomes 3,600,000 and the entry is marked
        // completed, which play later treats as start from 0.
        val position = if (playerEnded) duration else player.currentPosition
        if (position < 5000L && !playerEnded) return
        val progress = WatchProgressEntity(
            contentKey = key,
            type = kind,
            itemId = request.itemId,
            title = request.title,
            posterUrl = request.artworkUrl,
            streamUrl = request.persistedUrl ?: request.url,
            positionMs = position,
            durationMs = duration,
            updatedAt = System.currentTimeMillis(),
            completed = playerEnded,
            profileId = 1L,
        )
        // The entry is built before the launch, so the write uses the values from this moment;
        // only the profile is read in the launch.
        scope.launch {
            progressDao.upsert(progress.copy(profileId = preferences.activeProfileId.first() ?: 1L))
        }
    }

    /* -------------------------------- Statistik -------------------------------- */

    fun track(action: PlaybackAction, completed: Boolean) {
        val request = _state.value.request ?: return
        val kind = request.progressType ?: return
        // Only movies and episodes are reported.
        if (kind != ProgressType.MOVIE && kind != ProgressType.EPISODE) return
        val player = built?.player ?: return
        val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: return
        // Example: 1,800,000 ms into 3,600,000 ms gives 50.0; completed always reports 100.
        val percent = if (completed) 100.0 else player.currentPosition * 100.0 / duration
        val event = PlaybackEvent(kind, request.itemId, action, percent)
        scope.launch {
            playbackTracker.onPlaybackEvent(event)
        }
    }

    private fun onBuilt() { }

    companion object {
        @JvmStatic
        fun buildMediaItem(request: PlaybackRequest): MediaItem {
            val metadata = MediaMetadata.Builder()
                .setTitle(request.title)
                .setSubtitle(request.subtitle)
                .setArtworkUri((request.resolvedArtworkUrl ?: request.artworkUrl)?.let { Uri.parse(it) })
                .build()
            val subtitles = request.externalSubtitles.map { subtitle ->
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.uri))
                    .setMimeType(subtitle.mimeType)
                    .setLanguage(subtitle.language)
                    .setLabel(subtitle.label)
                    .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                    .build()
            }
            val builder = MediaItem.Builder()
                .setUri(request.offlineUri ?: request.url)
                .setMediaId(request.contentKey ?: request.persistedUrl ?: request.url)
                .setMimeType(request.mimeType)
                .setSubtitleConfigurations(subtitles)
                .setMediaMetadata(metadata)
            // For live items, a maximum speed of 1.02 lets the player speed up slightly to reach
            // its target live offset.
            if (request.isLive) {
                builder.setLiveConfiguration(
                    MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(1.02f).build(),
                )
            }
            return builder.build()
        }
    }
}
