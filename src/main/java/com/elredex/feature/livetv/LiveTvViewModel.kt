/*
 * Builds the live TV screen state by merging the visible categories, the current selection,
 * favorites, parental lock state and hidden categories into one observed state. The category list
 * and the selection feed the channel source, which switches with flatMapLatest whenever the
 * selection or lock inputs change. Now-playing programs are looked up again for each channel list
 * and each minute tick. uiState merges everything, turns a failure into an error state, and keeps
 * collecting for five seconds after the last subscriber leaves.
 */
package com.elredex.feature.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.time.Clock
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.data.profile.ProfileSwitchController
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.entity.asModel
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.PinCheck
import com.elredex.core.datastore.`PinCheck$NoPinSet`
import com.elredex.core.datastore.`PinCheck$Success`
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.ContentKind
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.epg.minuteTicks
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LiveTvViewModel(
    val repository: LiveRepository,
    private val parentalSession: ParentalSession,
    profileRepository: ProfileRepository,
    hiddenCategories: HiddenCategories,
) : ViewModel() {

    /**
     * Runs in viewModelScope, so its work stops when this view model is cleared.
     */
    val profileSwitch = ProfileSwitchController(profileRepository, viewModelScope)

    /**
     * Null means the user has not picked a category, so selection falls back to -1 when favorites
     * exist, else to the first visible category id, else to -1.
     */
    private val selected = MutableStateFlow<Long?>(null)
    /**
     * Only changes to this value matter, because each change restarts uiState.
     */
    private val retry = MutableStateFlow(0)

    /**
     * Pairs the category asking for a PIN with the result of the last check, which is null before
     * any attempt.
     */
    data class PinRequest(val targetCategoryId: Long, val lastResult: PinCheck?)
    private val _pinRequest = MutableStateFlow<PinRequest?>(null)
    val pinRequest = _pinRequest.asStateFlow()

    /**
     * The active profile value is discarded; it is combined only so the list re-emits on a profile
     * switch. For example, live [1, 2, 3] with hidden {2} gives [1, 3].
     */
    private val categories = combine(
        repository.categories(ContentKind.LIVE, false),
        profileRepository.activeProfile,
        hiddenCategories.ids,
    ) { live, _, hidden -> live.filterNot { it.id in hidden } }

    private val locked = repository.lockedCategoryIds()

    // -1L is the Favorites pseudo-category.
    private val selection = combine(selected, categories, repository.favorites(), locked) { sel, cats, favs, lockedIds ->
        sel ?: if (favs.isNotEmpty()) -1L else cats.firstOrNull()?.id ?: -1L
    }

    // A selection that is locked (and not unlocked) or hidden yields an empty channel list.
    private val channels = combine(
        selection,
        locked,
        parentalSession.unlocked,
        hiddenCategories.ids,
    ) { s, lockedIds, unlocked, hidden ->
        ChannelQuery(s, lockedIds, unlocked, hidden)
    }.flatMapLatest { (s, lockedIds, unlocked, hidden) ->
        when {
            // A favorite is kept only if its category is not hidden and is either not locked or
            // the session is unlocked. With locked {5} and a locked session, favorites from
            // category 5 are dropped.
            s == -1L -> repository.favorites().map { favs ->
                favs.filter { (unlocked || it.categoryId !in lockedIds) && it.categoryId !in hidden }
            }
            // The locked check runs before the hidden check, but either one yields an empty list.
            s in lockedIds && !unlocked -> flowOf(emptyList())
            // An explicitly selected hidden category shows no channels even if it was chosen
            // before being hidden.
            s in hidden -> flowOf(emptyList())
            else -> combine(
                repository.channelDao.observeByCategory(s),
                repository.profileId.flatMapLatest { profileId -> repository.favoriteDao.observeIds(profileId) }
                    .map { favs -> favs.toSet() },
            ) { list, favIds -> list.map { it.asModel().copy(isFavorite = it.id in favIds) } }
        }
    }

    /**
     * Now-playing: one batched EPG query for the visible channels, repeated
     * whenever the channels change and on every minute tick.
     */
    private val nowPlaying = combine(
        channels,
        minuteTicks(Clock.System::nowMs),
    ) { list, now -> list to now }.mapLatest { (list, now) ->
        NowPlaying(
            programs = repository.nowPlaying(list.mapNotNull { it.epgChannelId }, now),
            nowMs = now,
        )
    }

    // Every change of retry resubscribes the whole pipeline; its value is ignored.
    val uiState = retry.flatMapLatest {
        // Five inputs are first grouped into a Quint so the outer combine takes only three flows.
        // Every emission sets loading to false, and an error replaces all content with just its
        // message.
        combine(
            combine(
                categories,
                selection,
                locked,
                parentalSession.unlocked,
                parentalSession.isPinSet,
            ) { cats, sel, lockedIds, unlocked, pinSet ->
                Quint(cats, sel, lockedIds, unlocked, pinSet)
            },
            channels,
            nowPlaying,
        ) { base, list, np ->
            LiveTvUiState(
                base.categories,
                base.selected,
                base.locked,
                base.unlocked,
                list,
                np.programs,
                np.nowMs,
                base.pinSet,
                // Bits 256 and 512 clear isLoading and loadFailed.
                768,
            )
        // 511: every field at its default, isLoading cleared, loadFailed left set.
        }.catch { e -> emit(LiveTvUiState(null, 0L, null, false, null, null, 0L, false, 511)) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), LiveTvUiState())

    /**
     * Selects the category; a locked one while the session is locked also asks for the PIN, and
     * its channels stay hidden until the PIN is accepted.
     */
    fun selectCategory(category: Category) {
        selected.value = category.id
        val state = uiState.value
        if (category.id in state.lockedCategoryIds && !state.unlocked) {
            _pinRequest.value = PinRequest(category.id, null)
        }
    }

    fun toggleFavorite(channel: Channel) {
        viewModelScope.launch { repository.toggleFavorite(channel.id) }
    }

    /** Locks the parental categories again for this session. */
    fun lockAgain() {
        parentalSession._unlocked.value = false
    }

    /** Restarts the uiState pipeline. */
    fun retry() {
        retry.value = retry.value + 1
    }

    /** Checks the PIN; success closes the prompt, any other result is kept for the next entry. */
    fun submitPin(pin: String) {
        val request = _pinRequest.value ?: return
        viewModelScope.launch {
            val result = parentalSession.unlock(pin)
            _pinRequest.value =
                if (result == `PinCheck$Success`.INSTANCE || result == `PinCheck$NoPinSet`.INSTANCE) {
                    null
                } else {
                    request.copy(lastResult = result)
                }
        }
    }

    fun dismissPin() {
        _pinRequest.value = null
    }

    /**
     * Destructured in flatMapLatest, so the order of its fields must match the lambda parameters.
     */
    private data class ChannelQuery(
        val selection: Long,
        val locked: Set<Long>,
        val unlocked: Boolean,
        val hidden: Set<Long>,
    )

    /**
     * Keeps the looked-up programs together with the tick time used for the query, so the UI
     * judges them against that same time.
     */
    internal data class NowPlaying(val programs: Map<String, EpgProgram>, val nowMs: Long)

    /**
     * Carries the five base values into LiveTvUiState, with field names matching the state's
     * parameters.
     */
    internal data class Quint(
        val categories: List<Category>,
        val selected: Long,
        val locked: Set<Long>,
        val unlocked: Boolean,
        val pinSet: Boolean,
    )
}
