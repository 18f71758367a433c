package com.elredex.feature.playerui.multiview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.common.text.UiText
import com.elredex.core.database.entity.asModel
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.model.Channel
import com.elredex.core.model.ContentResolver
import com.elredex.core.player.multiview.MultiViewController
import com.elredex.mobile.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel as MessageChannel

/** Drives the multi-view screen: exposes the controller's [state], a searchable channel list, and
 *  lets a channel (resolved to playable media) be opened in the cell at a given slot. */
class MultiViewViewModel(
    val controller: MultiViewController,
    repository: LiveRepository,
    private val contentResolver: ContentResolver,
) : ViewModel() {

    val state = controller.state

    private val _query = MutableStateFlow("")
    val query = _query.asStateFlow()

    /** The profile's hidden- and source-filtered channel list, narrowed by the search query. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val channels =
        combine(
            combine(
                // Hidden channels are already left out of observeVisible.
                repository.channelDao.observeVisible().map { all -> all.map { it.asModel() } },
                repository.sourceFilter,
            ) { visible, sourceId ->
                if (sourceId == null) visible else visible.filter { it.sourceId == sourceId }
            },
            _query,
        ) { all, query ->
            if (query.isBlank()) all else all.filter { it.name.contains(query, ignoreCase = true) }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Holds one slot only; a later open overwrites it.
     */
    private val _openingSlot = MutableStateFlow<Int?>(null)

    /** The slot whose channel is currently being resolved/opened, or null when idle. */
    val openingSlot = _openingSlot.asStateFlow()

    /**
     * BUFFERED lets send return without waiting while nobody collects, until the buffer fills;
     * receiveAsFlow hands each message to a single collector, once.
     */
    private val _messages = MessageChannel<UiText.Res>(MessageChannel.BUFFERED)

    /** One-shot, localized error messages for the screen to surface. */
    val messages = _messages.receiveAsFlow()

    fun setQuery(query: String) {
        // A blank query disables name filtering in channels; otherwise names match
        // case-insensitively as substrings.
        _query.value = query
    }

    /** Resolves [channel] to playable media and opens it in the cell at [slot]. Surfaces a localized
     *  error message when the channel can't be resolved; the cell is then left unassigned. */
    fun open(slot: Int, channel: Channel) {
        viewModelScope.launch {
            // Set before the suspending resolve so the screen can mark this slot as busy for the
            // whole lookup.
            _openingSlot.value = slot
            try {
                // Resolves the stream URL together with its request headers (User-Agent/Referer).
                val resolved =
                    contentResolver.resolvePlayback(channel.sourceId, channel.streamUrl)
                if (resolved == null) {
                    _messages.send(UiText.Res(R.string.playerui_multiview_unresolvable, listOf(channel.name)))
                    // Skips controller.open, so the cell stays unassigned; the finally block still
                    // clears openingSlot if it still holds this slot.
                    return@launch
                }
                // Opens with the resolved URL and headers, not the raw channel.streamUrl.
                controller.open(
                    slot,
                    channel.name,
                    resolved.url,
                    resolved.userAgent,
                    resolved.referrer,
                )
            } finally {
                // Runs on every exit: after a successful open, after the unresolvable early
                // return, and on cancellation or an exception from resolving or opening.
                _openingSlot.compareAndSet(slot, null)
            }
        }
    }
}
