/*
 * Cleans up a composition effect when it ends: selector 0 turns the model's stats off, and any
 * other selector clears the player-visible flag.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.DisposableEffectResult

class PlayerScreenDisposable(
    private val model: PlayerViewModel,
    private val classId: Byte,
) : DisposableEffectResult {
    override fun dispose() {
        when (classId) {
            0.toByte() -> model.setStatsEnabled(false)
            else -> model.pipState._playerVisible.value = false
        }
    }
}
