/*
 * Lays out the VOD browser inside a Scaffold whose top bar has a back button and actions supplied
 * by the caller. On narrow layouts the body is the list alone at full width. On wide layouts the
 * list sits beside a divider and a detail pane. The Scaffold padding is split: the horizontal part
 * is applied to the Row, and the vertical part is passed to the list and to the pane.
 */
package com.elredex.feature.vod

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.elredex.core.common.ui.horizontalPadding
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.mobile.R

/**
 * Body for the VOD browser: the list, and on wide layouts the detail of the
 * selected item beside it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
internal fun VodBrowserContent(
    state: VodBrowserUiState,
    items: LazyPagingItems<Vod>,
    isWide: Boolean,
    selectedVodId: Long?,
    onBack: () -> Unit,
    onSelect: (VodSelection) -> Unit,
    onOpen: (Long) -> Unit,
    onClose: () -> Unit,
    onRequestUnlock: () -> Unit,
    onLockAgain: () -> Unit,
    onRetry: () -> Unit,
    detailContent: @Composable (Long) -> Unit,
    topBarActions: @Composable RowScope.() -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.vod_recordings)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painter = painterResource(R.drawable.ic_magnifying_glass),
                            contentDescription = stringResource(R.string.content_desc_back),
                        )
                    }
                },
                actions = { topBarActions() },
            )
        },
        modifier = Modifier.fillMaxSize(),
    ) { padding ->
        Row(modifier = Modifier.fillMaxSize().horizontalPadding(padding), verticalAlignment = Alignment.Top) {
            // weight works only inside the Row's scope. On wide layouts the 0.55 and 0.45 weights
            // share the width left after the divider, so roughly 1000dp splits into about 550dp
            // and 450dp.
            Column(modifier = if (isWide) Modifier.weight(0.55f) else Modifier.fillMaxWidth()) {
                // The list gets only the vertical part of the Scaffold padding, because the
                // horizontal part is already applied on the Row.
                BrowserList(state, items, onSelect, onOpen, onRequestUnlock, onRetry, padding.verticalOnly())
            }
            if (isWide) {
                // The divider has no weight, so it is measured before the weighted list and pane
                // share the remaining width.
                VerticalDivider(modifier = Modifier.verticalPadding(padding))
                Box(
                    modifier = Modifier.weight(0.45f).fillMaxHeight().verticalPadding(padding),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // detailContent returns Unit, which is non-null, so the elvis branch runs only
                    // when no item is selected.
                    selectedVodId?.let { detailContent(it) }
                        ?: StateContainer {
                            EmptyState(
                                title = stringResource(R.string.vod_recordings),
                                description = "Select an item to view details",
                            )
                        }
                }
            }
        }
    }
}
