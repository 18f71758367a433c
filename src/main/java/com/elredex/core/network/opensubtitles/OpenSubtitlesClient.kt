package com.elredex.core.network.opensubtitles

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.bodyOrThrow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * OpenSubtitles client over [OpenSubtitlesApi]: login, search and download links, each sent with
 * the user's own API key. The API address is [baseUrl]; it is built on first use, so an empty
 * address fails the call, not the construction.
 */
class OpenSubtitlesClient(
    client: OkHttpClient,
    json: Json,
    val ioDispatcher: CoroutineDispatcher,
    baseUrl: String = "",
) {
    private val api: OpenSubtitlesApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(OpenSubtitlesApi::class.java)
    }

    /** Logs in and returns the session token that [downloadLink] sends as bearer. */
    suspend fun login(apiKey: String, username: String, password: String): AppResult<String> =
        safeNetworkCall(ioDispatcher) {
            api.login(apiKey, OsLoginRequest(username, password)).bodyOrThrow().token
                ?: throw AppErrorException(AppError.Unauthorized("no token"))
        }

    /**
     * Searches by IMDb id (with or without `tt`), TMDb id or free text, optionally for one
     * episode and in [languages] (comma-separated codes). Each file of each hit is one result;
     * files without an id are left out.
     */
    suspend fun search(
        apiKey: String,
        imdbId: String? = null,
        tmdbId: Long? = null,
        query: String? = null,
        languages: String? = null,
        season: Int? = null,
        episode: Int? = null,
    ): AppResult<List<SubtitleResult>> = safeNetworkCall(ioDispatcher) {
        val params = buildMap {
            imdbId?.let { put("imdb_id", it.removePrefix("tt")) }
            tmdbId?.let { put("tmdb_id", it.toString()) }
            query?.let { put("query", it) }
            languages?.let { put("languages", it) }
            season?.let { put("season_number", it.toString()) }
            episode?.let { put("episode_number", it.toString()) }
        }
        api.search(apiKey, params).bodyOrThrow().data.flatMap { subtitle ->
            val a = subtitle.attributes ?: return@flatMap emptyList()
            a.files.mapNotNull { file ->
                SubtitleResult(
                    fileId = file.fileId ?: return@mapNotNull null,
                    language = a.language.orEmpty(),
                    release = a.release ?: file.fileName.orEmpty(),
                    downloadCount = a.downloadCount ?: 0,
                    hearingImpaired = a.hearingImpaired ?: false,
                    fps = a.fps,
                    fromTrusted = a.fromTrusted ?: false,
                    fileName = file.fileName,
                )
            }
        }
    }

    /** Asks for the download link of [fileId]; [token] from [login] when logged in. */
    suspend fun downloadLink(apiKey: String, token: String?, fileId: Long): AppResult<SubtitleDownload> =
        safeNetworkCall(ioDispatcher) {
            val r = api.download(apiKey, token?.let { "Bearer $it" }, OsDownloadRequest(fileId)).bodyOrThrow()
            SubtitleDownload(
                link = r.link ?: throw AppErrorException(AppError.Parse("link missing")),
                fileName = r.fileName,
                remaining = r.remaining,
                resetTimeUtc = r.resetTimeUtc,
            )
        }
}
