/*
 * Stands in for Compose UI's ClipKt as lowered code calls it: clip(modifier, shape), handing on
 * to the real modifier.
 */
package com.elredex.stubs.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object ClipKt {
    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
