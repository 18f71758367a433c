package com.elredex.core.data.sync

import com.elredex.core.common.safeNetworkCall
import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import com.elredex.core.model.SourceType
import com.elredex.core.network.mediabrowser.MediaBrowserFlavor
import com.elredex.core.network.mediabrowser.MediaBrowserSession
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.plex.PlexServer
import com.elredex.core.network.xtream.XtreamCredentials
import com.elredex.core.network.xtream.XtreamUrls
import com.elredex.core.common.StableIds

/**
 * Resolves credentials from secure storage and produces the per-flavor API sessions
 * for MediaBrowser (Emby/Jellyfin), Plex and Xtream sources.
 */
class SourceSessions(
    private val secureStorage: SecureStorage,
    private val mediaBrowserClient: MediaBrowserClient,
) {
    /**
     * Returns a valid MediaBrowserSession for an Emby/Jellyfin source, authenticating with
     * username/password if no token is stored yet (or when [refresh] forces re-auth).
     */
    suspend fun mediaBrowser(config: SourceConfig, refresh: Boolean): AppResult<MediaBrowserSession> {
        val full = secureStorage.fullSource(config)
        val flavor = if (full.type == SourceType.EMBY) MediaBrowserFlavor.EMBY else MediaBrowserFlavor.JELLYFIN
        val existing = secureStorage.credentials(full.id) ?: SourceCredentials()
        val accessToken = existing.accessToken
        val userId = existing.userId

        // The cached session is reused only when both token and userId are stored; if either is
        // missing, or refresh is set, it logs in again.
        if (!refresh && accessToken != null && userId != null) {
            return AppResult.Success(
                MediaBrowserSession(flavor, full.url.trimEnd('/'), userId, accessToken, deviceId(full)),
            )
        }
        // Without a username, an error is returned before any network call.
        val username = full.username ?: return AppResult.Error(AppError.Validation("credentials_missing"))
        val baseUrl = full.url
        // A missing password is sent as an empty string, so accounts without a password can still
        // log in.
        val password = existing.password.orEmpty()
        val device = deviceId(full)
        val result = safeNetworkCall(mediaBrowserClient.ioDispatcher) {
            mediaBrowserClient.authenticateMediaBrowser(
                baseUrl = baseUrl,
                username = username,
                password = password,
                flavor = flavor,
                deviceId = device,
            )
        }
        if (result is AppResult.Success) {
            // Only a successful login is written back, and copy keeps the stored password for the
            // next re-auth. A failed call leaves the old credentials untouched.
            secureStorage.setCredentials(
                full.id,
                existing.copy(accessToken = result.data.accessToken, userId = result.data.userId),
            )
        }
        return result
    }

    /** Returns a Plex session built from stored credentials, or null if the credentials or accessToken are missing. */
    suspend fun plex(config: SourceConfig): PlexServer? {
        val full = secureStorage.fullSource(config)
        val creds = secureStorage.credentials(full.id) ?: return null
        val token = creds.accessToken ?: return null
        // If no userId is stored, the device id is used instead.
        return PlexServer(full.url.trimEnd('/'), token, creds.userId ?: deviceId(full))
    }

    /** Returns Xtream credentials built from stored credentials, or null if the password/username is missing. */
    suspend fun xtream(config: SourceConfig): XtreamCredentials? {
        val full = secureStorage.fullSource(config)
        val creds = secureStorage.credentials(full.id) ?: return null
        val password = creds.password ?: return null
        val username = full.username ?: return null
        return XtreamCredentials(
            baseUrl = XtreamUrls.normalizeBaseUrl(full.url),
            username = username,
            password = password,
        )
    }
}

/**
 * The client id this app shows a server for [config]: "elredex-" and, in base 36, the stable hash
 * of "device", the source id and its URL, so every source gets its own id that survives restarts.
 */
internal fun deviceId(config: SourceConfig): String =
    "elredex-" + StableIds.of(arrayOf<Any?>("device", config.id, config.url)).toString(36)
