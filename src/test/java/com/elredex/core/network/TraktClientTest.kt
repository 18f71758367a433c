/*
 * Takes TraktClient through device login against a local server, then token refresh and
 * scrobbling. deviceCode gives the codes and the verification URL. Visiting that URL with enter
 * decides what pollDeviceToken returns next. The refreshed access token then sends scrobbles,
 * which the server records in order.
 */
package com.elredex.core.network

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.trakt.TraktAppCredentials
import com.elredex.core.network.trakt.TraktClient
import com.elredex.core.network.trakt.TraktDevicePollResult
import com.elredex.core.network.trakt.TraktIds
import com.elredex.core.network.trakt.TraktMedia
import com.elredex.core.network.trakt.TraktScrobbleAction
import com.elredex.stubs.servers.TraktStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TraktClientTest {
    private val server = TraktStandIn().also { it.start() }
    private val http = OkHttpClient()
    private val client = TraktClient(http, C0reNetworkJson.default, Dispatchers.IO, server.baseUrl + "/")
    private val id = "standin-client"
    private val secret = "standin-secret"

    @After fun stop() = server.close()

    /**
     * The response is closed at once, since only the visit matters to the server.
     */
    private fun enter(url: String) = http.newCall(Request.Builder().url(url).build()).execute().close()

    @Test
    fun deviceLoginPollOutcomesRefreshAndScrobble() = runBlocking {
        val code = client.deviceCode(id)
        assertEquals(1L, code.intervalSec)
        // Before the user code is entered, polling reports Pending.
        assertEquals(TraktDevicePollResult.Pending, client.pollDeviceToken(id, code.deviceCode, secret))
        enter("${code.verificationUrl}?user_code=${code.userCode}")
        val token = (client.pollDeviceToken(id, code.deviceCode, secret) as TraktDevicePollResult.Authorized).token
        assertTrue(token.expiresAtMs > System.currentTimeMillis())
        // A device code yields a token only once, and polling it again gives AlreadyUsed.
        assertEquals(TraktDevicePollResult.AlreadyUsed, client.pollDeviceToken(id, code.deviceCode, secret))
        assertEquals(TraktDevicePollResult.InvalidCode, client.pollDeviceToken(id, "nope", secret))
        val refused = client.deviceCode(id)
        // deny=1 makes the server refuse this code, so polling reports Denied.
        enter("${refused.verificationUrl}?user_code=${refused.userCode}&deny=1")
        assertEquals(TraktDevicePollResult.Denied, client.pollDeviceToken(id, refused.deviceCode, secret))

        val fresh = client.refreshAccessToken(token.refreshToken, TraktAppCredentials(id, secret))
        // Reusing the refresh token is refused. refreshAccessToken throws, so safeNetworkCall is
        // needed to get Unauthorized.
        val stale = safeNetworkCall(Dispatchers.IO) { client.refreshAccessToken(token.refreshToken, TraktAppCredentials(id, secret)) }
        assertTrue((stale as AppResult.Error).error is AppError.Unauthorized)

        val movie = TraktMedia.Movie(TraktIds(imdb = "tt0000001", tmdb = null))
        // Progress of 104.5 is capped at 100.0 before sending, as the server's record shows, and a
        // STOP comes back with the action scrobble.
        val sent = client.scrobble(id, fresh.accessToken, TraktScrobbleAction.STOP, movie, 104.5).getOrNull()!!
        assertEquals("scrobble" to 100.0, sent.action to sent.progress)
        val episode = TraktMedia.ShowEpisode(TraktIds(imdb = "tt0000002", tmdb = null), 1, 2)
        client.scrobble(id, fresh.accessToken, TraktScrobbleAction.START, episode, 3.0)
        // The server keeps each scrobble as action:progress, in arrival order.
        assertEquals(listOf("stop:100.0", "start:3.0"), server.scrobbles)
        // An access token the server does not know is refused as Unauthorized.
        val expired = client.scrobble(id, token.accessToken + "x", TraktScrobbleAction.PAUSE, movie, 50.0)
        assertTrue((expired as AppResult.Error).error is AppError.Unauthorized)
        // A missing client id gives a Validation error.
        assertTrue((TraktClient.missingClientId() as AppResult.Error).error is AppError.Validation)
    }
}
