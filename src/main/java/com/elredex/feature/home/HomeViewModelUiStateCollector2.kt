package com.elredex.feature.home

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** Starts the home state flow with an empty state. */
internal val emitInitialHomeState: suspend FlowCollector<HomeUiState>.() -> Unit = {
    emit(HomeUiState())
}

/** Waits for one frame after another for as long as the scope stays active. */
internal val awaitFramesWhileActive: suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        // Each pass suspends until the next frame; the loop stops once the scope is no longer
        // active, so it never ends by itself while active.
        withFrameNanos { }
    }
}
