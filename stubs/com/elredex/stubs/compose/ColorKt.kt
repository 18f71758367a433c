/*
 * Stands in for Compose UI graphics' ColorKt as lowered code calls it: luminance and lerp under
 * their mangled names (lerp's end colour packed in a long), and RectangleShape. Each hands on to
 * the real library.
 */
package com.elredex.stubs.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

object ColorKt {
    @JvmField
    val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape

    @JvmStatic
    @JvmName("luminance_8_81llA")
    fun luminance_8_81llA(color: Color): Float = color.luminance()

    @JvmStatic
    fun lerp_jxsXWHM(start: Color, stop: Long, fraction: Float): Color = lerp(start, Color(stop.toULong()), fraction)
}
