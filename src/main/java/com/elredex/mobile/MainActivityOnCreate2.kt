package com.elredex.mobile

import android.content.Context
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.material3.TooltipStateImpl
import coil3.util.updateAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Path

// Merged suspend lambda bodies; classId selects the body and the type of target.
class MainActivityOnCreate2(
    private val classId: Byte,
    private val target: Any
) {
    /**
     * Each classId expects its own target type, and a mismatched target fails at its cast.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? = when (classId.toInt()) {
        // Suspends until the settings flow emits, then reads only that first value.
        0 -> (target as MainActivity).preferences.playerSettings.first().autoEnterPip
        1 -> {
            val manager = target as SelectionManager
            val pair = manager.getContextTextAndSelection()
            // With no text and selection, no menu or toolbar is shown.
            if (pair != null) {
                val (text, selection) = pair
                manager.platformSelectionBehaviors?.onShowContextMenuOrSelectionToolbar(text, selection)
            }
            Unit
        }
        2 -> {
            val impl = target as TooltipStateImpl
            // Show the tooltip and suspend until the stored job is resumed.
            suspendCancellableCoroutine<Unit> { continuation ->
                impl.transition.targetState = true
                // The coroutine stays suspended until this stored continuation is resumed or the
                // caller is cancelled.
                impl.job = continuation
            }
            Unit
        }
        3 -> (target as suspend () -> Any?).invoke()
        else -> {
            updateAll(Path.Companion(1.toByte()), target as Context)
            Unit
        }
    }
}
