package com.elredex.feature.search

import androidx.compose.ui.focus.FocusRequester

/**
 * Demande le focus initial au grid. Le flag `initialFocusDone` n'est
 * rempli que si la requête a réussi.
 */
internal suspend fun requestInitialFocus(
    initialFocusDone: androidx.compose.runtime.MutableState<Boolean>,
    focusRequester: FocusRequester,
) {
    // The flag stays false when the request throws, so a later call tries again.
    if (!initialFocusDone.value) {
        initialFocusDone.value = runCatching { focusRequester.requestFocus() }.isSuccess
    }
}

/**
 * Grab le focus puis marque `initialFocusDone=true`, même si la requête
 * a échoué.
 */
internal suspend fun focusAndMarkInitialFocusDone(
    focusRequester: FocusRequester,
    initialFocusDone: androidx.compose.runtime.MutableState<Boolean>,
) {
    // The flag is set even when the request throws, so no later retry happens.
    runCatching { focusRequester.requestFocus() }
    initialFocusDone.value = true
}
