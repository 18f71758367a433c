package com.elredex.core.player.download

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import com.elredex.core.database.dao.DownloadDao
import com.elredex.core.database.entity.DownloadEntity
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.DownloadState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import org.json.JSONObject

@Singleton
@OptIn(UnstableApi::class)
class OfflineDownloadManager @Inject constructor(
    @param:ApplicationContext val context: Context,
    val okHttpClient: OkHttpClient,
    private val downloadDao: DownloadDao,
    private val scope: CoroutineScope,
    val contentResolver: ContentResolver,
) {
    /**
     * The cache and the download index share this one database provider.
     */
    private val databaseProvider by lazy {
        StandaloneDatabaseProvider(context.applicationContext)
    }

    val cache: SimpleCache by lazy {
        // getExternalFilesDir returns null when external storage is unavailable, so the cache
        // falls back to internal storage.
        val offlineDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "offline")
        // NoOpCacheEvictor never evicts on its own. Downloaded data leaves the cache only when its
        // download is removed.
        SimpleCache(offlineDir, NoOpCacheEvictor(), databaseProvider)
    }

    val downloadManager: DownloadManager by lazy {
        val upstreamFactory = OkHttpDataSource.Factory(okHttpClient)
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)

        DownloadManager(
            context,
            DefaultDownloadIndex(databaseProvider),
            HeaderDownloaderFactory(this@OfflineDownloadManager, Executors.newFixedThreadPool(2)),
        ).apply {
            maxParallelDownloads = 2
            // Downloads run only while a network connection is present.
            requirements = Requirements(Requirements.NETWORK)
            addListener(StateMirror())
            // This coroutine reads downloadManager, so it waits for this lazy initializer to
            // finish before removing anything.
            sanitizeLegacyDownloads()
        }
    }

    val downloads: Flow<List<DownloadEntity>> = downloadDao.observeAll()

    suspend fun completedUriFor(contentId: String): String? =
        downloadDao.findByContent(contentId, DownloadState.COMPLETED)?.uri

    /**
     * Stores the row first, since the state mirror only updates existing rows, then adds the
     * request. The request's data carries the title and the stream's headers, which
     * [HeaderDownloaderFactory] reads back. The manager starts paused; adding resumes it, as the
     * download service does when it starts.
     */
    suspend fun enqueue(target: DownloadTarget) {
        downloadDao.upsert(DownloadEntity(target.contentKey, target.contentKey, target.title, target.posterUrl, target.url, DownloadState.QUEUED, 0L, C.LENGTH_UNSET.toLong(), System.currentTimeMillis()))
        val data = JSONObject().put("v", 1).put("title", target.title).put("userAgent", target.userAgent).put("referrer", target.referrer)
        val request = DownloadRequest.Builder(target.contentKey, Uri.parse(target.url)).setData(data.toString().toByteArray()).build()
        downloadManager.addDownload(request)
        downloadManager.resumeDownloads()
    }

    /** Removes the download and its data; the row goes when the manager reports the removal. */
    fun remove(contentKey: String) = downloadManager.removeDownload(contentKey)

    /** Start-up step: the one-time clean-up of legacy downloads. */
    fun converge() = sanitizeLegacyDownloads()

    private val legacyChecked = AtomicBoolean(false)

    // Runs once: completed legacy downloads whose stored URL differs from its
    // sanitized form are removed and their content is rebound.
    fun sanitizeLegacyDownloads() {
        // compareAndSet lets only the first caller launch the scan, even if several threads call
        // this.
        if (!legacyChecked.compareAndSet(false, true)) return
        scope.launch(Dispatchers.IO) {
            for (entity in downloadDao.findLegacyCompleted()) {
                val sanitized = sanitizeMediaUrl(entity.uri)
                // Entries whose URL is already sanitized are kept.
                if (sanitized == entity.uri) continue
                downloadManager.removeDownload(entity.id)
                contentResolver.rebind(entity.contentKey)
            }
        }
    }

    /** Completed downloads, the ones a stored URL with credentials can still belong to. */
    private suspend fun DownloadDao.findLegacyCompleted(): List<DownloadEntity> =
        observeAll().first().filter { it.state == DownloadState.COMPLETED }

    /** The stored URL without credential query params. */
    private fun sanitizeMediaUrl(url: String): String = SourceUrls.stripCredentialParams(url)

    /**
     * Playback resolves a content's URL afresh through [ContentResolver.resolveUrl] once its
     * download row is gone, so no binding is kept to renew here.
     */
    private fun ContentResolver.rebind(contentKey: String) = Unit

    /** Keeps the mirror's writes in the order the manager reports the changes. */
    private val mirrorLock = Mutex()

    private inner class StateMirror : DownloadManager.Listener {
        override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
            val id = download.request.id
            val state = when (download.state) {
                Download.STATE_COMPLETED -> DownloadState.COMPLETED
                Download.STATE_FAILED -> DownloadState.FAILED
                Download.STATE_DOWNLOADING -> DownloadState.DOWNLOADING
                Download.STATE_STOPPED -> DownloadState.PAUSED
                Download.STATE_REMOVING -> DownloadState.REMOVING
                else -> DownloadState.QUEUED
            }
            // Progress is read on the listener thread before launching. contentLength is
            // C.LENGTH_UNSET (-1) while the size is unknown.
            val downloaded = download.bytesDownloaded
            val total = download.contentLength
            // Writes are queued on the lock in event order, so a late DOWNLOADING update can't
            // overwrite COMPLETED.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                mirrorLock.withLock { downloadDao.updateProgress(id, state, downloaded, total) }
            }
        }

        override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
            val id = download.request.id
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                mirrorLock.withLock { downloadDao.delete(id) }
            }
        }
    }
}
