/*
 * Turns local movie and episode playback events into Trakt scrobble calls. Each event goes through
 * one mutex-guarded pipeline: skip a repeat of the last accepted send, load the app credentials,
 * and get a usable access token, refreshing and storing it when it is near expiry. It then maps
 * the local item to Trakt ids through the VOD database and sends the scrobble. Any failure along
 * the way ends the event quietly, and only a successful response updates the repeat-suppression
 * state.
 */
package com.elredex.core.data.trakt

import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.trakt.TraktClient
import com.elredex.core.database.entity.asModel
import com.elredex.core.common.AppResult
import com.elredex.core.database.dao.VodDao
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.model.PlaybackAction
import com.elredex.core.model.PlaybackEvent
import com.elredex.core.model.PlaybackTracker
import com.elredex.core.model.ProgressType
import com.elredex.core.network.trakt.TraktIds
import com.elredex.core.network.trakt.TraktMedia
import com.elredex.core.network.trakt.TraktScrobbleAction
import com.elredex.core.network.trakt.TraktToken
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Listens to local playback events and forwards scrobble events to Trakt.tv.
 * Requires a connected Trakt account (tokens stored in [SecureStorage]).
 *
 * Silent no-op when:
 *  - no Trakt account is linked,
 *  - token refresh fails,
 *  - no resolvable Trakt id is found for the media.
 */
class TraktScrobbler(
    private val secureStorage: SecureStorage,
    private val traktClient: TraktClient,
    private val vodDao: VodDao,
) : PlaybackTracker {

    /**
     * Serializes events so the repeat check, token refresh and lastSent update of one event never
     * interleave with another's.
     */
    private val mutex = Mutex()
    /**
     * Type-and-item key plus action of the last scrobble that succeeded. For example, a second
     * START for MOVIE:42 after a successful one is dropped, while a PAUSE for it still goes
     * through.
     */
    private var lastSent: Pair<String, PlaybackAction>? = null

    override suspend fun onPlaybackEvent(event: PlaybackEvent) {
        // Other progress types have no Trakt mapping and are dropped before the lock is taken.
        if (event.type != ProgressType.MOVIE && event.type != ProgressType.EPISODE) return
        try {
            mutex.withLock {
                val key = "${event.type}:${event.itemId}"
                // Returning from inside withLock still releases the mutex.
                if (lastSent == key to event.action) return
                val creds = secureStorage.traktClient() ?: return
                val (clientId, secret) = creds
                val accessToken = validToken(clientId, secret) ?: return
                val media = resolveMedia(event) ?: return
                val traktAction = when (event.action) {
                    PlaybackAction.START -> TraktScrobbleAction.START
                    PlaybackAction.PAUSE -> TraktScrobbleAction.PAUSE
                    PlaybackAction.STOP -> TraktScrobbleAction.STOP
                }
                val res = traktClient.scrobble(
                    clientId = clientId,
                    accessToken = accessToken,
                    action = traktAction,
                    media = media,
                    progressPercent = event.progressPercent,
                )
                // Only a success is remembered, so a failed send is tried again on the next
                // identical event.
                if (res is com.elredex.core.common.AppResult.Success) {
                    lastSent = key to event.action
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the caller's coroutine is not swallowed along with
            // ordinary errors.
            throw e
        } catch (e: Exception) {
            // Scrobbling failures are ignored.
        }
    }

    /**
     * Builds Trakt identifiers for the event's item from local database rows, or null when none
     * are usable.
     */
    internal suspend fun resolveMedia(event: PlaybackEvent): TraktMedia? = when (event.type) {
        ProgressType.MOVIE -> {
            val movie = vodDao.getById(event.itemId)?.asModel()
            // A blank IMDb id counts as absent, and the movie is usable only if an IMDb or TMDb id
            // remains.
            val ids = TraktIds(
                imdb = movie?.imdbId?.takeIf { it.isNotBlank() },
                tmdb = movie?.tmdbId,
            ).takeIf { it.imdb != null || it.tmdb != null }
            ids?.let { TraktMedia.Movie(it) }
        }
        ProgressType.EPISODE -> {
            val ep = vodDao.getEpisode(event.itemId)?.asModel()
            if (ep != null) {
                val show = vodDao.getById(ep.seriesId)?.asModel()
                val ids = TraktMediaResolver.ids(ep.imdbId, ep.tmdbId)
                // The episode's own ids win. Otherwise the show's ids are used with season and
                // episode numbers, which must both be positive, so an episode with season 0 ends
                // as null.
                when {
                    ids != null -> TraktMedia.Episode(ids)
                    show != null && ep.season > 0 && ep.episode > 0 -> {
                        val showIds = TraktMediaResolver.ids(show.imdbId, show.tmdbId)
                        showIds?.let { TraktMedia.ShowEpisode(it, ep.season, ep.episode) }
                    }
                    else -> null
                }
            } else null
        }
        else -> null
    }

    /** Returns a non-expired access token, refreshing as needed. */
    private suspend fun validToken(clientId: String, clientSecret: String): String? {
        val tokens = secureStorage.traktTokens() ?: return null
        // With expiresAtMs ten minutes ahead, the stored token is returned. With four minutes
        // left, it is refreshed.
        val now = System.currentTimeMillis()
        // Refresh once less than five minutes of validity remain.
        if (now + 5 * 60 * 1000L < tokens.expiresAtMs) return tokens.accessToken
        val credentials = com.elredex.core.network.trakt.TraktAppCredentials(clientId, clientSecret)
        val refreshToken = tokens.refreshToken
        // A blank client id skips the refresh request entirely.
        val res: AppResult<TraktToken> = if (clientId.isBlank()) {
            TraktClient.missingClientId()
        } else {
            safeNetworkCall(traktClient.svg as CoroutineDispatcher) {
                traktClient.refreshAccessToken(refreshToken, credentials)
            }
        }
        // Any non-success result ends with null, so the event is skipped without scrobbling.
        if (res !is com.elredex.core.common.AppResult.Success) return null
        val fresh = res.data
        val newTokens = com.elredex.core.datastore.TraktTokens(
            accessToken = fresh.accessToken,
            refreshToken = fresh.refreshToken,
            expiresAtMs = fresh.expiresAtMs,
        )
        // The new tokens are stored before returning, so later events reuse them instead of
        // refreshing again.
        secureStorage.setTraktTokens(newTokens)
        return fresh.accessToken
    }
}
