package com.elredex.feature.playerui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.pip.MiniPlayerState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Backs the floating mini player: what plays, whether it shows, play/pause and closing it. */
class MiniPlayerViewModel(
    private val manager: ElreDexManager,
    private val miniPlayerState: MiniPlayerState,
) : ViewModel() {

    val visible: StateFlow<Boolean> = miniPlayerState.visible
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val player: StateFlow<Player?> = manager.currentPlayer

    val title: StateFlow<String?> = manager.state.map { it.request?.title }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Buffering counts as playing, so the card keeps its pause button while playback stalls. */
    val isPlaying: StateFlow<Boolean> = manager.state.map { it.isPlaying || it.isBuffering }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /** The item to reopen full screen; a zero id counts as absent. */
    val target: StateFlow<MiniPlayerTarget?> = miniPlayerState.activeTarget.map { target ->
        target?.let {
            MiniPlayerTarget(
                channelId = it.channelId.takeIf { id -> id != 0L },
                vodId = it.vodId.takeIf { id -> id != 0L },
                episodeId = it.episodeId.takeIf { id -> id != 0L },
                programId = it.programId.takeIf { id -> id != 0L },
                progressKey = it.progressKey,
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    fun togglePlayPause() = manager.togglePlayPause()

    fun close() = miniPlayerState.close()
}
