/*
 * Builds the VOD detail screen's body. VodDetailContent picks a spinner, a not-found state or
 * DetailBody from the ui state. DetailBody fills a LazyColumn from VodDetailListContent and hands
 * a shared focus requester to InitialFocus. The smaller composables are blocks for the hero, info
 * card, season chips, placeholders and artwork. Actions travel up as DetailAction values, and
 * VodDetailContent diverts PlayMovie to onPlay. The episode properties turn the state's key-based
 * progress and download maps into maps by episode id. The file-level suppression lets these
 * functions reach internal Compose members and make unchecked casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package com.elredex.feature.vod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.ui.layout.ContentScale
import com.elredex.core.common.time.TimeFormat
import com.elredex.core.common.ui.compose
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.core.designsystem.component.ErrorState
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.SkeletonBox
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.model.Episode
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.ProgressType
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress
import com.elredex.feature.livetv.epg.VodHeroHeader
import com.elredex.mobile.R

/** What the detail's rows and buttons ask the screen for. */
sealed interface DetailAction {
    /** Play the movie with this id. */
    data class PlayMovie(val vodId: Long) : DetailAction

    /** Play this episode (the series' play button). */
    data class PlayEpisode(val episode: Episode) : DetailAction

    /** This episode's download icon: download it, or remove its download. */
    data class RemoveEpisodeDownload(val episode: Episode) : DetailAction
}

/**
 * Pairs each episode id, across all seasons in order, with its EPISODE progress key. The
 * properties below look that key up, so an episode without an entry is left out. For example,
 * episodes 11 and 12 with progress only for 12 give episodeProgress = {12 to that progress}.
 */
private fun VodDetailUiState.episodeKeys() = seasons.flatMap { it.episodes }.map { it.id to WatchProgress.keyFor(ProgressType.EPISODE, it.id) }

/** The progress of each episode, by episode id. */
internal val VodDetailUiState.episodeProgress: Map<Long, WatchProgress>
    get() = episodeKeys().mapNotNull { (id, key) -> progress[key]?.let { id to it } }.toMap()

/** The download of each episode, by episode id. */
internal val VodDetailUiState.episodeDownloads: Map<Long, OfflineDownload>
    get() = episodeKeys().mapNotNull { (id, key) -> downloads[key]?.let { id to it } }.toMap()

/** The episodes watched to the end. */
internal val VodDetailUiState.watchedEpisodeIds: Set<Long>
    get() = episodeKeys().filter { (_, key) -> progress[key]?.completed == true }.mapTo(HashSet()) { it.first }

/**
 * The detail of [state]'s title: loading or not found while there is none, else its [DetailBody].
 * [onPlay] plays the title on screen.
 */
