package com.elredex.core.player.download

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import com.elredex.core.player.engine.PlaceholderUrlResolver
import com.elredex.core.player.engine.SwitchableHttpDataSourceFactory
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the downloader of a [DownloadRequest] whose data carries the stream's title, user agent
 * and referrer, so the download is fetched with the same headers as playback. zzc holds the
 * [OfflineDownloadManager], zzb the download executor.
 */
@UnstableApi
class HeaderDownloaderFactory : DownloaderFactory {
    @JvmField
    var zzb: Any? = null
    @JvmField
    var zzc: Any? = null
    constructor(manager: OfflineDownloadManager, executor: ExecutorService) {
        zzc = manager
        zzb = executor
    }
    override fun createDownloader(request: DownloadRequest): Downloader {
        val manager = zzc as OfflineDownloadManager
        var jsonObject: JSONObject? = null
        val payload = request.data.decodeToString()
        var data: DownloadRequestData
        // A payload is read as JSON only if it starts with '{' and holds a "v" key. Otherwise the
        // whole payload is taken as the title. A blank userAgent or referrer becomes null.
        if (payload.trimStart().startsWith("{")) {
            try {
                jsonObject = JSONObject(payload)
            } catch (e: JSONException) {
                jsonObject = null
            }
        }
        if (jsonObject == null || !jsonObject.has("v")) {
            data = DownloadRequestData(payload, null, null)
        } else {
            data = DownloadRequestData(jsonObject.optString("title", ""), if (jsonObject.has("userAgent") && !jsonObject.isNull("userAgent")) jsonObject.getString("userAgent").ifBlank { null } else null, if (jsonObject.has("referrer") && !jsonObject.isNull("referrer")) jsonObject.getString("referrer").ifBlank { null } else null)
        }
        val factory = SwitchableHttpDataSourceFactory(manager.okHttpClient, data.userAgent, data.referrer)
        val factory2 = CacheDataSource.Factory()
        factory2.setCache(manager.cache)
        factory2.setUpstreamDataSourceFactory(ResolvingDataSource.Factory(factory, PlaceholderUrlResolver(manager.contentResolver)))
        val downloadExecutor = zzb as ExecutorService
        val dataSourceFactory = factory2
        val uri: Uri = request.uri
        val downloaderType = Util.inferContentTypeForUriAndMimeType(uri, request.mimeType)
        // Types 0 to 2 use segment downloaders, and type 4 downloads progressively. Any other type
        // throws.
        if (downloaderType == 0 || downloaderType == 1 || downloaderType == 2) {
            // DefaultDownloaderFactory over the same cache data source (so with the same headers)
            // loads the segment downloader module of the type, with the request's time range.
            return DefaultDownloaderFactory(dataSourceFactory, downloadExecutor).createDownloader(request)
        }
        if (downloaderType == 4) {
            val byteRange = request.byteRange
            val builder: MediaItem.Builder = MediaItem.Builder()
            builder.setUri(uri)
            builder.setCustomCacheKey(request.customCacheKey)
            val exoMediaItem: MediaItem = builder.build()
            // With no byte range, the whole resource is downloaded from offset 0 with an unset
            // length.
            return ProgressiveDownloader(exoMediaItem, dataSourceFactory, downloadExecutor, if (byteRange == null) 0L else byteRange.offset, if (byteRange == null) C.LENGTH_UNSET.toLong() else byteRange.length)
        }
        throw IllegalArgumentException("Unsupported type: $downloaderType")
    }
}
