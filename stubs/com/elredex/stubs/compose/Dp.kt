/*
 * Stands in for the Java view of androidx.compose.ui.unit.Dp's static value-class members
 * (equals-impl0, toString-impl, compareTo-0680j_4), whose names Java cannot spell: each member
 * hands on to the real Dp.
 */
package com.elredex.stubs.compose

object Dp {
    @JvmStatic
    fun equals_impl0(a: Float, b: Float): Boolean = androidx.compose.ui.unit.Dp(a) == androidx.compose.ui.unit.Dp(b)

    @JvmStatic
    fun toString_impl(value: Float): String = androidx.compose.ui.unit.Dp(value).toString()

    @JvmStatic
    fun compareTo_0680j_4(a: Float, b: Float): Int = androidx.compose.ui.unit.Dp(a).compareTo(androidx.compose.ui.unit.Dp(b))
}
