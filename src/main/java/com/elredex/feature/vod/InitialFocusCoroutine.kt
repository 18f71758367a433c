package com.elredex.feature.vod

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager

/** One focus attempt for [InitialFocus]; [done] becomes true once requestFocus runs without throwing. */
internal fun requestInitialFocus(
    ready: Boolean,
    inputModeManager: InputModeManager,
    done: MutableState<Boolean>,
    requester: FocusRequester,
) {
    if (ready && !done.value && inputModeManager.inputMode == InputMode.Keyboard) {
        // If requestFocus throws, done stays false, so a later ready or input-mode change can
        // retry.
        done.value = runCatching { requester.requestFocus() }.isSuccess
    }
}
