package com.elredex.feature.vod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.database.entity.asModel
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.model.ContentKind
import com.elredex.core.model.ContentResolver
import com.elredex.core.model.Episode
import com.elredex.core.model.ProgressType
import com.elredex.core.model.WatchProgress
import com.elredex.core.player.download.DownloadTarget
import com.elredex.core.player.download.OfflineDownloadManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backs the VOD detail screen: the item and, for a series, its seasons and the episode to watch
 * next; watch progress and downloads by progress key; whether the active profile is blocked from it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class VodDetailViewModel(
    private val vodRepository: VodRepository,
    private val contentResolver: ContentResolver,
    private val downloadManager: OfflineDownloadManager,
    private val liveRepository: LiveRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val vodId = MutableStateFlow<Long?>(null)
    private val episodeLoadState = MutableStateFlow(EpisodeLoadState.IDLE)

    /** Shows [id]; a series also has its episodes fetched from its source. */
    fun load(id: Long) {
        if (vodId.value == id) return
        episodeLoadState.value = EpisodeLoadState.IDLE
        selectedSeason.value = null
        vodId.value = id
        viewModelScope.launch {
            if (vodRepository.getItem(id)?.kind == ContentKind.SERIES) refreshEpisodes(id)
        }
    }

    private val content = vodId.filterNotNull().flatMapLatest { id ->
        combine(
            vodRepository.vodDao.observeById(id).map { it?.asModel() },
            vodRepository.vodDao.observeEpisodes(id).map { rows -> rows.map { it.asModel() } },
            ::DetailContent,
        )
    }

    /** Progress of the movie, or of every episode of the series, for the active profile. */
    private val progress = combine(content, liveRepository.profileId) { content, profileId -> content to profileId }
        .flatMapLatest { (content, profileId) ->
            val item = content.item
            val keys = when {
                item == null -> emptyList()
                item.kind == ContentKind.SERIES -> content.episodes.map { WatchProgress.keyFor(ProgressType.EPISODE, it.id) }
                else -> listOf(WatchProgress.keyFor(ProgressType.MOVIE, item.id))
            }
            vodRepository.progressDao.observeByKeys(profileId, keys).map { rows -> rows.associate { it.contentKey to it.asModel() } }
        }

    private val downloads = downloadManager.downloads.map { rows -> rows.map { it.asModel() }.associateBy { it.contentKey } }

    private val blocked = combine(content, liveRepository.lockedCategoryIds(), profileRepository.activeProfile, isBlockedFor)

    private val selectedSeason = MutableStateFlow<Int?>(null)

    val uiState: StateFlow<VodDetailUiState> = combine(content, progress, downloads, combine(episodeLoadState, selectedSeason, ::Pair), blocked) { content, progress, downloads, (loadState, season), isBlocked ->
        val seasons = if (content.item?.kind == ContentKind.SERIES) EpisodeMatrix.group(content.episodes) else emptyList()
        val selected = season?.takeIf { s -> seasons.any { it.season == s } } ?: seasons.firstOrNull()?.season
        VodDetailUiState(false, content.item, seasons, selected, nextUp(seasons, progress), progress, downloads, loadState, isBlocked)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        VodDetailUiState(true, null, emptyList(), null, null, emptyMap(), emptyMap(), EpisodeLoadState.IDLE, false),
    )

    /**
     * The episode last watched while unfinished, the one after it once finished, or the first
     * episode when none was watched.
     */
    private fun nextUp(seasons: List<SeasonGroup>, progress: Map<String, WatchProgress>): Episode? {
        val episodes = seasons.flatMap { it.episodes }
        val last = episodes.withIndex()
            .mapNotNull { (index, episode) -> progress[WatchProgress.keyFor(ProgressType.EPISODE, episode.id)]?.let { index to it } }
            .maxByOrNull { it.second.updatedAt }
            ?: return episodes.firstOrNull()
        return if (last.second.completed) episodes.getOrNull(last.first + 1) else episodes[last.first]
    }

    /** Queues the movie on screen for offline viewing, through its resolved stream. */
    fun downloadMovie() {
        val item = uiState.value.item ?: return
        val streamUrl = item.streamUrl ?: return
        viewModelScope.launch {
            val stream = contentResolver.resolvePlayback(item.sourceId, streamUrl) ?: return@launch
            downloadManager.enqueue(
                DownloadTarget(WatchProgress.keyFor(ProgressType.MOVIE, item.id), item.title, stream.url, item.posterUrl, stream.userAgent, stream.referrer),
            )
        }
    }

    /** Shows the episodes of [season]. */
    fun selectSeason(season: Int) {
        selectedSeason.value = season
    }

    /** Queues [episode] for offline viewing through its resolved stream, or removes its download when it has one. */
    fun toggleEpisodeDownload(episode: Episode) {
        val key = WatchProgress.keyFor(ProgressType.EPISODE, episode.id)
        if (key in uiState.value.downloads) {
            downloadManager.remove(key)
            return
        }
        viewModelScope.launch {
            val stream = contentResolver.resolvePlayback(episode.sourceId, episode.streamUrl) ?: return@launch
            downloadManager.enqueue(
                DownloadTarget(key, "S${episode.season} E${episode.episode} · ${episode.title}", stream.url, episode.thumbnailUrl, stream.userAgent, stream.referrer),
            )
        }
    }

    /** Fetches the episodes of the series on screen again after a failed load. */
    fun retryEpisodes() {
        val id = vodId.value ?: return
        viewModelScope.launch { refreshEpisodes(id) }
    }

    /** Fetches the episodes of [seriesId] from its source; a failure shows as FAILED. */
    suspend fun refreshEpisodes(seriesId: Long) {
        episodeLoadState.value = EpisodeLoadState.LOADING
        episodeLoadState.value = if (contentResolver.loadEpisodes(seriesId)) EpisodeLoadState.IDLE else EpisodeLoadState.FAILED
    }
}
