package com.elredex.feature.livetv.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.data.profile.ProfileRepository
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.`PinCheck$NoPinSet`
import com.elredex.core.datastore.`PinCheck$Success`
import com.elredex.core.model.Category
import com.elredex.core.model.ContentKind
import com.elredex.core.model.ProfileFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Category editor: the categories of the selected kind (live, movies, series),
 * filtered by the active profile. Also hosts the PIN sheet state used when a
 * category's lock is changed while a PIN is set and the session is locked.
 */
class CategoryEditorViewModel(
    profileRepository: ProfileRepository,
    val repository: LiveRepository,
    private val parentalSession: ParentalSession,
) : ViewModel() {
    val kind = MutableStateFlow(ContentKind.LIVE)

    /**
     * All three kinds are combined up front, so switching kind only refilters in memory. Until the
     * first emission, the state is LIVE, empty, locked and without a PIN.
     */
    val state: StateFlow<CategoryEditorState> = combine(
        kind,
        combine(
            repository.categories(ContentKind.LIVE, true),
            repository.categories(ContentKind.MOVIE, true),
            repository.categories(ContentKind.SERIES, true),
        ) { live, movies, series -> live + movies + series },
        parentalSession.unlocked,
        parentalSession.isPinSet,
        profileRepository.activeProfile,
    ) { selectedKind, all, unlocked, isPinSet, profile ->
        CategoryEditorState(
            kind = selectedKind,
            categories = ProfileFilter.INSTANCE.visibleCategories(all.filter { it.kind == selectedKind }, profile),
            unlocked = unlocked,
            isPinSet = isPinSet,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CategoryEditorState(ContentKind.LIVE, emptyList(), false, false))

    /** Persists the new full category order from a drag-reorder, unless it is unchanged. */
    fun reorder(orderedIds: List<Long>) {
        // Compares with the filtered list on screen, so an identical order writes nothing.
        if (orderedIds == state.value.categories.map { it.id }) return
        viewModelScope.launch { repository.categoryDao.applyOrder(orderedIds) }
    }

    /**
     * Category id and lock state held back while the PIN sheet is shown.
     */
    private var pendingLock: Pair<Long, Boolean>? = null

    /**
     * Changes a category's lock only when a PIN is set. If the session is still
     * locked, the PIN sheet opens first and the change waits in [pendingLock].
     */
    fun setLocked(category: Category, locked: Boolean) {
        viewModelScope.launch {
            // The PIN flag is read once per call; with no PIN set, the lock change is dropped.
            val hasPin = parentalSession.isPinSet.first()
            if (!hasPin) {
                return@launch
            }
            if (parentalSession.unlocked.value) {
                repository.setCategoryLocked(category.id, locked)
            } else {
                // Only one change is held; a later tap replaces an earlier one still waiting.
                pendingLock = category.id to locked
                // Resets the earlier result before the sheet opens, so it starts without a stale
                // value.
                _pinPrompt.value = null
                _pinVisible.value = true
            }
        }
    }

    private val _pinPrompt = MutableStateFlow<Any?>(null)
    val pinResult: StateFlow<Any?> = _pinPrompt.asStateFlow()

    private val _pinVisible = MutableStateFlow(false)
    val pinVisible: StateFlow<Boolean> = _pinVisible.asStateFlow()

    fun setKind(kind: ContentKind) {
        this.kind.value = kind
    }

    /** Moves the category [delta] places (-1 up, 1 down) and persists the new order. */
    fun move(category: Category, delta: Int) {
        val ids = state.value.categories.map { it.id }
        val from = ids.indexOf(category.id)
        val to = from + delta
        // A category not shown, or a move past either end, changes nothing.
        if (from < 0 || to !in ids.indices) return
        reorder(ids.toMutableList().apply { add(to, removeAt(from)) })
    }

    /** Sets the custom name; null clears it, so the source name shows again. */
    fun rename(category: Category, name: String?) {
        viewModelScope.launch { repository.categoryDao.rename(category.id, name.orEmpty()) }
    }

    fun setHidden(category: Category, hidden: Boolean) {
        viewModelScope.launch { repository.setCategoryHidden(category.id, hidden) }
    }

    /**
     * Checks the PIN; once accepted, the held lock change is applied and the sheet closes, any
     * other result stays in [pinResult] for the sheet to show.
     */
    fun submitPin(pin: String) {
        viewModelScope.launch {
            val result = parentalSession.unlock(pin)
            if (result == `PinCheck$Success`.INSTANCE || result == `PinCheck$NoPinSet`.INSTANCE) {
                val pending = pendingLock
                pendingLock = null
                _pinVisible.value = false
                if (pending != null) {
                    repository.setCategoryLocked(pending.first, pending.second)
                }
            } else {
                _pinPrompt.value = result
            }
        }
    }

    /** Closes the PIN sheet and drops the held lock change. */
    fun dismissPin() {
        pendingLock = null
        _pinVisible.value = false
    }
}
