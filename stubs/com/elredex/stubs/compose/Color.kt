/*
 * Stands in for the Java view of androidx.compose.ui.graphics.Color's static value-class member
 * toString-impl, whose name Java cannot spell: it hands on to the real Color.
 */
package com.elredex.stubs.compose

object Color {
    @JvmStatic
    fun toString_impl(value: Long): String = androidx.compose.ui.graphics.Color(value.toULong()).toString()
}
