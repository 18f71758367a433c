/*
 * Turns stream addresses into playable URLs. resolve passes ordinary URLs through unchanged. For a
 * placeholder URL it parses the reference, loads the source with its stored secrets, and picks an
 * access token: the stored one, or for Jellyfin/Emby one taken from a media browser session. It
 * then hands off by kind to xtream, m3u or path. Lookup and validation problems are returned as
 * AppResult.Error, and resolveOrNull turns any error into null.
 */
package com.elredex.core.data.sync

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceType
import com.elredex.core.network.xtream.XtreamUrls
import com.elredex.core.network.mediabrowser.MediaBrowserSession
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Loest eine Stream-Adresse in eine abspielbare URL auf: Platzhalter-URLs werden ueber die
 * zugehoerige Quelle aufgeloest, direkte URLs bleiben unveraendert.
 */
class StreamUrlResolver @Inject constructor(
    private val sources: SourceRepository,
    private val secureStorage: SecureStorage,
    private val sessions: SourceSessions,
) {
    suspend fun resolve(streamUrl: String): AppResult<String> {
        if (!SourceUrls.isPlaceholder(streamUrl)) return AppResult.Success(streamUrl)
        val ref = SourceUrls.parse(streamUrl)
            ?: return AppResult.Error(AppError.Validation("Ungültige Quellen-URL"))
        val config = sources.get(ref.sourceId)
            ?.let { secureStorage.fullSource(it) }
            ?: return AppResult.Error(AppError.NotFound("Quelle nicht gefunden"))

        // With no stored credentials the password, userId and token are all null, so xtream and
        // m3u return credentials_missing. Note that m3u takes creds.userId as its user name, while
        // xtream uses config.username.
        val creds = secureStorage.credentials(config.id)
        // Ohne gespeichertes Token holen Jellyfin/Emby-Quellen eines ueber eine Sitzung.
        val token = creds?.accessToken
            ?: if (config.type == SourceType.JELLYFIN || config.type == SourceType.EMBY) {
                (sessions.mediaBrowser(config, false) as? AppResult.Success<MediaBrowserSession>)?.data?.accessToken
            } else {
                null
            }
        // This catch turns the IllegalArgumentException that toHttpUrl throws for a malformed
        // server URL into a validation error.
        return try {
            when (ref.kind) {
                "series", "live", "movie" -> xtream(ref, config, creds?.password)
                "m3u" -> m3u(ref, config, creds?.userId, creds?.password)
                "path" -> path(ref, config, token)
                else -> AppResult.Error(AppError.Validation("Unbekannte Quellen-URL"))
            }
        } catch (_: IllegalArgumentException) {
            AppResult.Error(AppError.Validation("Ungültige Server-URL"))
        }
    }

    /**
     * The error detail is discarded, so callers only learn that resolution failed.
     */
    suspend fun resolveOrNull(streamUrl: String): String? =
        (resolve(streamUrl) as? AppResult.Success<String>)?.data

    /** `c0re://source/<id>/<live|movie|series>/<streamId>[.ext]`: the account's stream URL. */
    private fun xtream(ref: SourceUrls.Ref, config: SourceConfig, password: String?): AppResult<String> {
        val username = config.username
        if (username == null || password == null) return AppResult.Error(AppError.Validation("credentials_missing"))
        // For example, "123.ts" gives dot 3, streamId "123" and ext "ts", while "123" gives dot -1
        // and ext "". Because the test is dot > 0, a leading dot such as ".ts" stays whole as the
        // streamId.
        val dot = ref.rest.lastIndexOf('.')
        val streamId = if (dot > 0) ref.rest.substring(0, dot) else ref.rest
        val ext = if (dot > 0) ref.rest.substring(dot + 1) else ""
        return AppResult.Success(XtreamUrls.streamUrl(config.url, ref.kind, username, password, streamId, ext))
    }

    /**
     * `c0re://source/<id>/m3u/<template>`: a playlist URL whose login was cut out on import; the
     * stored user name and password go back into their marks.
     */
    private fun m3u(ref: SourceUrls.Ref, config: SourceConfig, username: String?, password: String?): AppResult<String> {
        // Every occurrence of each mark is replaced with the raw value, with no URL encoding.
        if (username == null || password == null) return AppResult.Error(AppError.Validation("credentials_missing"))
        return AppResult.Success(
            ref.rest
                .replace("__c0user__", username)
                .replace("__c0pass__", password),
        )
    }

    /**
     * `c0re://source/<id>/path/<path>`: a path under the server's base URL, with the access token
     * as the server expects it (Plex `X-Plex-Token`, Jellyfin/Emby `api_key`).
     */
    private fun path(ref: SourceUrls.Ref, config: SourceConfig, token: String?): AppResult<String> {
        val builder = (config.url.trim().trimEnd('/') + "/" + ref.rest).toHttpUrl().newBuilder()
        if (token != null) {
            // The token is added as an encoded query parameter, alongside any query already in
            // rest.
            builder.addQueryParameter(if (config.type == SourceType.PLEX) "X-Plex-Token" else "api_key", token)
        }
        return AppResult.Success(builder.build().toString())
    }
}
