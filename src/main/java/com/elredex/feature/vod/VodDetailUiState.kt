package com.elredex.feature.vod

import com.elredex.core.model.Episode
import com.elredex.core.model.VodItem

/**
 * Episode rows look up progress and downloads by WatchProgress.keyFor(ProgressType.EPISODE,
 * episode.id).
 */
data class VodDetailUiState(
    val isLoading: Boolean,
    val item: VodItem?,
    val seasons: List<Any?>,
    val selectedSeason: Int?,
    val nextUp: Episode?,
    val progress: Map<Any?, Any?>,
    val downloads: Map<Any?, Any?>,
    val episodeLoadState: EpisodeLoadState,
    val isBlocked: Boolean
)
