package com.elredex.feature.vod

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.model.ContentKind
import com.elredex.core.model.Episode
import com.elredex.core.model.VodItem

/**
 * The detail body's lazy list: a hero item, an info item and, for a series that is not blocked,
 * the episode section.
 *
 * Episode section: loading placeholders or an error while no season is known yet, otherwise an
 * optional refresh / error item, the season tabs and the selected season's episode rows (each its
 * own lazy item), or an empty note when loading ended without seasons.
 */
internal class VodDetailListContent(
    private val state: VodDetailUiState,
    private val onAction: (DetailAction) -> Unit,
    private val onEpisodeClick: (Episode) -> Unit,
    private val onSeasonSelect: (Int) -> Unit,
    private val onRetry: () -> Unit,
    private val item: VodItem,
    private val spacing: C0reSpacing,
    private val requester: FocusRequester,
    private val onSecondary: (DetailAction) -> Unit,
    private val onTertiary: (() -> Unit)?,
) : (LazyListScope) -> Unit {
    override fun invoke(request: LazyListScope) {
        // The hero and info items are always emitted first, even when no item is loaded or the
        // title is blocked.
        request.item(contentType = "hero", key = "hero") { VodDetailHeroBlock(item) }
        request.item(contentType = "info", key = "info") {
            VodDetailInfoBlock(
                spacing = spacing,
                item = item,
                state = state,
                onAction = onAction,
                requester = requester,
                onSecondary = onSecondary,
                onTertiary = onTertiary,
            )
        }

        // With no loaded item the list ends after the hero and info items.
        val detail = state.item ?: return
        // Only a series that is not blocked gets the episode section.
        if (detail.kind != ContentKind.SERIES || state.isBlocked) return
        when {
            // Placeholders or the error replace the whole section only while no season is known.
            // Once seasons exist they stay visible and the load state shows as an extra item above
            // the tabs.
            state.episodeLoadState == EpisodeLoadState.LOADING && state.seasons.isEmpty() ->
                request.items(count = 4, key = { "episodes-loading-$it" }, contentType = { "episodes-loading" }) {
                    EpisodesLoadingPlaceholder()
                }
            state.episodeLoadState == EpisodeLoadState.FAILED && state.seasons.isEmpty() ->
                request.item(key = "episodes-error") { VodDetailErrorPanel(onRetry = onRetry) }
            // Any other load state with no seasons means loading ended without any.
            state.seasons.isEmpty() -> request.item(key = "episodes-empty") { NoEpisodesPlaceholder() }
            else -> {
                if (state.episodeLoadState == EpisodeLoadState.LOADING) {
                    request.item(key = "episodes-refresh") { EpisodesLoadingPlaceholder() }
                }
                if (state.episodeLoadState == EpisodeLoadState.FAILED) {
                    // This shares its key with the standalone error item, but the branches are
                    // exclusive, so only one is emitted per pass.
                    request.item(key = "episodes-error") { VodDetailErrorPanel(onRetry = onRetry) }
                }
                request.item(contentType = "seasons", key = "seasons") {
                VodSeasonTabs(
                    seasons = state.seasons,
                    selected = state.selectedSeason,
                    onSelect = onSeasonSelect,
                )
                }
                // If the selected number matches no season, the first season is shown. For
                // example, selectedSeason 3 with seasons 1 and 2 shows season 1's episodes.
                val episodes = state.seasons.firstOrNull { it.season == state.selectedSeason }?.episodes
                    ?: state.seasons.firstOrNull()?.episodes
                    ?: emptyList()
                request.items(
                    count = episodes.size,
                    key = { "episode-${episodes[it].id}" },
                    contentType = { "episode" },
                ) { index ->
                    val rowEpisode = episodes[index]
                    EpisodeRow(
                        rowEpisode,
                        state.episodeProgress[rowEpisode.id],
                        state.episodeDownloads[rowEpisode.id],
                        state.watchedEpisodeIds.contains(rowEpisode.id),
                        { onEpisodeClick(rowEpisode) },
                        { onAction(DetailAction.RemoveEpisodeDownload(rowEpisode)) },
                    )
                }
            }
        }
    }
}
