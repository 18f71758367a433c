package com.elredex.feature.playerui.components

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT

import androidx.compose.ui.input.key.KeyEvent

import kotlin.jvm.functions.Function1

/**
 * Handles D-pad left/right on the seek bar. The key is consumed only when the
 * item has a known duration; the seek itself happens on key down.
 */
class SeekBarKeyHandler(
    private val increment: Long,
    private val duration: Long,
    private val actions: OverlayActions,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val key = event.nativeKeyEvent
        // Keys other than D-pad left/right return false, leaving them to other handlers.
        val sign = when (key.keyCode) {
            KEYCODE_DPAD_LEFT -> -1
            KEYCODE_DPAD_RIGHT -> 1
            else -> return false
        }
        // With a duration of 0 or less, left/right are not consumed.
        if (duration <= 0L) {
            return false
        }
        // Key up is consumed without seeking, so each key down seeks once. For example, an
        // increment of 10000 gives -10000 on left.
        if (key.action == ACTION_DOWN) {
            actions.onSeekBy(sign * increment)
        }
        return true
    }
}
