/*
 * Renders a paged VOD list as an adaptive poster grid, picking one view from the Paging load
 * state. The checks run in a fixed order: skeleton placeholders while the initial refresh loads,
 * an error view with retry when the refresh fails, an empty view when nothing is loaded, and
 * otherwise the poster grid. Each earlier branch returns, so only one of these views is emitted
 * per composition. While a further page is being appended, one trailing skeleton cell is added
 * after the posters.
 */
package com.elredex.feature.vod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.core.designsystem.component.ErrorState
import com.elredex.core.designsystem.component.PosterCard
import com.elredex.core.designsystem.component.SkeletonBox
import com.elredex.mobile.R

@Composable
internal fun PosterGrid(
    items: LazyPagingItems<Vod>,
    onSelect: (Vod) -> Unit,
    onRetry: () -> Unit,
    spacing: Dp,
) {
    // This check comes first, so a refresh in progress shows skeletons even when items from an
    // earlier load are still held.
    if (items.loadState.refresh is LoadState.Loading) {
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 160.dp),
            contentPadding = PaddingValues(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            // The number of placeholder cells is fixed at six, whatever number of columns the
            // adaptive grid produces.
            items(6) {
                // Poster placeholder followed by a title placeholder
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A 2:3 ratio gives a 160dp-wide cell a 240dp-tall poster placeholder.
                    SkeletonBox(
                        modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
                        shape = MaterialTheme.shapes.medium,
                    )
                    // The width is taken first and the height follows from the ratio: 70% of a
                    // 160dp cell is 112dp, and a ratio of 8 makes it 14dp tall.
                    SkeletonBox(modifier = Modifier.fillMaxWidth(0.7f).aspectRatio(8f))
                }
            }
        }
        return
    }
    if (items.loadState.refresh is LoadState.Error) {
        // The exception's own message is shown, and the localized fallback is used only when that
        // message is null.
        ErrorState(
            errorMessage = (items.loadState.refresh as LoadState.Error).error.message
                ?: stringResource(R.string.vod_load_failed),
            onRetry = onRetry,
            modifier = Modifier.fillMaxSize(),
        )
        return
    }
    // This is reached only when the refresh is neither loading nor failed.
    if (items.itemCount == 0) {
        EmptyState(
            title = stringResource(R.string.vod_recordings),
            description = "No recordings available",
            modifier = Modifier.fillMaxSize(),
        )
        return
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 160.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Reading items[index] lets Paging see which positions are accessed. A null placeholder
        // returns early, so that cell renders nothing.
        items(items.itemCount) { index ->
            val item = items[index] ?: return@items
            // Empty parts keep their separators, so an item with no categories and no live
            // position reads as "Title, , ".
            val accessibilitySummary =
                "${item.title}, ${item.categories.firstOrNull().orEmpty()}, ${item.livePositionSeconds?.let { formatDuration(it) } ?: ""}"
            PosterCard(
                title = item.title,
                imageUrl = item.posterImageUrl,
                onClick = { onSelect(item) },
                modifier = Modifier.semantics {
                    contentDescription = accessibilitySummary
                },
            )
        }
        // The footer is one ordinary grid cell, not a full-width row, holding a bar skeleton.
        if (items.loadState.append is LoadState.Loading) {
            item {
                SkeletonBox(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).aspectRatio(8f))
            }
        }
    }
}
