/*
 * Runs one of several small updates on a single MutableState, chosen by classId. Depending on the
 * selector it flips a Boolean, sets it to true or false, resets a ZoomState to Identity, or picks
 * a PlayerSheet. Other selectors read a ZoomState, or a position or duration from a PlayerUiState,
 * and selector 15 calls the stored function with null. Each case casts state.value to the type it
 * expects, so a selector must be paired with a state of that type or a ClassCastException is
 * thrown.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.MutableState
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.gesture.ZoomState

class PlayerScreenLambda10(
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : Function0<Any> {
    override fun invoke(): Any =
        when (classId) {
            11.toByte() ->
                {
                    state.value = !(state.value as Boolean)
                }
            17.toByte() ->
                {
                    state.value = !(state.value as Boolean)
                }
            20.toByte() ->
                {
                    state.value = !(state.value as Boolean)
                }
            21.toByte() ->
                {
                    state.value = !(state.value as Boolean)
                }
            7.toByte() ->
                {
                    state.value = true
                }
            13.toByte() ->
                {
                    state.value = true
                }
            18.toByte() ->
                {
                    state.value = true
                }
            8.toByte() ->
                {
                    state.value = false
                }
            14.toByte() ->
                {
                    state.value = false
                }
            19.toByte() ->
                {
                    state.value = false
                }
            10.toByte() ->
                {
                    state.value = ZoomState.Identity
                }
            // Read selectors return the value they read, while write selectors return Unit.
            3.toByte() -> state.value as ZoomState
            4.toByte() -> (state.value as PlayerUiState).positionMs as Any
            5.toByte() -> (state.value as PlayerUiState).durationMs as Any
            2.toByte() ->
                {
                    state.value = PlayerSheet.PLAYBACK
                }
            0.toByte() ->
                {
                    state.value = PlayerSheet.TRACKS
                }
            1.toByte() ->
                {
                    state.value = PlayerSheet.AUDIO_DELAY
                }
            15.toByte() ->
                {
                    (state.value as (Any?) -> Unit).invoke(null)
                }
            else ->
                {
                    // Any selector not listed clears the state to null.
                    state.value = null
                }
        }
}
