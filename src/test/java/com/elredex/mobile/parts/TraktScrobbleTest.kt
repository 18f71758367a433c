/*
 * Logs in to Trakt through the device-code flow against the local TraktStandIn server. It then
 * sends a movie's playback events through TraktScrobbler and compares them with what the server
 * recorded. The login has to come first, because the scrobbler is built on the same SecureStorage
 * the repository stored its tokens in. One TraktClient, pointed at the server, serves both the
 * repository and the scrobbler.
 */
package com.elredex.mobile.parts

import com.elredex.core.data.trakt.TraktLoginState
import com.elredex.core.data.trakt.TraktRepository
import com.elredex.core.data.trakt.TraktScrobbler
import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.model.ContentKind
import com.elredex.core.model.PlaybackAction
import com.elredex.core.model.PlaybackEvent
import com.elredex.core.model.ProgressType
import com.elredex.core.model.SourceType
import com.elredex.core.network.json.C0reNetworkJson
import com.elredex.core.network.trakt.TraktClient
import com.elredex.stubs.servers.TraktStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TraktScrobbleTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server and
     * stop() closes it afterwards.
     */
    private val server = TraktStandIn().also { it.start() }
    private val http = OkHttpClient()

    @After fun stop() = server.close()

    @Test
    fun loginThenPlaybackStartPauseStopReachTrakt() = runBlocking {
        val secure = secureStorage()
        secure.setTraktClient("standin-client", "standin-secret")
        // The trailing slash is added to the server's base URL.
        val client = TraktClient(http, C0reNetworkJson.default, Dispatchers.IO, server.baseUrl + "/")
        // Device login: the user enters the shown code, the repository stores the tokens.
        val states = mutableListOf<TraktLoginState>()
        TraktRepository(secure, client).login().onEach { state ->
            states += state
            if (state is TraktLoginState.AwaitingUser) {
                // Requesting the verification URL with the user code plays the user's part, so the
                // flow can go on to Connected.
                http.newCall(Request.Builder().url("${state.verificationUrl}?user_code=${state.userCode}").build()).execute().close()
            }
        }.collect()
        assertEquals(TraktLoginState.Connected, states.last())

        val db = database()
        // insert returns the new row's id. The VOD item below uses it as its sourceId.
        val sourceId = db.sourceDao().insert(SourceEntity(name = "Home", type = SourceType.M3U, url = "http://x/list.m3u", createdAt = 1))
        // Id 5 is the item that every playback event below refers to.
        db.vodDao().upsertAll(listOf(VodItemEntity(id = 5, sourceId = sourceId, remoteId = "m5", kind = ContentKind.MOVIE, title = "Film", imdbId = "tt0000005")))
        val scrobbler = TraktScrobbler(secure, client, db.vodDao())
        // Of these four movie events, the server should record three: start at 0.0, pause at 40.0
        // and stop at 95.0. The pause at 41.0 is dropped.
        for ((action, progress) in listOf(PlaybackAction.START to 0.0, PlaybackAction.PAUSE to 40.0, PlaybackAction.PAUSE to 41.0, PlaybackAction.STOP to 95.0)) {
            scrobbler.onPlaybackEvent(PlaybackEvent(ProgressType.MOVIE, 5, action, progress))
        }
        // Live playback is never scrobbled; a repeated pause of the same item is sent once.
        scrobbler.onPlaybackEvent(PlaybackEvent(ProgressType.LIVE, 5, PlaybackAction.START, 0.0))
        // Each entry reads action:progress, in the order the server received them.
        assertEquals(listOf("start:0.0", "pause:40.0", "stop:95.0"), server.scrobbles)
    }
}
