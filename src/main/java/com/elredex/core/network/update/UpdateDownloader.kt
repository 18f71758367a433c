/*
 * VerifiedFile pairs a downloaded file with its SHA-256 string.
 */
package com.elredex.core.network.update

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.toAppError
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpStatusException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.cancellation.CancellationException

class UpdateDownloader(private val okHttpClient: OkHttpClient) {
    data class VerifiedFile(
        val file: File,
        val sha256: String,
    )

    /**
     * Runs downloadVerified on the IO dispatcher and reduces a success to its file; an error
     * result is returned unchanged.
     */
    suspend fun download(
        release: AvailableRelease,
        url: String,
        target: File,
        onProgress: (Long) -> Unit,
    ): AppResult<File> {
        val result = withContext(Dispatchers.IO) {
            downloadVerified(okHttpClient, release, url, target, onProgress)
        }
        return when (result) {
            is AppResult.Success -> AppResult.Success(result.data.file)
            is AppResult.Error -> result
        }
    }
}

/**
 * Downloads [url], an asset of [release], to [target] and checks it against the SHA-256 that the
 * release publishes beside it (asset `<name>.sha256`, first word hex). [onProgress] gets the bytes
 * read so far. The file lands in [target] only when the digest matches; a release without a
 * checksum, or a mismatch, is [AppError.Validation] and leaves nothing behind.
 */
fun downloadVerified(
    client: OkHttpClient,
    release: AvailableRelease,
    url: String,
    target: File,
    onProgress: (Long) -> Unit,
): AppResult<UpdateDownloader.VerifiedFile> {
    val partial = File(target.path + ".part")
    return try {
        val asset = release.assets.firstOrNull { it.url == url }
        val checksumAsset = asset?.let { release.asset(it.name + ".sha256") }
            ?: throw AppErrorException(AppError.Validation("checksum_missing"))
        val expected = get(client, checksumAsset.url).use { it.body!!.string() }
            .trim().substringBefore(' ').substringBefore('\t').lowercase()
        val digest = MessageDigest.getInstance("SHA-256")
        get(client, url).use { response ->
            response.body!!.byteStream().use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var total = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        digest.update(buffer, 0, read)
                        output.write(buffer, 0, read)
                        total += read
                        onProgress(total)
                    }
                }
            }
        }
        val actual = digest.digest().joinToString("") { "%02x".format(it) }
        if (actual != expected) throw AppErrorException(AppError.Validation("checksum_mismatch"))
        target.delete()
        if (!partial.renameTo(target)) throw java.io.IOException("rename failed")
        AppResult.Success(UpdateDownloader.VerifiedFile(target, actual))
    } catch (e: CancellationException) {
        partial.delete()
        throw e
    } catch (e: Exception) {
        partial.delete()
        AppResult.Error(e.toAppError())
    }
}

private fun get(client: OkHttpClient, url: String): Response {
    val response = client.newCall(Request.Builder().url(url).build()).execute()
    if (!response.isSuccessful) {
        response.close()
        throw HttpStatusException(response.code)
    }
    return response
}
