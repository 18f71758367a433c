package com.elredex.core.player.pip

import com.elredex.core.player.engine.ElreDexManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * The playback the mini player carries on once the full-screen player is left: the target of
 * what plays, and whether the card is shown.
 */
@Suppress("UNCHECKED_CAST")
class MiniPlayerState(
    private val pipState: PictureInPictureState,
    private val manager: ElreDexManager,
) {
    val _activeTarget = MutableStateFlow<PlaybackTarget?>(null)
    val activeTarget: StateFlow<PlaybackTarget?> = _activeTarget.asStateFlow()

    /** Shown while a target plays and neither the full-screen player nor picture in picture is up. */
    val visible: Flow<Boolean> = combine(
        activeTarget,
        manager.state,
        pipState.playerVisible as StateFlow<Boolean>,
        pipState.inPictureInPicture as StateFlow<Boolean>,
    ) { target, state, playerVisible, inPip ->
        target != null && state.request != null && !playerVisible && !inPip
    }

    /** Ends the mini player: playback stops and the target is dropped. */
    fun close() {
        _activeTarget.value = null
        manager.stop()
    }
}
