/*
 * Stands in for the holder R8 filed under foundation-layout's OffsetKt for lowered code: the
 * padding modifiers under their mangled names (dp values given as floats; in the $default form,
 * mask bit n set means side n keeps its default 0) and the Top / Start / SpaceBetween
 * arrangements, and Spacer with the caller's composer first. Each hands on to the real layout API.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object OffsetKt {
    @JvmField
    val Top: Arrangement.Vertical = Arrangement.Top

    @JvmField
    val Start: Arrangement.Horizontal = Arrangement.Start

    @JvmField
    val SpaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween

    @JvmStatic
    fun padding(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)

    @JvmStatic
    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    @JvmStatic
    fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding_VpY3zN4(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)

    @JvmStatic
    fun padding_qDBjuR0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding_qDBjuR0(
            modifier,
            if (mask and 1 != 0) 0f else start,
            if (mask and 2 != 0) 0f else top,
            if (mask and 4 != 0) 0f else end,
            if (mask and 8 != 0) 0f else bottom,
        )

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Spacer(composer: Composer, modifier: Modifier) {
        val body: @Composable () -> Unit = { androidx.compose.foundation.layout.Spacer(modifier) }
        (body as (Composer, Int) -> Unit)(composer, 1)
    }
}
