package com.elredex.core.common.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * Applies only the start and end parts of [values] (a scaffold's insets, say), leaving top and
 * bottom to the caller; start and end follow the current layout direction.
 */
@Composable
fun Modifier.horizontalPadding(values: PaddingValues): Modifier {
    val direction = LocalLayoutDirection.current
    return padding(start = values.calculateStartPadding(direction), end = values.calculateEndPadding(direction))
}

/** The same insets helpers as lowered code calls them, with the caller's composer where needed. */
object InsetsPadding {
    /** Start and end of [values] as padding; start and end follow the current layout direction. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun horizontalPadding(modifier: Modifier, values: PaddingValues, composer: Composer): Modifier {
        val direction = composer.consume(LocalLayoutDirection)
        return modifier.padding(start = values.calculateStartPadding(direction), end = values.calculateEndPadding(direction))
    }

    /** Top and bottom of [values] as padding. */
    @JvmStatic
    fun verticalPadding(modifier: Modifier, values: PaddingValues): Modifier =
        modifier.padding(top = values.calculateTopPadding(), bottom = values.calculateBottomPadding())

    /** Only the top and bottom of [values], for a list that applies them as content padding. */
    @JvmStatic
    fun verticalOnly(values: PaddingValues): PaddingValues =
        PaddingValues(top = values.calculateTopPadding(), bottom = values.calculateBottomPadding())
}
