/*
 * Increments an int state. Selector 0 counts without a limit, while any other selector caps the
 * value at 2, so 1 becomes 2 and 2 stays 2.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.MutableIntState

class PlayerScreenLambda14(
    private val state: MutableIntState,
    private val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() -> state.intValue = state.intValue + 1
            else -> state.intValue = (state.intValue + 1).coerceAtMost(2)
        }
    }
}
