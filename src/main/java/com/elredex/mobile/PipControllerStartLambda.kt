package com.elredex.mobile

import com.elredex.core.player.engine.PlayerUiState

/** Derives the PiP state from the auto-enter setting, the player state and the aspect ratio. */
internal fun combinePipUiState(
    eligible: Boolean,
    state: PlayerUiState,
    pair: Pair<Int, Int>,
) = PipController.PipUiState(
    eligible = eligible && state.request != null && (state.isPlaying || state.isBuffering),
    hasMedia = state.request != null,
    aspect = pair,
    playing = state.isPlaying,
    live = state.isLive,
)
