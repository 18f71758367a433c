/*
 * Writes a fixed value into the captured state when invoked: false for classId 2, true for classId
 * 3, and null for every other classId; the unchecked cast lets the same class serve states of any
 * value type.
 */
package com.elredex.mobile.navigation

import androidx.compose.runtime.MutableState

// Clears or toggles a captured MutableState; classId selects the value written.
class C0reAppLambda51(private val state: MutableState<*>, private val classId: Byte) :
    Function0<Unit> {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (classId.toInt()) {
            0 -> target.value = null
            1 -> target.value = null
            2 -> target.value = false
            3 -> target.value = true
            4 -> target.value = null
            5 -> target.value = null
            6 -> target.value = null
            else -> target.value = null
        }
    }
}
