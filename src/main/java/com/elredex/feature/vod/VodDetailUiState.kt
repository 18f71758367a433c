/*
 * Immutable snapshot of a VOD item's detail view: the item, season groups, selected season,
 * next-up episode, keyed progress and downloads, and loading, episode-load and blocked flags.
 */
package com.elredex.feature.vod

import com.elredex.core.model.Episode
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress

data class VodDetailUiState(
    val isLoading: Boolean,
    val item: VodItem?,
    val seasons: List<SeasonGroup>,
    val selectedSeason: Int?,
    val nextUp: Episode?,
    val progress: Map<String, WatchProgress>,
    val downloads: Map<String, OfflineDownload>,
    val episodeLoadState: EpisodeLoadState,
    val isBlocked: Boolean
)
