package com.elredex.core.data.sync

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.common.toAppError
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.core.network.mediabrowser.MediaBrowserClient
import com.elredex.core.network.mediabrowser.MediaBrowserFlavor
import com.elredex.core.network.plex.PlexClient
import com.elredex.core.network.plex.PlexServer
import com.elredex.core.network.stremio.StremioClient
import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.network.xtream.XtreamCredentials
import com.elredex.core.network.xtream.XtreamUrls
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tests a source's connection before it is saved: an M3U address must answer with something that
 * looks like a playlist; the other kinds log in or read their catalogue through their clients.
 */
class ConnectionTester(
    private val xtream: XtreamClient,
    private val plex: PlexClient,
    private val mediaBrowser: MediaBrowserClient,
    private val stremio: StremioClient,
    private val httpStreams: HttpStreams,
) {
    /**
     * Tests [config] with [secret], the password (Plex: the access token) typed for it. A missing
     * user name or secret where the kind needs one is a validation error before any network call.
     */
    suspend fun test(config: SourceConfig, secret: String?): AppResult<ConnectionTestInfo> {
        val url = config.url.trim()
        return when (config.type) {
            SourceType.M3U -> withContext(Dispatchers.IO) {
                try {
                    probePlaylist(url)
                } catch (e: IOException) {
                    AppResult.Error(e.toAppError())
                }
            }
            SourceType.XTREAM -> {
                val username = config.username ?: return missing()
                val password = secret ?: return missing()
                when (val info = xtream.accountInfo(XtreamCredentials(XtreamUrls.normalizeBaseUrl(url), username, password))) {
                    is AppResult.Success -> AppResult.Success(ConnectionTestInfo.XtreamConnected(info.data.status))
                    is AppResult.Error -> info
                }
            }
            SourceType.PLEX -> {
                val token = secret ?: return AppResult.Error(AppError.Validation("credentials_missing"))
                when (val libraries = plex.libraries(PlexServer(url.trimEnd('/'), token, deviceId(config)))) {
                    is AppResult.Success -> AppResult.Success(ConnectionTestInfo.PlexLibraries(libraries.data.size))
                    is AppResult.Error -> libraries
                }
            }
            SourceType.JELLYFIN, SourceType.EMBY -> {
                val username = config.username ?: return missing()
                val flavor = if (config.type == SourceType.EMBY) MediaBrowserFlavor.EMBY else MediaBrowserFlavor.JELLYFIN
                when (val login = safeNetworkCall(mediaBrowser.ioDispatcher) {
                    mediaBrowser.authenticateMediaBrowser(url, username, secret.orEmpty(), flavor, deviceId(config))
                }) {
                    is AppResult.Success -> AppResult.Success(ConnectionTestInfo.LoginSucceeded)
                    is AppResult.Error -> login
                }
            }
            SourceType.STREMIO -> when (val manifest = stremio.manifest(url)) {
                is AppResult.Success -> AppResult.Success(ConnectionTestInfo.StremioAddon(manifest.data.name, manifest.data.catalogs.size))
                is AppResult.Error -> manifest
            }
        }
    }

    private fun missing(): AppResult<ConnectionTestInfo> = AppResult.Error(AppError.Validation("credentials_missing"))

    /**
     * Reads the first 2 KiB of [url] (blocking): a playlist marker or gzip data passes, a web page,
     * a JSON reply or a failed status does not.
     */
    fun probePlaylist(url: String): AppResult<ConnectionTestInfo> {
        // An unparsable URL makes the builder throw `IllegalArgumentException`, which is
        // reported as a validation error before any network call.
        val request = try {
            okhttp3.Request.Builder()
                .url(url)
                .header("Range", "bytes=0-2047")
                .build()
        } catch (e: IllegalArgumentException) {
            return com.elredex.core.common.AppResult.Error(com.elredex.core.common.AppError.Validation("invalid_address"))
        }
        val client = httpStreams.client
        // `use` closes the response on every path, including the early error return for
        // non-success status codes.
        return client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                return@use com.elredex.core.common.AppResult.Error(com.elredex.core.network.http.HttpStatusException(response.code).toAppError())
            }
            val head = ByteArray(2048)
            var length = 0
            response.body.byteStream().use { stream ->
                while (length < 2048) {
                    // A single `read` may return fewer bytes than asked, so the loop keeps
                    // filling `head` until 2048 bytes or end of stream.
                    val read = stream.read(head, length, 2048 - length)
                    if (read < 0) break
                    length += read
                }
            }
            // gzip magic bytes 1f 8b
            val gzipped = length >= 2 && head[0] == 0x1f.toByte() && head[1] == 0x8b.toByte()
            // ISO_8859_1 maps each byte to exactly one char, so any byte sequence decodes
            // and ASCII markers are found at their byte positions.
            val text = String(head, 0, length, Charsets.ISO_8859_1)
            // `&&` binds tighter than `||`. The address is rejected when the head is
            // neither gzip nor contains an `#EXTM3U` or `#EXTINF` marker, or when
            // `looksLikeNonPlaylist` flags it regardless of markers.
            if (!gzipped && !text.contains("#EXTM3U", ignoreCase = true) && !text.contains("#EXTINF", ignoreCase = true) ||
                com.elredex.core.data.sync.PlaylistPlausibility.looksLikeNonPlaylist(length, response.header("Content-Type"), head)
            ) {
                com.elredex.core.common.AppResult.Error(com.elredex.core.common.AppError.Validation("not_a_playlist"))
            } else {
                com.elredex.core.common.AppResult.Success(com.elredex.core.data.sync.ConnectionTestInfo.AddressAccepted)
            }
        }
    }
}
