package com.elredex.feature.vod

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import com.elredex.core.common.ui.InsetsPadding
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.model.ContentKind
import com.elredex.core.model.VodItem
import com.elredex.feature.home.ProfileSwitcherSlot
import com.elredex.mobile.R

/** The browser's poster item, the app's VOD model under the name the grid uses. */
internal typealias Vod = VodItem

internal val Vod.posterImageUrl: String? get() = posterUrl

/** The labels a poster is filed under, read out with it: its genre. */
internal val Vod.categories: List<String> get() = listOfNotNull(genre?.takeIf { it.isNotBlank() })

/** The running time read out with a poster. */
internal val Vod.livePositionSeconds: Long? get() = durationSec?.takeIf { it > 0 }

/** A running time as the player shows it: 5400 gives "1:30:00". */
internal fun formatDuration(seconds: Long): String = DateUtils.formatElapsedTime(seconds)

internal fun PaddingValues.verticalOnly(): PaddingValues = InsetsPadding.verticalOnly(this)

internal fun Modifier.verticalPadding(values: PaddingValues): Modifier = InsetsPadding.verticalPadding(this, values)

/** A full-size box that centres [content], a state such as empty or error. */
@Composable
internal fun StateContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { content() }
}

/**
 * The browser's list: the category chips ("New" first), then the locked note of a locked category
 * with its unlock action, or the poster grid of the selection.
 */
@Composable
internal fun BrowserList(
    state: VodBrowserUiState,
    items: LazyPagingItems<Vod>,
    onSelect: (VodSelection) -> Unit,
    onOpen: (Long) -> Unit,
    onRequestUnlock: () -> Unit,
    onRetry: () -> Unit,
    contentPadding: PaddingValues,
) {
    val selection = state.selection
    Column(Modifier.fillMaxSize().padding(contentPadding)) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(key = "VodBrowserScreen-categories") {
                FilterChip(
                    selected = selection == VodSelection.New.INSTANCE,
                    onClick = { onSelect(VodSelection.New.INSTANCE) },
                    label = {
                        Text(stringResource(if (state.kind == ContentKind.SERIES) R.string.home_section_new_series else R.string.home_section_new_movies))
                    },
                )
            }
            items(state.categories, key = { it.id }) { category ->
                val locked = category.id in state.lockedCategoryIds && !state.unlocked
                FilterChip(
                    selected = (selection as? VodSelection.InCategory)?.categoryId == category.id,
                    onClick = { onSelect(VodSelection.InCategory(category.id)) },
                    label = { Text(category.displayName) },
                    leadingIcon = if (locked) ({ Icon(Icons.Filled.Lock, contentDescription = null) }) else null,
                )
            }
        }
        when {
            state.isLoading -> StateContainer { CircularProgressIndicator() }
            selection is VodSelection.InCategory && selection.categoryId in state.lockedCategoryIds && !state.unlocked ->
                StateContainer {
                    EmptyState(
                        title = stringResource(R.string.vod_category_locked_title),
                        description = stringResource(R.string.vod_category_locked_message),
                        icon = Icons.Filled.Lock,
                        actionLabel = stringResource(R.string.vod_unlock_with_pin),
                        onAction = onRequestUnlock,
                    )
                }
            else -> PosterGrid(items, { onOpen(it.id) }, onRetry, LocalC0reSpacing.current.m)
        }
    }
}

/**
 * The browser's top bar actions: lock again while the parental session is unlocked, and the profile
 * switcher; and the PIN prompt of a locked category while one is asked for.
 */
@Composable
internal fun VodBrowserActions(viewModel: VodBrowserViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val pinRequest by viewModel.pinRequest.collectAsStateWithLifecycle()
    pinRequest?.let { request ->
        InitialFocusKt.VodPinDialog(request.lastResult, viewModel::submitPin, viewModel::dismissPin, currentComposer, 0)
    }
    if (state.unlocked) {
        IconButton(onClick = viewModel::lockAgain) {
            Icon(Icons.Filled.LockOpen, contentDescription = stringResource(R.string.parental_lock_again))
        }
    }
    ProfileSwitcherSlot(viewModel.profileSwitch)
}
