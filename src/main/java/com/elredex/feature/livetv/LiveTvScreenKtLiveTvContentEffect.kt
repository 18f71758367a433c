package com.elredex.feature.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode

/**
 * Requests focus on [startFocus] when the input mode is keyboard. Best-effort: a failing
 * [FocusRequester.requestFocus] is swallowed intentionally.
 */
@Suppress("TooGenericExceptionCaught", "SwallowedException")
@Composable
internal fun LiveTvContentEffect(inputMode: InputMode, startFocus: FocusRequester) {
    // Keyed on inputMode, so entering keyboard mode reruns the effect and requests focus again.
    // Leaving it does nothing.
    LaunchedEffect(inputMode) {
        if (inputMode == InputMode.Keyboard) {
            try {
                // This can throw when startFocus is not attached to any composed node.
                startFocus.requestFocus()
            } catch (e: Throwable) {
                // Focus request failed; ignored.
            }
        }
    }
}
