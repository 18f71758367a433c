/*
 * Renders one item of a lazy list for eight kinds of list through a single function object: kind
 * picks a branch, items supplies the element at the given index, and state and callback are cast
 * to whatever that branch expects. The branches cover search filter chips, caller-drawn option
 * rows, live TV category chips, cast route rows, track rows, subtitle results, offline downloads
 * and season chips. Each branch reads its selected or busy flag from state and wraps callback in a
 * remembered click lambda. Kind, items, state and callback must be passed as a matching set,
 * because every cast is checked only when the branch runs.
 */
package com.elredex.feature.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.elredex.core.designsystem.component.GlassChip
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.model.Category
import com.elredex.core.model.OfflineDownload
import com.elredex.core.network.opensubtitles.SubtitleResult
import com.elredex.core.player.cast.CastController
import com.elredex.core.player.cast.CastRoute
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.core.player.engine.TrackOption
import com.elredex.feature.livetv.LiveTvUiState
import com.elredex.feature.playerui.SubtitleSearchState
import com.elredex.feature.playerui.components.SelectableRow
import com.elredex.feature.playerui.components.SubtitleResultRow
import com.elredex.feature.vod.DownloadRow
import com.elredex.feature.vod.SeasonGroup
import com.elredex.feature.vod.VodDetailUiState
import com.elredex.mobile.R

/** Item content shared by several lazy lists; [kind] selects which row or chip is rendered. */
internal class FilterRowItemContent(
    private val kind: Int,
    private val items: List<Any?>,
    private val state: Any?,
    private val callback: Any?,
) {
    /**
     * The scope parameter is not read; the item is chosen by index alone, so index must lie within
     * items.
     */
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: LazyItemScope,
        index: Int,
    ) {
        // Any kind other than 0 to 6 falls through to the season branch, so an unexpected kind
        // surfaces as a failed cast to SeasonGroup.
        when (kind) {
            0 -> {
                val f = items[index] as SearchFilter
                val s = state as SearchUiState
                @Suppress("UNCHECKED_CAST")
                val onPick = callback as (SearchFilter) -> Unit
                // counts may have no entry for a filter, giving null; for example, a count of 12
                // yields the search_label_with_count text built from base and 12, while null shows
                // base alone.
                val count = s.counts[f]
                val base =
                    stringResource(
                        when (f) {
                            SearchFilter.ALL -> R.string.search_filter_all
                            SearchFilter.CHANNELS -> R.string.search_type_channels
                            SearchFilter.PROGRAMS -> R.string.search_type_programs
                            SearchFilter.VOD_MOVIES -> R.string.search_type_movies
                            SearchFilter.VOD_SERIES -> R.string.search_type_series
                        },
                    )
                // remember keyed on onPick and f keeps the same click lambda across recompositions
                // until either key changes.
                GlassChip(
                    selected = s.filter == f,
                    onClick = remember(onPick, f) { { onPick(f) } },
                    label = if (count != null) stringResource(R.string.search_label_with_count, base, count) else base,
                )
            }
            1 -> {
                val option = items[index]
                // Only the first row takes the initial focus requester.
                val req = if (index == 0) state as FocusRequester? else null
                // Modifier.then with an empty Modifier leaves the chain unchanged, so rows after
                // the first get a plain modifier.
                val rowModifier =
                    Modifier.then(
                        if (req != null) Modifier.focusRequester(req) else Modifier
                    )
                @Suppress("UNCHECKED_CAST")
                val renderRow =
                    callback as
                        (Any?, Modifier, androidx.compose.runtime.Composer, Int) -> Unit
                // The caller's row function is called directly with the current composer and a
                // zero argument, so it draws inside this item's composition.
                renderRow(option, rowModifier, androidx.compose.runtime.currentComposer, 0)
            }
            2 -> {
                val c = items[index] as Category
                // Exactly the chip whose id equals selectedCategoryId is marked selected; with no
                // match, none is.
                val selected = (state as LiveTvUiState).selectedCategoryId == c.id
                @Suppress("UNCHECKED_CAST")
                val onPick = callback as (Category) -> Unit
                // Locked categories get a lock as their leading icon; other categories get none.
                GlassChip(
                    selected = selected,
                    onClick = remember(onPick, c) { { onPick(c) } },
                    label = c.displayName,
                    modifier = Modifier.c0reFocusIndication(CircleShape),
                    leadingIcon = if (c.isLocked) Icons.Filled.Lock else null,
                )
            }
            3 -> {
                val r = items[index] as CastRoute
                val ctrl = state as CastController
                @Suppress("UNCHECKED_CAST")
                val onDismiss = callback as () -> Unit
                // The whole row is the touch target, padded 12 dp top and bottom.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = remember(ctrl, r, onDismiss) {
                                    {
                                        // Connecting comes before dismissing, so the route is
                                        // requested even though the sheet closes right after.
                                        ctrl.selectRoute(r.id)
                                        onDismiss()
                                    }
                                },
                            )
                            .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Icon(Icons.Filled.Tv, contentDescription = null)
                    Column {
                        Text(r.name, style = MaterialTheme.typography.bodyLarge)
                        // A blank or missing description is dropped, leaving the name as the only
                        // line.
                        r.description?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                it,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            4 -> {
                val option = items[index] as TrackOption
                val s = state as PlayerUiState
                @Suppress("UNCHECKED_CAST")
                val onPick = callback as (TrackOption) -> Unit
                // A subtitle track only shows as selected while subtitles are enabled.
                val selected = s.subtitlesEnabled && option.isSelected
                // Unsupported tracks are still listed but are disabled, so they cannot be picked.
                SelectableRow(
                    title = option.name,
                    selected = selected,
                    enabled = option.isSupported,
                    onClick = remember(onPick, option) { { onPick(option) } },
                )
            }
            5 -> {
                val hit = items[index] as SubtitleResult
                // Only the result whose fileId matches downloadingFileId shows as downloading;
                // every other row stays idle.
                val downloading = (state as SubtitleSearchState).downloadingFileId == hit.fileId
                @Suppress("UNCHECKED_CAST")
                val onPick = callback as (SubtitleResult) -> Unit
                SubtitleResultRow(
                    result = hit,
                    applying = downloading,
                    onDownload = remember(onPick, hit) { { onPick(hit) } },
                )
            }
            6 -> {
                val d = items[index] as OfflineDownload
                @Suppress("UNCHECKED_CAST")
                val onPlay = callback as (OfflineDownload) -> Unit
                // Tapping plays the download through callback, while delete does not remove
                // anything here.
                DownloadRow(
                    download = d,
                    onClick = remember(onPlay, d) { { onPlay(d) } },
                    onDelete = remember(d) {
                        { @Suppress("UNCHECKED_CAST") (state as MutableState<OfflineDownload?>).value = d }
                    },
                )
            }
            else -> {
                val sg = items[index] as SeasonGroup
                val season = sg.season
                // When no season is selected, selectedSeason is null and no chip is marked
                // selected.
                val selectedSeason = (state as VodDetailUiState).selectedSeason
                @Suppress("UNCHECKED_CAST")
                val onPick = callback as (SeasonGroup) -> Unit
                GlassChip(
                    selected = selectedSeason != null && season == selectedSeason,
                    onClick = remember(onPick, sg) { { onPick(sg) } },
                    label =
                        if (sg.season == 0) {
                            stringResource(R.string.vod_detail_specials)
                        } else {
                            stringResource(R.string.vod_detail_season, season)
                        },
                )
            }
        }
    }
}
