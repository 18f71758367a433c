/*
 * Stands in for foundation-layout's FlowRow as lowered code calls it, with the caller's composer,
 * changed flags and the library's default mask (bit 3 item alignment, bit 4 items per row, bit 5
 * max lines): hands on to the real composable.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
fun FlowRow(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    itemVerticalAlignment: Alignment.Vertical?,
    maxItemsInEachRow: Int,
    maxLines: Int,
    content: Any,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    val body: @Composable () -> Unit = {
        androidx.compose.foundation.layout.FlowRow(
            modifier,
            horizontalArrangement,
            verticalArrangement,
            if (default and 8 == 0 && itemVerticalAlignment != null) itemVerticalAlignment else Alignment.Top,
            if (default and 16 == 0) maxItemsInEachRow else Int.MAX_VALUE,
            if (default and 32 == 0) maxLines else Int.MAX_VALUE,
            // A lowered caller's remembered lambda takes the scope, the composer and its flags.
            if (content is ComposableLambda) ({ content(this, currentComposer, 0); Unit }) else content as @Composable FlowRowScope.() -> Unit,
        )
    }
    (body as (Composer, Int) -> Unit).invoke(composer, changed)
}
