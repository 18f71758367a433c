/*
 * Drives the movie and series browser. The `kind` navigation argument picks a category stream that
 * merges visible and hidden categories, parental locks, the active profile and user-hidden ids.
 * The held selection for each kind and that content then choose a paging query, which is rebuilt
 * when the query or the active source changes, and the same inputs form the UI state. PIN prompts
 * live in their own flow, and an unlock flips the parental session, which recomputes the locks and
 * so reopens the category's pages.
 */
package com.elredex.feature.vod

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.entity.asModel
import com.elredex.core.database.repository.VodPageQuery
import com.elredex.core.database.repository.`VodPageQuery$InCategory`
import com.elredex.core.database.repository.`VodPageQuery$RecentlyAdded`
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.`PinCheck$NoPinSet`
import com.elredex.core.datastore.`PinCheck$Success`
import com.elredex.core.model.ContentKind
import com.elredex.core.model.ProfileFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VodBrowserViewModel @Inject constructor(
    private val vodRepository: VodRepository,
    private val liveRepository: LiveRepository,
    val parentalSession: ParentalSession,
    private val profileRepository: ProfileRepository,
    private val hiddenCategories: HiddenCategories,
    activeSourceRepository: ActiveSourceRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Gets the same profileRepository whose activeProfile feeds the category filter, and runs in
     * viewModelScope.
     */
    internal val profileSwitch = com.elredex.core.data.profile.ProfileSwitchController(
        repository = profileRepository,
        scope = viewModelScope,
    )

    /**
     * Null means no PIN prompt is open; a non-null value names the category asked for and the last
     * failed result.
     */
    val _pinRequest = MutableStateFlow<VodPinRequest?>(null)
    val pinRequest: StateFlow<VodPinRequest?> = _pinRequest.asStateFlow()

    /** MOVIE (default) or SERIES, seeded by nav arg `kind`. */
    val kind = MutableStateFlow(
        if (savedStateHandle.get<String>("kind").equals("SERIES", ignoreCase = true)) ContentKind.SERIES else ContentKind.MOVIE,
    )

    /** Held selection per content kind. */
    private val selections = MutableStateFlow<Map<ContentKind, VodSelection>>(emptyMap())

    /**
     * flatMapLatest drops the category streams of the previous kind as soon as the kind changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val content = kind.flatMapLatest { kind ->
        combine(
            combine(liveRepository.categories(kind, false), liveRepository.categories(kind, true)) { visible, all -> visible to all },
            liveRepository.lockedCategoryIds(),
            parentalSession.unlocked,
            profileRepository.activeProfile,
            hiddenCategories.ids,
        ) { (visible, all), lockedIds, unlocked, profile, hiddenIds ->
            // An unlocked parental session lifts every category lock.
            val effectiveLocked = if (unlocked) emptySet() else lockedIds
            // For example, a hidden category 3, locked {7} and user-hidden {9} give {3, 7, 9}
            // while locked, and {3, 9} once the session is unlocked.
            val restricted = all.filter { it.isHidden }.mapTo(HashSet()) { it.id } + effectiveLocked + hiddenIds
            // User-hidden ids are removed after the profile filter, so they never show even if the
            // profile allows them.
            val shown = ProfileFilter.INSTANCE.visibleCategories(visible, profile).filter { it.id !in hiddenIds }
            BrowserContent(shown, restricted, effectiveLocked, lockedIds, unlocked)
        }
    }

    // Falls back to New when the held category is no longer listed.
    private val selection = combine(kind, selections, content, selectionFor).distinctUntilChanged()

    /**
     * Combining the source id means that switching sources rebuilds the pager even when the query
     * is equal.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedVods = combine(kind, selection, content) { kind, selection, content ->
        // A locked category yields no query, hence an empty page list.
        when {
            // When the session is unlocked, the effective lock set is empty, so this branch no
            // longer matches.
            selection is VodSelection.InCategory && selection.categoryId in content.lockedIds -> null
            selection is VodSelection.InCategory -> `VodPageQuery$InCategory`(selection.categoryId)
            else -> `VodPageQuery$RecentlyAdded`(kind, LinkedHashSet(content.restrictedIds))
        }
    }
        .combine(activeSourceRepository.activeSourceId.distinctUntilChanged()) { query, sourceId -> query to sourceId }
        .distinctUntilChanged()
        .flatMapLatest { (query, _) ->
            if (query == null) {
                flowOf(PagingData.empty())
            } else {
                // A new pager is built for each distinct query and source pair. Pages hold 60
                // items with no placeholders, and each entity is mapped to its model.
                Pager(PagingConfig(pageSize = 60, enablePlaceholders = false)) { VodPagingSource(vodRepository, query) }.flow
                    .map { data -> data.map { it.asModel() } }
            }
        }
        .cachedIn(viewModelScope)

    /** Shows [selection] for the kind on screen. */
    fun select(selection: VodSelection) {
        // Keyed by the current kind, so switching from MOVIE with InCategory(5) to SERIES and back
        // restores InCategory(5).
        selections.value = selections.value + (kind.value to selection)
    }

    /** Asks for the PIN of the locked category on screen. */
    fun requestUnlock() {
        // Reads uiState.value. Before anyone collects it, that value is the initial New selection,
        // so no prompt opens.
        val selection = uiState.value.selection as? VodSelection.InCategory ?: return
        _pinRequest.value = VodPinRequest(selection.categoryId, null)
    }

    /** Checks the PIN; success closes the prompt and opens the category, any other result is kept for the next entry. */
    fun submitPin(pin: String) {
        // Without an open prompt there is no category to unlock, so the PIN is ignored.
        val request = _pinRequest.value ?: return
        viewModelScope.launch {
            val result = parentalSession.unlock(pin)
            // Success or NoPinSet closes the prompt. The unlocked session then empties the
            // effective locks, and pagedVods builds the category query.
            _pinRequest.value =
                if (result == `PinCheck$Success`.INSTANCE || result == `PinCheck$NoPinSet`.INSTANCE) null else request.copy(lastResult = result)
        }
    }

    fun dismissPin() {
        _pinRequest.value = null
    }

    /** Locks the parental categories again for this session. */
    fun lockAgain() {
        // Writing the session flag directly makes content restore the locks, so a held locked
        // category pages to an empty list again.
        parentalSession._unlocked.value = false
    }

    /**
     * The initial value shows MOVIE, no categories and New, with the last flag true. Sharing stops
     * five seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<VodBrowserUiState> = combine(kind, content, selection) { kind, content, selection ->
        VodBrowserUiState(kind, content.visible, content.allLockedIds, content.unlocked, selection, false)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        VodBrowserUiState(ContentKind.MOVIE, emptyList(), emptySet(), false, VodSelection.New.INSTANCE, true),
    )
}
