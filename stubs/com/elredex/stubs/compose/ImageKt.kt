/*
 * Stands in for the holder R8 filed under foundation's ImageKt for lowered code: scroll modifiers
 * (vertical or horizontal), rememberScrollState with the caller's composer, background and
 * border and clickable under their mangled names. Each hands on to the real foundation API.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

object ImageKt {
    private val scrollState: @Composable () -> ScrollState = { rememberScrollState() }

    /** rememberScrollState(initial = 0) in the caller's composition. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun rememberScrollState(composer: Composer): ScrollState =
        (scrollState as (Composer, Int) -> ScrollState)(composer, 0)

    /** The scroll modifier with its defaults: vertical when [isVertical], else horizontal. */
    @JvmStatic
    fun `scroll$default`(modifier: Modifier, state: ScrollState, isVertical: Boolean): Modifier =
        if (isVertical) modifier.verticalScroll(state) else modifier.horizontalScroll(state)

    @JvmStatic
    @JvmName("background_bw27NRU")
    fun background_bw27NRU(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /** border with its width in dp. */
    @JvmStatic
    fun border_xT4_qwU(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)

    /** clickable with the library's default mask: bit 0 enabled, bit 1 label, bit 2 role. */
    @JvmStatic
    fun `clickable_oSLSa3U$default`(
        modifier: Modifier,
        enabled: Boolean,
        onClickLabel: String?,
        role: Role?,
        onClick: () -> Unit,
        mask: Int,
    ): Modifier = modifier.clickable(
        enabled = if (mask and 1 != 0) true else enabled,
        onClickLabel = if (mask and 2 != 0) null else onClickLabel,
        role = if (mask and 4 != 0) null else role,
        onClick = onClick,
    )
}
