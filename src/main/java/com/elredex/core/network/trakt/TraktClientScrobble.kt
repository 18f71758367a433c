/*
 * Turns a movie, episode or show-plus-episode reference into a scrobble request, sends it to the
 * TraktApi scrobble call for the chosen action, and copies the response's id, action and progress
 * into a TraktScrobbleResult.
 */
package com.elredex.core.network.trakt

import com.elredex.core.network.http.bodyOrThrow
import kotlin.ranges.coerceIn

/**
 * Scrobble a movie or an episode to Trakt. [progressPercent] is clamped to 0..100.
 */
suspend fun TraktApi.scrobble(
    progressPercent: Double,
    media: TraktMedia,
    clientId: String,
    accessToken: String,
    action: TraktScrobbleAction,
): TraktScrobbleResult {
    // Out-of-range input is pinned to the nearest bound, so 120.0 becomes 100.0 and -5.0 becomes
    // 0.0.
    val boundedProgress = progressPercent.coerceIn(0.0, 100.0)
    // A ShowEpisode names its episode by the show's ids plus season and number, not by episode
    // ids.
    val request = when (media) {
        is TraktMedia.Movie -> TraktScrobbleRequest(
            movie = TraktIdsWrapper(ids = media.ids),
            progress = boundedProgress,
        )
        is TraktMedia.Episode -> TraktScrobbleRequest(
            episode = TraktEpisodeRef(ids = media.ids),
            progress = boundedProgress,
        )
        is TraktMedia.ShowEpisode -> TraktScrobbleRequest(
            show = TraktIdsWrapper(ids = media.ids),
            episode = TraktEpisodeRef(season = media.season, number = media.number),
            progress = boundedProgress,
        )
    }
    val response = scrobble(
        clientId,
        "Bearer $accessToken",
        action.path,
        request,
    ).bodyOrThrow()
    return TraktScrobbleResult(
        id = response.id,
        action = response.action,
        progress = response.progress,
    )
}
