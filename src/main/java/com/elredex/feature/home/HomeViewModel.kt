package com.elredex.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.time.Clock
import com.elredex.core.data.recommendation.Recommender
import com.elredex.core.database.entity.asModel
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.model.Channel
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.ContentKind
import com.elredex.core.model.ProgressType
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Backs the home screen: items in progress, favorites, movies, series, recommendations
 * and the programs on air now, with hidden categories left out.
 */
@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class HomeViewModel @Inject constructor(
    val liveRepository: LiveRepository,
    val vodRepository: VodRepository,
    sourceRepository: SourceRepository,
    private val profileRepository: com.elredex.core.data.profile.ProfileRepository,
    categories: com.elredex.core.data.profile.HiddenCategories,
    val activeSourceRepository: com.elredex.core.data.source.ActiveSourceRepository,
    val syncRepository: com.elredex.core.data.sync.SourceSyncRepository,
) : ViewModel() {

    /** Every home row; [recommendations] is filled in by [recommendationsFor]. */
    data class Media(
        val progress: List<WatchProgress>,
        val favorites: List<Channel>,
        val movies: List<VodItem>,
        val series: List<VodItem>,
        val recommendations: List<VodItem>
    )

    /** Pilote le basculement de profil. */
    val profileSwitch = com.elredex.core.data.profile.ProfileSwitchController(
        repository = profileRepository,
        scope = viewModelScope,
    )

    /** État de synchronisation de la source active. */
    val syncStatus: StateFlow<com.elredex.core.data.sync.SyncStatus> =
        syncRepository.status

    // --- Flux du profil courant, purgés des catégories masquées ---
    private val clock = Clock.System
    /**
     * Only one instant is emitted per collection, so "now" is read again only when this flow is
     * collected anew, such as after a retry or after the shared state stops and restarts.
     * Programs on air now; those of hidden categories are left out.
     */
    val events: Flow<List<ChannelProgram>> = (flow { emit(clock.nowMs()) }
        .transformLatest(HomeViewModelSpecialFlatMapLatest1(this, 0)) as Flow<List<ChannelProgram>>)
        .combine(categories.ids) { programs, hidden ->
        if (hidden.isEmpty()) {
            programs
        } else {
            programs.filter { it.channel.categoryId !in hidden }
        }
    }
    /**
     * combine emits only once all four sources have emitted. The mapLatest below performs a
     * suspending lookup per progress entry and cancels any pass still running when new data or new
     * hidden ids arrive.
     */
    val media: Flow<Media> = combine(
        profileRepository.activeProfile.transformLatest(HomeViewModelSpecialFlatMapLatest1(this, 1)) as Flow<List<WatchProgress>>,
        liveRepository.favorites(),
        vodRepository.recentlyAdded(ContentKind.MOVIE),
        vodRepository.recentlyAdded(ContentKind.SERIES),
    ) { progress, favorites, movies, series ->
        Media(
            movies = movies,
            series = series,
            progress = progress,
            favorites = favorites,
            recommendations = emptyList(),
        )
    }.combine(categories.ids) { media, ids -> media to ids }
        .mapLatest { buildMedia(this, it) }

    /** The rows of [m]'s media less the items in its hidden categories, with recommendations. */
    private suspend fun buildMedia(model: HomeViewModel,
        m: Pair<HomeViewModel.Media, Set<Long>>) = HomeViewModel.Media(
        progress = HomeProfileFilter.progress(m.first.progress, m.second, model::categoryOf),
        favorites = if (m.second.isEmpty()) m.first.favorites else m.first.favorites.filter { it.categoryId !in m.second },
        movies = HomeProfileFilter.vod(m.first.movies, m.second),
        series = HomeProfileFilter.vod(m.first.series, m.second),
        recommendations = model.recommendationsFor(m.first, m.second))

    /**
     * Null means the item, episode, series, channel or program could not be found. Since null is
     * never among the hidden ids, such progress entries stay visible.
     */
    private suspend fun categoryOf(progress: WatchProgress): Long? = when (progress.type) {
        ProgressType.MOVIE -> vodRepository.getItem(progress.itemId)?.categoryId
        ProgressType.EPISODE ->
            vodRepository.getEpisode(progress.itemId)?.let { episode ->
                vodRepository.getItem(episode.seriesId)?.categoryId
            }
        ProgressType.LIVE -> liveRepository.getChannel(progress.itemId)?.categoryId
        ProgressType.CATCHUP ->
            liveRepository.program(progress.itemId)?.let { program ->
                liveRepository.channelForEpgId(program.epgChannelId)?.categoryId
            }
    }

    private val _retryTrigger = MutableStateFlow(0)

    /** Rebuilds the home pipeline after an error. */
    fun retry() {
        _retryTrigger.value += 1
    }

    /** Syncs the source with [id]; progress shows in [syncStatus]. */
    fun syncSource(id: Long) {
        viewModelScope.launch(block = HomeViewModelSyncSource1(this, id, 0))
    }

    /** Makes the source with [id] the active one; a non-positive id clears the choice. */
    fun selectSource(id: Long) {
        viewModelScope.launch {
            val selected = if (id > 0L) id else null
            activeSourceRepository.cached = selected
            activeSourceRepository.prefs.setActiveSourceId(selected)
        }
    }

    /**
     * Every new value of _retryTrigger makes flatMapLatest drop the running pipeline and rebuild
     * it, which also re-reads the clock. Upstream stays active for 5 s after the last subscriber
     * leaves. Until the first emission, the default HomeUiState() reports loading = true.
     */
    val uiState: StateFlow<HomeUiState> = (_retryTrigger
        .transformLatest(HomeViewModelSpecialFlatMapLatest3(0, sourceRepository, this)) as Flow<HomeUiState>)
        .onStart(emitInitialHomeState)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            HomeUiState(),
        )

    /**
     * Contenus dont le genre ou la catégorie recoupe ceux des éléments déjà commencés.
     */
    suspend fun recommendationsFor(media: Media, hiddenIds: Set<Long>): List<VodItem> {
        // --- 1. Profil de genres de l'utilisateur ---
        val watched = buildList {
            // Several episodes of one series add the same series more than once. The distinctBy
            // below keeps one copy, so each series counts once in the affinities.
            for (progress in media.progress) {
                when (progress.type) {
                    ProgressType.MOVIE -> vodRepository.getItem(progress.itemId)?.let(::add)
                    ProgressType.EPISODE -> {
                        val episode = vodRepository.getEpisode(progress.itemId)
                        if (episode != null) {
                            vodRepository.getItem(episode.seriesId)?.let(::add)
                        }
                    }
                    else -> Unit
                }
            }
        }.distinctBy { it.id }
        // If nothing watched resolves to a movie or series, there is no profile to score against.
        if (watched.isEmpty()) return emptyList()
        // Les 3 catégories les plus présentes parmi les éléments regardés
        val topCategories = watched
            .mapNotNull { it.categoryId }
            .groupingBy { it }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .take(3)
            .map { it.key }
        val candidates = buildList {
            for (categoryId in topCategories) {
                // first() takes one snapshot of each category. The result does not update later.
                addAll(vodRepository.vodDao.observeByCategory(categoryId).first().map { it.asModel() })
            }
        }
        // --- 2. Candidats : catégories les plus vues + rangées visibles ---
        val pool = candidates + media.movies + media.series
        // --- 3. Affinité de genre + catégorie, par décompte ---
        val genreAffinity = HashMap<String, Int>()
        val categoryAffinity = HashMap<Long, Int>()
        for (movie in watched) {
            Recommender.genresOf(movie).forEach { genreAffinity.merge(it, 1, Int::plus) }
            // Each watched item adds 1 per genre and 1 for its category. Two watched items in
            // category 7 give categoryAffinity[7] = 2.
            movie.categoryId?.let { categoryAffinity.merge(it, 1, Int::plus) }
        }
        val watchedIds = watched.mapTo(HashSet()) { it.id }
        // Sort order is total score, then genre score, then category score, then ascending id, so
        // ties come out in the same order every time. At most 20 items are returned, and fewer
        // than 3 give an empty list.
        return pool
            .asSequence()
            .distinctBy { it.id }
            .filter { it.id !in watchedIds && it.categoryId !in hiddenIds }
            .map { movie ->
                val genreScore = Recommender.genresOf(movie).sumOf { genreAffinity[it] ?: 0 }
                // Example: a candidate with genres scoring 2 and 1 and a category worth 2 gets
                // total 5. Items with total 0 are dropped.
                val categoryScore = movie.categoryId?.let(categoryAffinity::get) ?: 0
                Triple(movie, genreScore, categoryScore)
            }
            .filter { (_, genreScore, categoryScore) -> genreScore + categoryScore > 0 }
            .sortedWith(
                compareByDescending<Triple<VodItem, Int, Int>> { it.second + it.third }
                    .thenByDescending { it.second }
                    .thenByDescending { it.third }
                    .thenBy { it.first.id },
            )
            .take(20)
            .map { it.first }
            .toList()
            .takeIf { it.size >= 3 }
            .orEmpty()
    }
}
