package com.elredex.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.database.dao.WatchHistoryDao
import com.elredex.core.database.repository.CategoryRepository
import com.elredex.core.database.repository.ChannelRepository
import com.elredex.core.database.repository.EpgRepository
import com.elredex.core.database.repository.FavoriteRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.model.Channel
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.ProgressType
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Backs the home screen: items in progress, favorites, movies, series, recommendations
 * and the programs on air now, with hidden categories left out.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val favoriteRepository: FavoriteRepository,
    private val watchHistoryDao: WatchHistoryDao,
    private val channelRepository: ChannelRepository,
    private val vodRepository: VodRepository,
    private val epgRepository: EpgRepository,
    private val categoryRepository: CategoryRepository
) : ViewModel() {

    /** Every home row; [recommendations] is filled in by [recommendationsFor]. */
    data class Media(
        val progress: List<WatchProgress>,
        val favorites: List<Channel>,
        val movies: List<VodItem>,
        val series: List<VodItem>,
        val recommendations: List<VodItem>
    )

    /**
     * Collected by both media and events, so hiding a category refreshes both.
     */
    private val hiddenCategoryIds = categoryRepository.observeHiddenCategoryIds()

    /**
     * Recomputes recommendations on each emission of any of the five sources, with one repository
     * lookup per item in progress. Eagerly starts at construction; until the first emission every
     * row is empty.
     */
    val media: StateFlow<Media> = combine(
        watchHistoryDao.observeContinueWatching(),
        favoriteRepository.observeAll(),
        vodRepository.observeMovies(),
        vodRepository.observeSeries()
    ) { progress, favorites, movies, series ->
        Media(progress, favorites, movies, series, emptyList())
    }.combine(hiddenCategoryIds) { media, hidden ->
        media to hidden
    }.map { (media, hidden) ->
        recommendationsFor(media, hidden)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        Media(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
    )

    /** Programs on air now; those of hidden categories are left out. */
    val events: StateFlow<List<ChannelProgram>> = combine(
        epgRepository.observeNowPlaying(),
        hiddenCategoryIds
    ) { programs, hidden ->
        if (hidden.isEmpty()) {
            programs
        } else {
            programs.filter { it.channel.categoryId !in hidden }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Fills [Media.recommendations] with movies and series from the categories of the items
     * in progress, skipping hidden categories.
     */
    suspend fun recommendationsFor(
        media: Media,
        hiddenCategoryIds: Set<Long>
    ): Media {
        val watchedCategoryIds = ArrayList<Long>()
        for (progress in media.progress) {
            // Items whose media is not found, or has no category, add nothing.
            val categoryId = categoryOf(progress) ?: continue
            watchedCategoryIds.add(categoryId)
        }
        val recommendations = (media.movies + media.series).filter { item ->
            val categoryId = item.categoryId
            // Items without a category are never recommended, and a hidden category drops an item
            // even if it was watched. Example: progress in categories 3 and 5, hidden {5}: only
            // category 3 items remain.
            categoryId != null && categoryId in watchedCategoryIds && categoryId !in hiddenCategoryIds
        }
        return Media(media.progress, media.favorites, media.movies, media.series, recommendations)
    }

    /**
     * Exhaustive over ProgressType, so a new type needs its own branch here.
     */
    private suspend fun categoryOf(progress: WatchProgress): Long? = when (progress.type) {
        ProgressType.MOVIE -> vodRepository.get(progress.mediaId)?.categoryId
        // An episode counts under its series' category.
        ProgressType.EPISODE -> vodRepository.getSeriesOfEpisode(progress.mediaId)?.categoryId
        // For these types mediaId is looked up as a channel id.
        ProgressType.LIVE, ProgressType.CATCHUP -> channelRepository.get(progress.mediaId)?.categoryId
    }
}
