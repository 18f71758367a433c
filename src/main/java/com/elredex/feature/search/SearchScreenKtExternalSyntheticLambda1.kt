/*
 * Lays out the search screen body inside the padding a scaffold supplies: a width-capped top row
 * with an optional back button and the query field, then a content area chosen from the UI state.
 * invoke reduces SearchUiState to one SearchContentStatus. That status decides whether the
 * progress slot and FilterRow appear, whether the bottom inset is applied as outer padding or
 * handed to a list, and which composable fills the content box. Everything comes in through the
 * constructor, the class keeps no state of its own, and the callbacks are passed on to the child
 * composables.
 */
package com.elredex.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import com.elredex.core.common.ui.horizontalPadding
import androidx.paging.`HintHandler$$ExternalSyntheticLambda0`
import com.elredex.stubs.compose.Room
import com.elredex.core.designsystem.component.GlassIconButton
import com.elredex.core.designsystem.component.GlassTextField
import com.elredex.core.designsystem.theme.C0reSpacing
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import com.elredex.core.designsystem.component.ErrorState
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.mobile.R

/**
 * Holds the state snapshot, the current query text, the focus and keyboard handles, and the event
 * callbacks that the body wires into its children; a null onBack hides the back button.
 */
class SearchScreenKtExternalSyntheticLambda1(
    spacing: C0reSpacing,
    private val state: SearchUiState,
    private val onFilterSelected: (SearchFilter) -> Unit,
    private val onBack: (() -> Unit)?,
    private val query: String,
    private val onQueryChange: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val onSearch: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onClearQuery: () -> Unit,
    private val onHistorySelected: (String) -> Unit,
    private val onClearHistory: () -> Unit,
    private val onResultClick: (Any?) -> Unit,
    private val onRetry: () -> Unit,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Top and horizontal insets are applied here, while the bottom inset is left to the
        // content box further down because it depends on the chosen status.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .horizontalPadding(padding)
                .padding(top = padding.calculateTopPadding()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Capped at 840dp and centred by the column's alignment, so on wide screens the bar
            // stays centred at that width.
            Row(
                modifier = Modifier
                    .widthIn(max = 840.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (onBack != null) {
                    GlassIconButton(Room.getBack(), stringResource(R.string.search_back), onBack)
                }
                // The clear button is only offered while there is text to clear.
                val trailingIcon: (@Composable () -> Unit)? = if (query.isNotEmpty()) {
                    { IconButton(onClearQuery, Modifier.c0reFocusIndication(CircleShape)) { SearchScreenKt.`_lambda$_1721632006`() } }
                } else {
                    null
                }
                // Pressing the IME Search key runs onSearch, then hides the keyboard, then clears
                // focus; autoFocus is off, so focusing the field from code goes through
                // focusRequester.
                GlassTextField(
                    query,
                    onQueryChange,
                    Modifier
                        .widthIn(max = 840.dp)
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    placeholder = stringResource(R.string.search_placeholder),
                    leadingIcon = Icons.Outlined.Search,
                    trailingIcon = trailingIcon,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    onImeAction = {
                        onSearch()
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                    autoFocus = false,
                )
            }

            // The checks run in priority order. No normalized query gives INTRO or HISTORY,
            // depending on whether history exists. An Error status wins over cached results. No
            // results yet gives LOADING. Non-empty sections give RESULTS even while a reload runs.
            // After that come loading and then the ALL count. Example: with a query, lastResults
            // present, status neither Loading nor Error and sections empty, counts[ALL] = 0 gives
            // NO_RESULTS and counts[ALL] = 5 gives NO_RESULTS_IN_FILTER. A missing ALL entry is
            // null rather than 0, so it also gives NO_RESULTS_IN_FILTER.
            val status = state.status
            val isLoading = status == SearchStatus.Loading
            val normalizedQuery = SearchQuery.normalize(state.query)
            val contentStatus = if (normalizedQuery == null) {
                if (state.history.isEmpty()) SearchContentStatus.INTRO else SearchContentStatus.HISTORY
            } else if (status == SearchStatus.Error) {
                SearchContentStatus.ERROR
            } else if (state.lastResults == null) {
                SearchContentStatus.LOADING
            } else if (state.sections.isNotEmpty()) {
                SearchContentStatus.RESULTS
            } else if (isLoading) {
                SearchContentStatus.LOADING
            } else if (state.counts[SearchFilter.ALL] == 0) {
                SearchContentStatus.NO_RESULTS
            } else {
                SearchContentStatus.NO_RESULTS_IN_FILTER
            }

            // Once a query is active, the progress slot and the filter row are shown for every
            // status, including errors and empty results.
            if (contentStatus != SearchContentStatus.INTRO && contentStatus != SearchContentStatus.HISTORY) {
                // Fixed-height slot so the progress bar does not shift the content below it.
                Box(modifier = Modifier.fillMaxWidth().height(2.dp)) {
                    // The bar shows only while existing results are being refreshed; the LOADING
                    // status shows ResultSkeleton instead.
                    if (isLoading && contentStatus == SearchContentStatus.RESULTS) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
                FilterRow(state, onFilterSelected)
            }

            val bottomPadding = padding.calculateBottomPadding()
            // Lists apply the bottom inset themselves as content padding.
            val listHandlesInset = contentStatus == SearchContentStatus.HISTORY ||
                contentStatus == SearchContentStatus.RESULTS
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = if (listHandlesInset) 0.dp else bottomPadding),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Branches match on the enum's ordinal, so they rely on SearchContentStatus
                // declaration order; reordering or adding constants changes which composable each
                // status gets, and an unmatched ordinal throws.
                when (contentStatus.ordinal) {
                    0 -> CenteredState(searchIntroContent)
                    // Both lists receive bottomPadding to use as content padding, matching the
                    // zero outer padding chosen above.
                    1 -> HistoryList(state.history, onHistorySelected, onClearHistory, bottomPadding)
                    2 -> ResultSkeleton()
                    3 -> CenteredState { ErrorState(stringResource(R.string.search_failed), onRetry) }
                    4 -> CenteredState { `HintHandler$$ExternalSyntheticLambda0`(state, 10)() }
                    5 -> CenteredState(searchEmptyContent)
                    6 -> ResultList(state.sections, onResultClick, bottomPadding)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
