@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.elredex.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.designsystem.theme.C0reTheme
import com.elredex.core.model.SearchResult
import com.elredex.core.model.SearchResultType
import com.elredex.feature.home.HomeScreenLambda51
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch

/**
 * Search screen: collects the view model, turns its events into navigation or a snackbar, and
 * hands the state to the scaffold content. A program result is resolved by the view model
 * (live, catch-up or a message); channels and VOD items open directly.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchRoute(
    onPlayChannel: (Any?) -> Unit,
    onPlayProgram: (Any?, Any?) -> Unit,
    onOpenVod: (Any?) -> Unit,
    onBack: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val query by viewModel.queryText.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is `SearchEvent$PlayChannel` -> onPlayChannel(event.channelId)
                is `SearchEvent$PlayCatchup` -> onPlayProgram(event.channelId, event.programId)
                is `SearchEvent$OpenVod` -> onOpenVod(event.vodId)
                is `SearchEvent$Message` -> snackbarHostState.showSnackbar(event.text.resolve(context.resources))
            }
        }
    }
    val focusRequester = remember { FocusRequester() }
    val content = SearchScreenKtExternalSyntheticLambda1(
        C0reTheme.spacing,
        state,
        viewModel::selectFilter,
        onBack,
        query,
        viewModel::onQueryChange,
        focusRequester,
        viewModel::rememberQuery,
        LocalSoftwareKeyboardController.current,
        LocalFocusManager.current,
        { viewModel.onQueryChange("") },
        viewModel::onQueryChange,
        { scope.launch { viewModel.preferences.update { it.copy(lastSearchQueries = emptyList()) } } },
        { result ->
            result as SearchResult
            when (result.type) {
                SearchResultType.CHANNEL -> onPlayChannel(result.id)
                SearchResultType.PROGRAM -> scope.launch { viewModel.openProgram(result.id) }
                SearchResultType.MOVIE, SearchResultType.SERIES -> onOpenVod(result.id)
            }
        },
        viewModel::retry,
    )
    Scaffold(snackbarHost = { SearchScreenKtExternalSyntheticLambda0(snackbarHostState, 2)() }) { padding ->
        content(padding)
    }
}

/** One chip per filter (drawn by [FilterRowItemContent]), each with its result count when there are results. */
@Composable
internal fun FilterRow(state: SearchUiState, onFilterSelected: (SearchFilter) -> Unit) {
    val filters = SearchFilter.entries
    LazyRow(
        Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(filters.size) { index -> FilterRowItemContent(0, filters, state, onFilterSelected)(this, index) }
    }
}

/** Recent searches: the header with its clear action, then one chip per entry ([HomeScreenLambda51], kind 10). */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun HistoryList(
    history: List<*>,
    onHistorySelected: (String) -> Unit,
    onClearHistory: () -> Unit,
    bottomPadding: Dp,
) {
    val spacing = C0reTheme.spacing
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = bottomPadding)) {
        HomeScreenLambda51(spacing, onClearHistory, history, onHistorySelected as (Any?) -> Any?)(this as LazyListIntervalContent)
    }
}

/** Sections of results, each a header (its type and count) followed by its rows ([HomeScreenLambda51], kind 11). */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ResultList(sections: List<SearchSection>, onResultClick: (Any?) -> Unit, bottomPadding: Dp) {
    val spacing = C0reTheme.spacing
    val formatter = remember {
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault())
    }
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = bottomPadding)) {
        HomeScreenLambda51(sections, spacing, formatter, onResultClick as (Any?) -> Any?)(this as LazyListIntervalContent)
    }
}
