/*
 * Seek callbacks that bump the int state before seeking. Selector 0 seeks relative to the current
 * position by the given milliseconds through the manager. Any other selector seeks the player to
 * an absolute position clamped at 0. A null player skips the absolute seek, but the counter still
 * increments.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.BasePlayer

class PlayerScreenLambda8(
    private val model: PlayerViewModel,
    private val state: MutableIntState,
    private val classId: Byte,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any =
        when (classId) {
            0.toByte() ->
                {
                    val it = (p1 as Long).toLong()
                    state.intValue = state.intValue + 1
                    model.manager.seekBy(it)
                    Unit
                }
            else ->
                {
                    val it = (p1 as Long).toLong()
                    state.intValue = state.intValue + 1
                    // Clamp to the start of the item before seeking.
                    (model.manager.player as BasePlayer?)?.seekTo(
                        maxOf(0L, it),
                    )
                    Unit
                }
        }
}
