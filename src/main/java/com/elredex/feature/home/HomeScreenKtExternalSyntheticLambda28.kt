/*
 * A no-argument callback that writes a captured MutableState and then calls a captured function,
 * with the written value chosen by the class id byte. Ids 0 to 2 and 5 to 7 write false, and ids 3
 * and 4 write HomeSheet.None. In these cases the state is set before the function runs, so the
 * function already sees the new value.
 */
package com.elredex.feature.home

import androidx.compose.runtime.MutableState

class `HomeScreenKt$$ExternalSyntheticLambda28`(
    @JvmField val `f$0`: Function0<Any?>,
    @JvmField val `f$1`: MutableState<Any?>,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        val none = HomeSheet.None
        val unit = Unit
        val state = `f$1`
        val function = `f$0`
        return when (`$r8$classId`.toInt()) {
            0 -> {
                state.value = false
                function.invoke()
                unit
            }
            1 -> {
                state.value = false
                function.invoke()
                unit
            }
            2 -> {
                state.value = false
                function.invoke()
                unit
            }
            3 -> {
                state.value = none
                function.invoke()
                unit
            }
            4 -> {
                state.value = none
                function.invoke()
                unit
            }
            5 -> {
                state.value = false
                function.invoke()
                unit
            }
            6 -> {
                state.value = false
                function.invoke()
                unit
            }
            7 -> {
                state.value = false
                function.invoke()
                unit
            }
            else -> {
                // Any other id acts as a two-step back: a non-null value is cleared and the
                // function is not called, and only when the value is already null does the
                // function run.
                if (state.value != null) {
                    state.value = null
                } else {
                    function.invoke()
                }
                unit
            }
        }
    }
}
