package com.elredex.feature.vod

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalInputModeManager

/**
 * Requests focus on [requester] once [ready] is true, and only in keyboard (D-pad) input mode.
 * After a request that did not throw, it is not repeated.
 */
@Composable
fun InitialFocus(requester: FocusRequester?, ready: Boolean) {
    // Without a requester nothing can take focus, so no effect is started.
    if (requester == null) return
    // Remembered, so a successful request is not repeated on recomposition.
    val done = remember { mutableStateOf(false) }
    val inputModeManager = LocalInputModeManager.current
    LaunchedEffect(ready) {
        requestInitialFocus(ready, inputModeManager, done, requester)
    }
    // Retries when input switches to keyboard after ready was already true.
    LaunchedEffect(inputModeManager.inputMode) {
        requestInitialFocus(ready, inputModeManager, done, requester)
    }
}