fun VodDetailContent(
    state: VodDetailUiState,
    padTopForEdge: Boolean,
    onRetry: () -> Unit,
    onSeasonSelect: (Int) -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    onPlay: () -> Unit,
    onAction: (DetailAction) -> Unit,
    onPlayEpisodeFromStart: (Episode) -> Unit,
    onTertiary: (() -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    // Only a null item leads to the loading or not-found states. Once an item exists, the body is
    // shown even while isLoading is still true.
    val item = state.item
    // In the body branch, a PlayMovie action goes to onPlay and its id is not used, since onPlay
    // plays the title on screen. Every other action goes to onAction, and DetailBody is called
    // with a change mask of 0.
    when {
        // Loading takes priority over not-found: a null item with isLoading set shows the spinner.
        item == null && state.isLoading -> composer.compose { StateContainer { CircularProgressIndicator() } }
        // A null item that is no longer loading is shown as not found, with its title and message
        // strings.
        item == null -> composer.compose {
            StateContainer {
                EmptyState(stringResource(R.string.vod_detail_not_found_title), stringResource(R.string.vod_detail_not_found_message))
            }
        }
        else -> DetailBody(
            state, item, padTopForEdge,
            { action -> if (action is DetailAction.PlayMovie) onPlay() else onAction(action) },
            onEpisodeClick, onRetry, onPlayEpisodeFromStart, onSeasonSelect, onTertiary, composer, 0,
        )
    }
}

/** The detail's list (hero, info and actions, seasons and episodes); focus starts on its play button. */
fun DetailBody(
    state: VodDetailUiState,
    item: VodItem,
    padTopForEdge: Boolean,
    onAction: (DetailAction) -> Unit,
    onEpisodeClick: (Episode) -> Unit,
    onRetry: () -> Unit,
    onPlayEpisodeFromStart: (Episode) -> Unit,
    onSeasonSelect: (Int) -> Unit,
    onTertiary: (() -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    // Opens a restart group so this body can be recomposed on its own. endRestartGroup must run
    // after all the content below.
    val restart = composer.startRestartGroup(-1207183937)
    restart.compose {
        // Spacing from the theme supplies the list padding, the gaps between items, and the value
        // passed to the list content.
        val spacing = LocalC0reSpacing.current
        // Remembered so the same requester survives recomposition. The list content and
        // InitialFocus share it, so both refer to one focus target.
        val requester = remember { FocusRequester() }
        // The movie's play button hands on the movie's id.
        val onPlayMovie = remember(onAction) { { id: Any? -> onAction(DetailAction.PlayMovie(id as Long)) } as (DetailAction) -> Unit }
        // The list content is rebuilt on each composition from the current state and callbacks.
        // onPlayMovie is rebuilt only when onAction changes, because it is remembered against
        // onAction.
        val content = VodDetailListContent(state, onAction, onEpisodeClick, onSeasonSelect, onRetry, item, spacing, requester, onPlayMovie, onTertiary)
        // Top padding is spacing.l only when padTopForEdge is set, and 0 otherwise. Bottom padding
        // is always spacing.xl, and items are spaced by spacing.m.
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = if (padTopForEdge) spacing.l else 0.dp, bottom = spacing.xl),
            verticalArrangement = Arrangement.spacedBy(spacing.m),
        ) { content(this) }
        // Focus is enabled only while the state is not blocked. When it is blocked, the info card
        // shows the blocked notice instead of the actions.
        InitialFocus(requester, !state.isBlocked)
    }
    // A null result means there is no scope to restart. Otherwise the scope re-runs the body
    // through VodDetailComposable with the same arguments and the original change mask.
    restart.endRestartGroup()?.updateScope { c, _ ->
        VodDetailComposable(state, item, padTopForEdge, onAction, onEpisodeClick, onRetry, onPlayEpisodeFromStart, onSeasonSelect, onTertiary, changed)
            .invoke(c as GapComposer, 0)
    }
}

