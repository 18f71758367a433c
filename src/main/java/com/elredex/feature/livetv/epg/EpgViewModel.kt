/*
 * Builds the state behind a live TV programme guide: a filtered channel list, the set of programme
 * ids with reminders, a clock value, and a map from EPG id to that id's programmes. Channels come
 * from joining the visible channels with profile favourites, the source filter, hidden categories
 * and parental locks. Programmes load lazily: each non-null value set on viewport runs load, which
 * fetches only the six-hour blocks not yet recorded in loadedBlocks and merges them into programs.
 * collectLatest cancels a running load when a newer viewport arrives.
 */
package com.elredex.feature.livetv.epg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.time.Clock
import com.elredex.core.data.profile.HiddenCategories
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.ReminderRepository
import com.elredex.core.database.entity.asModel
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.reminder.ReminderScheduler
import java.util.LinkedHashSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Length of one loaded EPG block (6 hours). */
private const val BLOCK_MS = 21_600_000L

/** Once this many blocks are marked as loaded, everything outside the viewport is dropped. */
private const val MAX_LOADED_BLOCKS = 4000

class EpgViewModel(
    private val liveRepository: LiveRepository,
    reminderRepository: ReminderRepository,
    private val reminderScheduler: ReminderScheduler,
    parentalSession: ParentalSession,
    hiddenCategories: HiddenCategories,
) : ViewModel() {

    private val clock: Clock = Clock.System

    /**
     * Seeded from the wall clock so readers have a value before the first tick arrives.
     */
    val now: StateFlow<Long> = minuteTicks(clock::nowMs)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), System.currentTimeMillis())

    /** Start of the timeline: one day back, rounded down to a half hour. */
    val timelineStartMs: Long = (System.currentTimeMillis() - 86_400_000L).let { it - Math.floorMod(it, 1_800_000L) }

    /** End of the timeline, eight days after its start. */
    val timelineEndMs: Long = timelineStartMs + 691_200_000L

    /**
     * Stays null until every source has emitted, which lets the UI tell loading apart from an
     * empty list; hidden categories are always removed, locked ones only while the parental
     * session is locked.
     */
    val loadedChannels = combine(
        combine(
            combine(
                liveRepository.channelDao.observeVisible(),
                liveRepository.profileId
                    .flatMapLatest { profileId -> liveRepository.favoriteDao.observeIds(profileId) }
                    .map { it.toSet() },
            ) { channels, favoriteIds -> channels.map { it.asModel().copy(isFavorite = it.id in favoriteIds) } },
            liveRepository.sourceFilter,
        ) { channels, sourceId -> if (sourceId == null) channels else channels.filter { it.sourceId == sourceId } },
        liveRepository.lockedCategoryIds(),
        parentalSession.unlocked,
        hiddenCategories.ids,
    ) { channels, lockedIds, unlocked, hiddenIds ->
        channels.filter { it.categoryId !in hiddenIds && (unlocked || it.categoryId !in lockedIds) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val reminders = reminderRepository.reminderDao.observeProgramIds()
        .map { it.toSet() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptySet())

    private val _programs = MutableStateFlow<Map<String, List<EpgProgram>>>(emptyMap())
    val programs: StateFlow<Map<String, List<EpgProgram>>> = _programs.asStateFlow()

    /** Keys of the form "epgId|block" for every block already fetched. */
    private val loadedBlocks = LinkedHashSet<String>()

    val viewport = MutableStateFlow<EpgRequest?>(null)

    init {
        viewModelScope.launch {
            viewport.filterNotNull().collectLatest(::load)
        }
    }

    suspend fun load(request: EpgRequest) {
        // Example: a request starting 10 hours and ending 20 hours after timelineStartMs gives
        // floorDiv(36,000,000, 21,600,000) = 1 and floorDiv(72,000,000, 21,600,000) = 3, so blocks
        // 1 to 3 are checked; floorDiv puts times before the timeline start into negative blocks.
        val firstBlock = Math.floorDiv(request.startMs - timelineStartMs, BLOCK_MS)
        val lastBlock = Math.floorDiv(request.endMs - timelineStartMs, BLOCK_MS)
        for (block in firstBlock..lastBlock) {
            // Only ids whose "epgId|block" key is absent are fetched, so overlapping viewports do
            // not fetch the same block twice.
            val missing = request.epgIds.filter { "$it|$block" !in loadedBlocks }
            if (missing.isEmpty()) continue
            val blockStart = block * BLOCK_MS + timelineStartMs
            val loaded = liveRepository.programsInWindow(missing, blockStart, blockStart + BLOCK_MS)
            // Ids are marked even when the repository returned nothing for them, so empty blocks
            // are not requested again.
            missing.forEach { loadedBlocks.add("$it|$block") }
            if (loaded.isNotEmpty()) {
                val merged = _programs.value.toMutableMap()
                for ((epgId, programs) in loaded) {
                    // distinctBy on id drops a programme that was already returned with a
                    // neighbouring block, and the list is re-sorted by start time.
                    merged[epgId] = ((merged[epgId] ?: emptyList()) + programs)
                        .distinctBy { it.id }
                        .sortedBy { it.startMs }
                }
                // Assigning a new map rather than editing one in place is what makes the StateFlow
                // emit.
                _programs.value = merged
            }
        }
        // Drops the programmes of every id outside the current viewport, then marks only the
        // viewport's blocks as loaded. Programmes kept for visible ids in other blocks are fetched
        // again later and deduplicated by id.
        if (loadedBlocks.size > MAX_LOADED_BLOCKS) {
            loadedBlocks.clear()
            val keep = viewport.value?.epgIds?.toSet() ?: emptySet()
            _programs.value = _programs.value.filterKeys { it in keep }
            val current = viewport.value
            if (current != null) {
                val first = Math.floorDiv(current.startMs - timelineStartMs, BLOCK_MS)
                val last = Math.floorDiv(current.endMs - timelineStartMs, BLOCK_MS)
                for (epgId in keep) {
                    for (block in first..last) {
                        loadedBlocks.add("$epgId|$block")
                    }
                }
            }
        }
    }

    /** Sets a reminder for the programme, or cancels the one already set. */
    fun toggleReminder(channel: Channel, program: EpgProgram) {
        // Runs in viewModelScope, so the toggle is cancelled if the view model is cleared.
        viewModelScope.launch { reminderScheduler.toggle(channel, program) }
    }
}
