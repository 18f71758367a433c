/*
 * Turns Player callbacks into updates of manager._state and manager side effects: buffering and
 * ready flags, progress saving and START/PAUSE/STOP tracking, the recovery decision after an
 * error, audio/text/video track lists, video size and rebinding of the loudness effect.
 * manager.reconnectJob holds at most one pending retry or failover. A new error and a READY state
 * both cancel it before anything else happens. Error handling reads manager.built and
 * manager.nextAlternative, and the retry coroutines reuse that same Built player rather than a new
 * session.
 */
package com.elredex.core.player.engine

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import com.elredex.core.model.PlaybackAction
import com.elredex.core.player.quality.VideoTrackInfo
import com.elredex.core.player.reconnect.RecoveryAction
import com.elredex.core.player.reconnect.RecoveryPolicy
import com.elredex.core.player.reconnect.SmartReconnectLoadErrorPolicy.Companion.permanentHttpResponseCode
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PlayerListener(private val manager: ElreDexManager) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        manager._state.update {
            it.copy(isBuffering = state == Player.STATE_BUFFERING)
        }

        // READY means the stream recovered: any pending retry is dropped and the attempt counter
        // returns to 0, so the next error starts its backoff at attempt 1 again.
        if (state == Player.STATE_READY) {
            manager.reconnectJob?.cancel()
            manager._state.update {
                it.copy(
                    reconnectAttempt = 0,
                    errorMessage = null,
                    failover = it.failover?.copy(inProgress = false),
                )
            }
        }

        if (state == Player.STATE_ENDED) {
            manager.saveProgress(playerEnded = true)
            manager.track(PlaybackAction.STOP, completed = true)
            // Sleep-Timer: endet ein VOD, wird der Timer hier abgeschlossen; bei Live nicht.
            if (manager.sleepTimer.atEndOfItem && !manager._state.value.isLive) {
                manager.finishSleepTimer()
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        manager._state.update { it.copy(isPlaying = isPlaying) }
        // Progress is saved whenever playback stops, whether from a pause, buffering or an error,
        // not only at the end of the item.
        if (!isPlaying) {
            manager.saveProgress(playerEnded = false)
        }
        when {
            isPlaying              -> manager.track(PlaybackAction.START, completed = false)
            // A PAUSE is tracked only when playWhenReady is false, so a buffering stall, where
            // isPlaying drops but playWhenReady stays true, is not counted as a pause.
            manager.built?.player?.playWhenReady == false -> manager.track(PlaybackAction.PAUSE, completed = false)
            else                   -> {}
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val current = manager.built ?: return
        val prev = manager._state.value
        val request = prev.request
        val nextAttempt = prev.reconnectAttempt + 1
        val errorCode = error.errorCode
        val httpCode = permanentHttpResponseCode(error)
        val live = prev.isLive
        val maxAttempts = manager.settings.maxReconnectAttempts
        val smartReconnect = manager.settings.smartReconnect
        // For example, with two alternatives and nextAlternative at 2, none are left, so a live
        // error can no longer fail over.
        val hasAlternative = request != null && manager.nextAlternative < request.alternatives.size

        // Ohne Smart-Reconnect wird aufgegeben. Live mit Alternative → Failover; vorübergehende
        // Fehler ohne endgültigen HTTP-Code → Reconnect, solange noch Versuche übrig sind.
        var decision = RecoveryAction.GIVE_UP
        // Failover is set first, and a transient error with attempts left overrides it. Live
        // example: error 2001, no HTTP code, attempt 3 of 3 reconnects at the live edge. Attempt 4
        // falls back to FAILOVER if an alternative exists, otherwise to GIVE_UP.
        if (smartReconnect) {
            if (live && hasAlternative) {
                decision = RecoveryAction.FAILOVER
            }
            if (httpCode == null) {
                // 1002: hinter dem Live-Fenster; 2000..2008: IO-Fehler; 3001/3002: kaputter Container/Manifest.
                val transient = when {
                    errorCode == 1002 -> true
                    errorCode in 2000..2008 && errorCode !in RecoveryPolicy.PERMANENT_IO_CODES -> true
                    // A broken container or manifest is retried only on live. On VOD it counts as
                    // permanent.
                    errorCode == 3001 || errorCode == 3002 -> live
                    else -> false
                }
                if (transient && nextAttempt <= maxAttempts) {
                    // Error 1002 always goes to the live edge, even when the item is not live.
                    // Every other transient VOD error resumes at the last position.
                    decision = if (!live && errorCode != 1002) {
                        RecoveryAction.RECONNECT_RESUME
                    } else {
                        RecoveryAction.RECONNECT_LIVE_EDGE
                    }
                }
            }
        }
        // The old job is cancelled on every path, including GIVE_UP, so an earlier backoff cannot
        // prepare the player after a newer decision.
        manager.reconnectJob?.cancel()

        when (decision) {
            RecoveryAction.RECONNECT_LIVE_EDGE,
            RecoveryAction.RECONNECT_RESUME,
            -> {
                // The position is taken now, because the coroutine only seeks after the backoff
                // delay.
                val resumeAt = current.player.currentPosition
                // The attempt count is stored before the delay, so an error that arrives during
                // the backoff counts on from this attempt.
                manager._state.update { it.copy(reconnectAttempt = nextAttempt) }
                val action = decision
                manager.reconnectJob = manager.scope.launch {
                    handleErrorRetry(manager, nextAttempt, action, current, resumeAt)
                }
            }
            RecoveryAction.FAILOVER -> manager.reconnectJob = manager.scope.launch {
                manager.failover(error)
            }
            RecoveryAction.GIVE_UP -> manager.giveUp(error)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        val audio    = mutableListOf<TrackOption>()
        val subtitle = mutableListOf<TrackOption>()
        val video    = mutableListOf<VideoTrackInfo>()

        // groupIndex and trackIndex are kept with each option so that it points back to its place
        // in Tracks.
        tracks.groups.forEachIndexed { groupIndex, group ->
            val kind = when (group.type) {
                C.TRACK_TYPE_AUDIO -> TrackKind.AUDIO
                C.TRACK_TYPE_TEXT  -> TrackKind.TEXT
                else -> null
            }
            if (kind != null) {
                for (t in 0 until group.length) {
                    val format   = group.getTrackFormat(t)
                    // "und" (undetermined) is treated like a missing language.
                    val rawLang  = format.language?.takeIf { it != "und" }
                    val langName = rawLang?.let {
                        java.util.Locale.forLanguageTag(it).displayLanguage
                            .takeIf { name -> name.isNotBlank() } ?: it
                    }
                    // Roh-Label der Quelle hat Vorrang, sonst Sprachname, sonst "Spur n".
                    val baseName = format.label ?: langName ?: "Spur ${t + 1}"
                    val tech = buildList {
                        if (kind == TrackKind.AUDIO && format.channelCount > 0) {
                            add(
                                when (format.channelCount) {
                                    1 -> "Mono"
                                    2 -> "Stereo"
                                    6 -> "5.1"
                                    8 -> "7.1"
                                    else -> "${format.channelCount}ch"
                                }
                            )
                        }
                        format.sampleMimeType?.let { mime ->
                            add(mime.substringAfter('/').uppercase())
                        }
                    }.joinToString(" · ")
                    val name = if (tech.isEmpty()) baseName else "$baseName ($tech)"

                    val option = TrackOption(
                        kind       = kind,
                        groupIndex = groupIndex,
                        trackIndex = t,
                        name       = name,
                        language   = rawLang,
                        isSelected = group.isTrackSelected(t),
                        isSupported = group.isTrackSupported(t),
                    )
                    when (kind) {
                        TrackKind.AUDIO -> audio.add(option)
                        TrackKind.TEXT  -> subtitle.add(option)
                        else            -> {}
                    }
                }
            } else if (group.type == C.TRACK_TYPE_VIDEO) {
                for (t in 0 until group.length) {
                    val format = group.getTrackFormat(t)
                    // A negative bitrate, meaning unknown, is stored as 0. That makes the label
                    // show the height only.
                    video.add(
                        VideoTrackInfo(
                            /* groupIndex  = */ groupIndex,
                            /* trackIndex  = */ t,
                            /* width       = */ format.width,
                            /* height      = */ format.height,
                            /* bitrate     = */ format.bitrate.coerceAtLeast(0),
                            /* isSupported = */ group.isTrackSupported(t),
                            /* isSelected  = */ group.isTrackSelected(t),
                        )
                    )
                }
            }
        }

        // Gleiche Höhe und Bitrate mehrfach → nur einmal aufnehmen, die gewählte Spur bevorzugt.
        val unique = video
            .filter { it.isSupported && it.height > 0 }
            .sortedWith(compareByDescending<VideoTrackInfo> { it.height }.thenBy { it.bitrate })
            .fold(mutableListOf<VideoTrackInfo>()) { out, track ->
                val existing = out.indexOfFirst { it.height == track.height && it.bitrate == track.bitrate }
                when {
                    existing < 0                       -> out.add(track)
                    // When two tracks match, the selected one replaces its twin, so the current
                    // selection stays visible in the list.
                    track.isSelected && !out[existing].isSelected -> out[existing] = track
                    else                               -> {}
                }
                out
            }
        // Zähle, wie viele Einträge dieselbe Höhe haben
        val resEntry = unique.groupingBy { it.height }.eachCount()

        // The bitrate appears in a label only when a height occurs more than once. For example,
        // two 1080p tracks at 4,500,000 and 8,000,000 become "1080p · 4.5 Mbit/s" and "1080p · 8.0
        // Mbit/s", while a lone 720p is just "720p".
        val qualities = unique.map { track ->
            val key = resEntry[track.height] ?: 0
            VideoQualityOption(
                /* groupIndex  = */ track.groupIndex,
                /* trackIndex  = */ track.trackIndex,
                /* width       = */ track.width,
                /* height      = */ track.height,
                /* bitrate     = */ track.bitrate,
                /* label       = */ if (key > 1) track.height.label(track.bitrate) else track.height.label(0),
                /* isSelected  = */ track.isSelected,
            )
        }

        // All three lists are rebuilt from scratch on every track change. Other state fields are
        // left untouched.
        manager._state.update {
            it.copy(
                audioTracks    = audio,
                textTracks     = subtitle,
                videoQualities = qualities,
            )
        }

    }

    override fun onVideoSizeChanged(size: VideoSize) {
        manager._state.update {
            it.copy(videoWidth = size.width, videoHeight = size.height)
        }
    }

    /** "1080p", or "1080p · 4.5 Mbit/s" when [bitrate] tells two tracks of one height apart. */
    private fun Int.label(bitrate: Int): String =
        if (bitrate > 0) String.format(Locale.ROOT, "%dp · %.1f Mbit/s", this, bitrate / 1_000_000.0) else "${this}p"

    /**
     * The effect is rebound when the session id changes, or when no effect exists yet but a real
     * session id has arrived. The old effect is released first, and a failure there is swallowed
     * by runCatching.
     */
    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        manager.built?.loudness?.let { help ->
            if (audioSessionId != help.sessionId || (help.effect == null && audioSessionId != C.AUDIO_SESSION_ID_UNSET)) {
                help.effect?.runCatching { release() }
                help.effect = null
                help.sessionId = audioSessionId
                help.apply()
            }
        }
    }
}