/** The series' play button: the episode up next, when there is one. */
fun SeriesActions(state: VodDetailUiState, onAction: (DetailAction) -> Unit, requester: FocusRequester, composer: Composer, changed: Int) {
    // Uses the same restart-group order as DetailBody: start, compose, then end and register the
    // restart lambda.
    val restart = composer.startRestartGroup(-1622410313)
    restart.compose {
        // nextUp comes from the view model. It is null with no episodes, or when the most recently
        // updated progress is a completed final episode (getOrNull past the end). In that case no
        // button is drawn and the requester has nothing attached.
        val next = state.nextUp
        if (next != null) {
            // A tap sends PlayEpisode for that episode. The requester makes this button the target
            // of the initial focus.
            GlassButton({ onAction(DetailAction.PlayEpisode(next)) }, Modifier.focusRequester(requester), icon = Icons.Filled.PlayArrow) {
                // Produces labels such as "S2 E5 · Title", cut to one line with an ellipsis.
                Text("S${next.season} E${next.episode} · ${next.title}", maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
    // On restart, re-enters through SeriesActionsComposable with the same state, callback and
    // requester.
    restart.endRestartGroup()?.updateScope { c, _ -> SeriesActionsComposable(0, state, onAction, requester).invoke(c as GapComposer, 0) }
}

/**
 * Runs VodHeroHeader inside BoxWithConstraints so its body gets the box's constraints scope.
 * Spacing, the item and the theme's background colour are passed along.
 */
@Composable
internal fun VodDetailHeroBlock(item: VodItem) {
    val spacing = LocalC0reSpacing.current
    val background = MaterialTheme.colorScheme.background
    BoxWithConstraints { VodHeroHeader(spacing, item, background).invoke(this) }
}

/** The info card: meta row, the actions (or the blocked notice) and the plot. */
@Composable
internal fun LazyItemScope.VodDetailInfoBlock(
    spacing: C0reSpacing,
    item: VodItem,
    state: VodDetailUiState,
    onAction: (DetailAction) -> Unit,
    requester: FocusRequester,
    onSecondary: (DetailAction) -> Unit,
    onTertiary: (() -> Unit)?,
) {
    (VodDetailBodyLambda(spacing, item, state, onAction as (Episode) -> Unit, requester, onSecondary as (VodItem) -> Unit, onTertiary ?: {}) as Function3<Any?, Any?, Any?, Any?>)
        .invoke(this, currentComposer, 0)
}

/** An episode row's placeholder while the episodes load. */
@Composable
internal fun EpisodesLoadingPlaceholder() {
    // Draws a wide, flat bar. Aspect ratio 8 makes the width eight times the height, so a 352dp
    // row minus 16dp on each side is 320dp wide and 40dp tall.
    SkeletonBox(Modifier.fillMaxWidth().padding(horizontal = 16.dp).aspectRatio(8f))
}

/**
 * Shows a full-width error state with the load-failed message; its retry button calls onRetry.
 */
@Composable
internal fun VodDetailErrorPanel(onRetry: () -> Unit) {
    // The error state fills the width of its list item.
    ErrorState(stringResource(R.string.vod_load_failed), onRetry, Modifier.fillMaxWidth())
}

/**
 * Shows a full-width empty state with the no-episodes message.
 */
@Composable
internal fun NoEpisodesPlaceholder() {
    // Only the message is passed, with no separate title.
    EmptyState(stringResource(R.string.vod_detail_no_episodes), modifier = Modifier.fillMaxWidth())
}

/** One chip a season ("Specials" for season 0); [selected] marks the season shown. */
@Composable
internal fun VodSeasonTabs(seasons: List<SeasonGroup>, selected: Int?, onSelect: (Int) -> Unit) {
    // The selected season is marked only if it is in the list; otherwise the first season is
    // marked, or none when the list is empty. For example, selected 3 with seasons [0, 1, 2] marks
    // season 0. This matches the view model's own fallback.
    val shown = selected?.takeIf { s -> seasons.any { it.season == s } } ?: seasons.firstOrNull()?.season
    // Chips scroll horizontally, with 16dp padding at the edges and 8dp gaps between them.
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Chips are keyed by season number, so each season must appear only once in seasons.
        items(seasons, key = { it.season }) { group ->
            FilterChip(
                selected = group.season == shown,
                onClick = { onSelect(group.season) },
                label = {
                    Text(
                        if (group.season == 0) stringResource(R.string.vod_detail_specials)
                        else stringResource(R.string.vod_detail_season, group.season),
                    )
                },
            )
        }
    }
}

/** Artwork from [url] over a plain placeholder; [icon], when given, stands in while there is no url. */
@Composable
internal fun ArtworkImage(url: String?, modifier: Modifier, icon: ImageVector?, crop: Boolean = true) {
    // The surface-variant background shows behind the icon or image and wherever the image does
    // not cover.
    androidx.compose.foundation.layout.Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant)) {
        // The icon is used only when there is no url. Any url, or a missing icon, goes to
        // AsyncImage, so a null url without an icon gives AsyncImage a null model.
        if (url == null && icon != null) {
            androidx.compose.material3.Icon(icon, contentDescription = null, modifier = Modifier.align(androidx.compose.ui.Alignment.Center))
        } else {
            // With crop, the image fills the box and the overflow is trimmed. Without crop, the
            // whole image fits inside and the background shows in the leftover bands.
            AsyncImage(
                model = url,
                contentDescription = null,
                contentScale = if (crop) ContentScale.Crop else ContentScale.Fit,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
