package com.elredex.feature.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.text.UiText
import com.elredex.core.common.time.Clock
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.SearchRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.SearchResult
import com.elredex.core.model.SearchResults
import com.elredex.core.model.SearchResultType
import com.elredex.mobile.R
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.Channel as KChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Search screen state: the typed [query] (restored from the [SavedStateHandle]), the
 * selected [filter] ([SearchFilter.ALL] shows everything) and the current search status.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.FlowPreview::class)
class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val liveRepository: LiveRepository,
    val preferences: UserPreferencesRepository,
    private val vodRepository: VodRepository,
    categories: HiddenCategories,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val clock: Clock = Clock.System

    private val query = MutableStateFlow(savedStateHandle.get<String>(QUERY_KEY)?.take(MAX_STORED_QUERY) ?: "")
    private val filter = MutableStateFlow(SearchFilter.ALL)
    private val lastResults = MutableStateFlow<SearchResults?>(null)

    /**
     * BUFFERED lets send return without waiting for a collector. receiveAsFlow hands each event to
     * only one collector.
     */
    private val _events = KChannel<SearchEvent>(KChannel.BUFFERED)
    val events = _events.receiveAsFlow()

    val retryTrigger = MutableStateFlow(0)

    // Tick the channel hides (adults) change, so the search refilters without another keystroke.
    private val status = combine(
        query.map { SearchQuery.normalize(it) }
            .debounce { if (it == null) 0L else DEBOUNCE_MS }
            .distinctUntilChanged(),
        retryTrigger,
        categories.ids,
    ) { q, _, hidden -> q to hidden }
        .transformLatest { (q, hidden) ->
            if (q == null) {
                emit(SearchStatus.Idle)
            } else {
                emit(SearchStatus.Loading)
                try {
                    // A result whose category cannot be resolved maps to null and is kept unless
                    // hidden contains null. Lookups run one result at a time.
                    val visible = searchRepository.search(q, clock.nowMs(), LIMIT_PER_TYPE).let { r ->
                        r.copy(
                            channels = r.channels.filter { categoryOf(it) !in hidden },
                            programs = r.programs.filter { categoryOf(it) !in hidden },
                            movies = r.movies.filter { categoryOf(it) !in hidden },
                            series = r.series.filter { categoryOf(it) !in hidden },
                        )
                    }
                    // Stored before the Results status, so the UI keeps showing these results once
                    // the status moves on.
                    lastResults.value = visible
                    emit(SearchStatus.Success(visible))
                } catch (e: CancellationException) {
                    // Rethrown so that transformLatest can cancel an outdated search when a new
                    // query arrives; the Exception catch below would otherwise turn cancellation
                    // into an Error state.
                    throw e
                } catch (e: Exception) {
                    emit(SearchStatus.Error)
                }
            }
        }

    /**
     * Upstream stays active for 5 s after the last subscriber leaves, so a brief resubscription
     * does not restart the search.
     */
    val uiState: StateFlow<SearchUiState> = combine(
        query,
        filter,
        status,
        lastResults,
        preferences.preferences.map { it.lastSearchQueries }.distinctUntilChanged(),
    ) { q, f, current, last, recent ->
        SearchUiState(q, f, current, last, recent)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        SearchUiState("", SearchFilter.ALL, SearchStatus.Idle, null, emptyList<String>()),
    )

    /** Two-way bar text, initially restored from the saved state. */
    val queryText: StateFlow<String> = query.asStateFlow()

    /** Typing a search replaces any leftover verdict. */
    fun onQueryChange(text: String) {
        // Bounds pasted text before it reaches the flow.
        query.value = text.take(MAX_STORED_QUERY)
        savedStateHandle[QUERY_KEY] = query.value
        // Stale results for the previous text must not show while the new query is debounced.
        lastResults.value = null
    }

    /** Picks one tab — it only filters locally, no new query. */
    fun selectFilter(next: SearchFilter) {
        filter.value = next
    }

    /** Starts a fresh search for the same query and drops the last verdict. */
    fun retry() {
        lastResults.value = null
        // The counter must change value, since a StateFlow drops equal values. The combine then
        // re-runs the same query even though the query flow is distinctUntilChanged.
        retryTrigger.value += 1
    }

    private suspend fun categoryOf(result: SearchResult): Long? = when (result.type) {
        SearchResultType.CHANNEL -> liveRepository.getChannel(result.id)?.categoryId
        SearchResultType.PROGRAM -> liveRepository.program(result.id)
            ?.let { liveRepository.channelForEpgId(it.epgChannelId)?.categoryId }
        SearchResultType.MOVIE, SearchResultType.SERIES -> vodRepository.getItem(result.id)?.categoryId
    }

    /** Resolves a program result to watch-live or catch-up, or an honest "no catch-up" message. */
    suspend fun openProgram(programId: Long) {
        val program = liveRepository.program(programId)
        if (program == null) {
            _events.send(`SearchEvent$Message`(UiText.Res(R.string.search_program_gone)))
            return
        }
        val channel = liveRepository.channelForEpgId(program.epgChannelId)
        if (channel == null) {
            _events.send(`SearchEvent$Message`(UiText.Res(R.string.search_program_no_channel)))
            return
        }
        // A channel without catch-up counts as zero days, whatever catchupDays holds.
        val catchupDays = if (channel.hasCatchup) channel.catchupDays else 0
        val nowMs = clock.nowMs()
        // Not yet ended: live; started within the catch-up window: catch-up; otherwise unavailable.
        val action = when {
            // Any program that has not ended plays the channel live, including programs that have
            // not started yet.
            program.endMs > nowMs -> ProgramAction.WATCH_LIVE
            // The window is measured back from now, e.g. 7 days is 604,800,000 ms. The Long
            // literal keeps the product from overflowing Int.
            catchupDays > 0 && program.startMs >= nowMs - catchupDays * 86_400_000L -> ProgramAction.CATCHUP
            else -> ProgramAction.UNAVAILABLE
        }
        when (action) {
            ProgramAction.WATCH_LIVE -> _events.send(`SearchEvent$PlayChannel`(channel.id))
            ProgramAction.CATCHUP -> _events.send(`SearchEvent$PlayCatchup`(channel.id, program.id))
            ProgramAction.UNAVAILABLE -> _events.send(
                `SearchEvent$Message`(
                    UiText.Res(R.string.search_program_no_catchup, listOf(program.title, channel.name)),
                ),
            )
        }
    }

    /** Persists the submitted query (whitespace collapsed); blank queries are skipped. */
    fun rememberQuery() {
        val q = SearchQuery.normalize(query.value) ?: return
        // Launched in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            preferences.addSearchQuery(q)
        }
    }

    private companion object {
        /** Storage guard: a pasted megabyte is bounded before it reaches the flow. */
        const val MAX_STORED_QUERY = 200
        /** Pause after the last keystroke before a non-blank query is searched. */
        const val DEBOUNCE_MS = 300L
        const val QUERY_KEY = "query"
        /** Results asked for per type in one search. */
        const val LIMIT_PER_TYPE = 50
    }
}
