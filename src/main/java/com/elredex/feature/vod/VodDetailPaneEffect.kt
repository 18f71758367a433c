/*
 * Entry point for the VOD browser screen. It collects the UI state and the paged VODs from the
 * view model and keeps the selected id in saveable state. It measures the available width to
 * choose between the wide and narrow layouts. Opening an item on a wide layout sets the selection,
 * which VodDetailPane then loads; on a narrow layout, opening is handed to onOpenVod.
 */
package com.elredex.feature.vod

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems

/**
 * VOD browser screen. On wide layouts (840dp and more) opening an item shows
 * its detail beside the list; otherwise opening navigates away.
 */
@Composable
fun VodBrowserScreen(
    onBack: () -> Unit,
    onOpenVod: (Long) -> Unit,
    onClose: () -> Unit,
    onPlay: (vodId: String) -> Unit,
    onOpenSeries: (Long) -> Unit,
    viewModel: VodBrowserViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val items = viewModel.pagedVods.collectAsLazyPagingItems()
    // The selection survives recreation. After a switch to a narrow width it is kept but not
    // shown, because the detail pane exists only on wide layouts.
    var selectedVodId by rememberSaveable { mutableStateOf<Long?>(null) }

    BoxWithConstraints {
        // For example, a width of 900dp counts as wide and 600dp does not.
        val isWide = maxWidth >= 840.dp
        VodBrowserContent(
            state = state,
            items = items,
            isWide = isWide,
            selectedVodId = selectedVodId,
            onBack = onBack,
            onSelect = viewModel::select,
            onOpen = { vodId -> if (isWide) selectedVodId = vodId else onOpenVod(vodId) },
            onClose = onClose,
            onRequestUnlock = viewModel::requestUnlock,
            onLockAgain = viewModel::lockAgain,
            onRetry = items::retry,
            detailContent = { vodId ->
                VodDetailPane(vodId = vodId, onPlay = onPlay, onOpenSeries = onOpenSeries)
            },
            topBarActions = {
                VodBrowserActions(viewModel = viewModel)
            },
        )
    }
}

@Composable
private fun VodDetailPane(
    vodId: Long,
    onPlay: (vodId: String) -> Unit,
    onOpenSeries: (Long) -> Unit,
) {
    // Without a key, hiltViewModel returns the same instance for the current owner even when vodId
    // changes. That is why loading depends on the effect below.
    val viewModel: VodDetailViewModel = hiltViewModel()
    // The effect runs on first composition and restarts, cancelling the previous run, whenever
    // vodId changes.
    LaunchedEffect(vodId) {
        viewModel.load(vodId)
    }
    VodDetailScreen(
        onPlay = onPlay,
        onOpenSeries = onOpenSeries,
        viewModel = viewModel,
    )
}
