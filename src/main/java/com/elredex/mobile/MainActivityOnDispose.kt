package com.elredex.mobile

import androidx.compose.runtime.DisposableEffectResult

// Merged no-op dispose results of several DisposableEffects.
class MainActivityOnDispose(
    private val classId: Byte
) : DisposableEffectResult {
    /**
     * There is nothing to release, so every classId disposes the same way.
     */
    override fun dispose() {
    }

    private fun disposeAnimateTo() { }
    private fun disposeOnCreate() { }
    private fun disposeNavHost() { }
}
