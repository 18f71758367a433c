/*
 * Stands in for the Java view of androidx.compose.ui.graphics.Color's static value-class members
 * toString-impl and copy-wmQWz5c (alpha only), whose names Java cannot spell: each hands on to the
 * real Color.
 */
package com.elredex.stubs.compose

object Color {
    @JvmStatic
    fun toString_impl(value: Long): String = androidx.compose.ui.graphics.Color(value.toULong()).toString()

    @JvmStatic
    fun `copy_wmQWz5c$default`(alpha: Float, color: androidx.compose.ui.graphics.Color): androidx.compose.ui.graphics.Color =
        color.copy(alpha = alpha)
}
