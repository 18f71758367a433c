package com.elredex.core.network.update

import com.elredex.core.common.AppResult
import com.elredex.core.common.toAppError
import com.elredex.core.network.http.HttpStatusException
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the latest release from the release feed at [feedUrl] (a GitHub-style
 * `releases/latest` JSON). The address is passed in; an empty one fails the check.
 */
class UpdateChecker(
    private val client: OkHttpClient,
    private val json: Json,
    private val feedUrl: String = "",
) {
    /** The latest release, its version without a leading `v`; blocking, so run it off the main thread. */
    operator fun invoke(): AppResult<AvailableRelease> = try {
        val request = Request.Builder().url(feedUrl).header("Accept", "application/vnd.github+json").build()
        val release = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusException(response.code)
            json.decodeFromString(GhRelease.serializer(), response.body!!.string())
        }
        AppResult.Success(
            AvailableRelease(
                version = release.tag.trim().removePrefix("v"),
                tag = release.tag,
                name = release.name ?: release.tag,
                notes = release.body.orEmpty(),
                htmlUrl = release.htmlUrl,
                assets = release.assets.mapTo(ArrayList()) { ReleaseAsset(it.name, it.url, it.size) },
            ),
        )
    } catch (e: Exception) {
        AppResult.Error(e.toAppError())
    }
}
