package com.elredex.feature.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.database.entity.asModel
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.player.download.OfflineDownloadManager
import com.elredex.core.player.recording.RecordingController
import com.elredex.core.player.recording.RecordingStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backs the Downloads screen: offline downloads and recordings, combined with the ids of the
 * hidden categories.
 */
class DownloadsViewModel(
    val downloadManager: OfflineDownloadManager,
    val recordingStore: RecordingStore,
    val recordingController: RecordingController,
    val vodRepository: VodRepository,
    hiddenCategories: HiddenCategories,
) : ViewModel() {

    /**
     * mapLatest cancels a filtering pass still waiting on repository lookups when any source emits
     * again. Until the first pass finishes, the state is empty with loading set to true.
     * WhileSubscribed(5_000) keeps the sources collected for five seconds after the last
     * subscriber leaves.
     */
    val uiState: StateFlow<DownloadsUiState> = combine(
        downloadManager.downloads,
        recordingStore.recordings,
        hiddenCategories.ids,
    ) { jobs, recordings, hidden -> Triple(jobs, recordings, hidden) }.mapLatest { (jobs, recordings, hidden) ->
        // Leave out anything whose catalog category is hidden.
        // Content keys read "<TYPE>:<id>", e.g. "MOVIE:42". Recordings are of live channels,
        // which have no catalog category, so they all stay.
        DownloadsUiState(
            false,
            jobs.map { it.asModel() }.filter { categoryOf(it.contentKey.substringAfter(':').toLongOrNull() ?: 0L, it.contentKey.substringBefore(':').lowercase()) !in hidden },
            recordings,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DownloadsUiState(true, emptyList(), emptyList()))

    /**
     * Starts the library refresh once, at creation. It runs in viewModelScope, so it is cancelled
     * when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            recordingStore.reload()
        }
    }

    /**
     * Catalog category of a payload: a movie's own category; for an episode, the category of
     * its series. Null for any other type.
     */
    suspend fun categoryOf(contentId: Long, contentType: String?): Long? = when (contentType) {
        "movie" -> vodRepository.getItem(contentId)?.categoryId
        "episode" -> vodRepository.getEpisode(contentId)?.let { episode ->
            vodRepository.getItem(episode.seriesId)?.categoryId
        }
        else -> null
    }
}
