/*
 * Stands in for foundation-layout's SizeKt as Java code calls it: size-3ABfNKs (one Dp for both
 * sides, given as its float value), whose name Java cannot spell; for lowered Kotlin code also
 * FillWholeMaxSize, fillMaxWidth(modifier, fraction), height, size(width, height), heightIn and
 * widthIn. Each hands on to the real modifier.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object SizeKt {
    @JvmStatic
    fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    /** fillMaxSize(1f), which the library keeps as one shared modifier. */
    @JvmField
    val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    @JvmStatic
    fun size_VpY3zN4(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(Dp(width), Dp(height))

    /** heightIn with the library's default mask: bit 0 min, bit 1 max left unspecified. */
    @JvmStatic
    fun `heightIn_VpY3zN4$default`(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))

    /** widthIn with the library's default mask: bit 0 min, bit 1 max left unspecified. */
    @JvmStatic
    fun `widthIn_VpY3zN4$default`(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.widthIn(if (mask and 1 != 0) Dp.Unspecified else Dp(min), if (mask and 2 != 0) Dp.Unspecified else Dp(max))
}
