/*
 * Turns hardware and remote key presses into player actions for a Compose key listener. On
 * key-down, invoke counts the press and ignores it while a sheet is open or picture-in-picture is
 * on. Otherwise it works out whether seeking is allowed and whether the control bar holds focus,
 * asks resolveAction for a PlayerKeyAction and runs that action through OverlayActions. Handled
 * key codes go into consumedKeys on key-down and come out on key-up, so the release of a handled
 * key is consumed too. Returning false lets the key reach focused controls.
 */
package com.elredex.feature.playerui

import android.view.KeyEvent as AndroidKeyEvent
import android.view.HapticFeedbackConstants
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.PlayerSettings
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.components.OverlayActions
import com.elredex.feature.playerui.input.PlayerKeyAction
import com.elredex.feature.playerui.input.PlayerKeyMap

class PlayerScreenKeyHandler(
    private val errorShown: Boolean,
    private val canZap: Boolean,
    private val consumedKeys: MutableSet<Int>,
    private val interactions: MutableIntState,
    private val sheet: MutableState<PlayerSheet?>,
    private val inPip: State<Boolean>,
    private val playback: State<PlayerUiState>,
    private val overlayVisible: MutableState<Boolean>,
    private val overlayFocused: MutableState<Boolean>,
    private val errorFocused: MutableState<Boolean>,
    private val settings: State<PlayerSettings>,
    private val keyboardMode: MutableState<Boolean>,
    private val actions: OverlayActions,
    private val haptics: C0reHaptics,
    private val pendingControlsFocus: MutableState<Boolean>,
) : Function1<KeyEvent, Boolean> {
    /**
     * Returns true when the event is consumed. A key-down returns false while a sheet or PiP is
     * showing, or when no action maps to the key. A key-up returns true only if the same key code
     * was consumed on its key-down. Other event types return false.
     */
    override fun invoke(p1: KeyEvent): Boolean =
        p1.nativeKeyEvent.let { event ->
            when (p1.type) {
                KeyEventType.KeyDown -> {
                    // The press is counted before the sheet and PiP check, so ignored presses
                    // still bump interactions.
                    interactions.intValue = interactions.intValue + 1
                    // The block after && is a lambda that is invoked at once. It therefore runs
                    // only when no sheet is open and PiP is off; otherwise the key-down returns
                    // false.
                    !(
                        (
                            sheet.value != null ||
                                inPip.value
                        )
                    ) && {
                        val isLive = (playback.value).isLive
                        // Seeking needs a finite item: not live, a positive duration and no error
                        // shown. For example, a live stream or a zero duration turns off rewind,
                        // fast-forward and d-pad left/right seeking.
                        val canSeek = !isLive && (
                            (playback.value).durationMs > 0L &&
                                !errorShown
                        )
                        // By precedence this reads as (overlay shown and focused) or (error shown
                        // and error focused). When it is true, d-pad keys are left to the focused
                        // bar instead of zapping or seeking.
                        val barVisible =
                            overlayVisible.value &&
                                overlayFocused.value ||
                                errorShown &&
                                errorFocused.value
                        // The seek increment has a 1000 ms floor, so a setting of 0 or 500 still
                        // seeks by one second.
                        val action =
                            resolveAction(
                                key = event.keyCode,
                                canSeek = canSeek,
                                barVisible = barVisible,
                                seekIncrement =
                                    (settings.value)
                                        .seekIncrementMs
                                        .toLong()
                                        .coerceAtLeast(1_000L),
                            )
                        if (action === null) {
                            // An unmapped key brings up the overlay, except key code 4. In every
                            // case the key is not consumed, so other handlers still receive it.
                            if (!overlayVisible.value && event.keyCode != 4) overlayVisible.value = true
                            false
                        } else {
                            keyboardMode.value = true
                            // Recording the code here makes the matching key-up return true.
                            consumedKeys.add(event.keyCode)
                            // Held keys repeat only seeking.
                            if (event.repeatCount == 0 || action is PlayerKeyAction.SeekBy) {
                                val togglePlay = actions.onTogglePlay
                                overlayVisible.value = true
                                when (action) {
                                    PlayerKeyAction.ShowOverlay.INSTANCE -> Unit
                                    PlayerKeyAction.TogglePlayPause.INSTANCE -> togglePlay()
                                    // Play and Pause call the single toggle only when the current
                                    // state differs, so repeating Play while playing does nothing.
                                    PlayerKeyAction.Play.INSTANCE -> {
                                        if (!playback.value.isPlaying) togglePlay()
                                    }
                                    PlayerKeyAction.Pause.INSTANCE -> {
                                        if (playback.value.isPlaying) togglePlay()
                                    }
                                    // The recall and zap callbacks are nullable. When one is
                                    // absent the key is still consumed but nothing happens.
                                    PlayerKeyAction.RecallLastChannel.INSTANCE -> actions.onRecallLastChannel?.invoke()
                                    is PlayerKeyAction.Zap -> actions.onZap?.invoke(action.step)
                                    is PlayerKeyAction.SeekBy -> {
                                        // Every seek step, including repeats from a held key,
                                        // gives a haptic tick.
                                        haptics.perform(HapticFeedbackConstants.CLOCK_TICK)
                                        actions.onSeekBy(action.deltaMs)
                                    }
                                    // This only raises pendingControlsFocus; the handler itself
                                    // makes no focus request.
                                    PlayerKeyAction.FocusControls.INSTANCE -> pendingControlsFocus.value = true
                                }
                            }
                            // True is returned even when a repeat was skipped above, so a held
                            // non-seek key stays consumed.
                            true
                        }
                    }()
                }
                KeyEventType.KeyUp -> consumedKeys.remove(event.keyCode)
                else -> false
            }
        }

    /**
     * Maps a key code to an action, or returns null when the key should pass through. Media and
     * channel keys are checked first and always map to something. When zapping or seeking is not
     * allowed they fall back to ShowOverlay, so they are still consumed.
     */
    private fun resolveAction(
        key: Int,
        canSeek: Boolean,
        barVisible: Boolean,
        seekIncrement: Long,
    ): PlayerKeyAction? =
        when {
            key == AndroidKeyEvent.KEYCODE_HEADSETHOOK ||
                key == AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                PlayerKeyAction.TogglePlayPause.INSTANCE
            }

            key == AndroidKeyEvent.KEYCODE_MEDIA_PLAY -> PlayerKeyAction.Play.INSTANCE

            key == AndroidKeyEvent.KEYCODE_MEDIA_PAUSE -> PlayerKeyAction.Pause.INSTANCE

            key == AndroidKeyEvent.KEYCODE_LAST_CHANNEL -> {
                if (canZap) PlayerKeyAction.RecallLastChannel.INSTANCE else PlayerKeyAction.ShowOverlay.INSTANCE
            }

            key == AndroidKeyEvent.KEYCODE_CHANNEL_UP ||
                key == AndroidKeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (canZap) PlayerKeyAction.Zap(1) else PlayerKeyAction.ShowOverlay.INSTANCE
            }

            key == AndroidKeyEvent.KEYCODE_CHANNEL_DOWN ||
                key == AndroidKeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (canZap) PlayerKeyAction.Zap(-1) else PlayerKeyAction.ShowOverlay.INSTANCE
            }

            key == AndroidKeyEvent.KEYCODE_MEDIA_REWIND -> {
                if (canSeek) PlayerKeyAction.SeekBy(-seekIncrement) else PlayerKeyAction.ShowOverlay.INSTANCE
            }

            key == AndroidKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (canSeek) PlayerKeyAction.SeekBy(seekIncrement) else PlayerKeyAction.ShowOverlay.INSTANCE
            }

            // D-pad keys are claimed only while the bar lacks focus. Up and down zap by +1 and -1,
            // and left and right seek. A disallowed direction, or any other key in
            // NAVIGATION_KEYS, becomes FocusControls. For example, with canSeek false, DPAD_LEFT
            // gives null from the inner when and ends up as FocusControls.
            key in PlayerKeyMap.NAVIGATION_KEYS && !barVisible -> {
                when (key) {
                    AndroidKeyEvent.KEYCODE_DPAD_UP -> if (canZap) PlayerKeyAction.Zap(1) else null
                    AndroidKeyEvent.KEYCODE_DPAD_DOWN -> if (canZap) PlayerKeyAction.Zap(-1) else null
                    AndroidKeyEvent.KEYCODE_DPAD_LEFT -> if (canSeek) PlayerKeyAction.SeekBy(-seekIncrement) else null
                    AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> if (canSeek) PlayerKeyAction.SeekBy(seekIncrement) else null
                    else -> null
                } ?: PlayerKeyAction.FocusControls.INSTANCE
            }

            else -> null
        }
}
