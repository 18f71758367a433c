/*
 * Stands in for foundation-layout's Arrangement as lowered Java code uses it: `new
 * Arrangement.SpacedAligned(space, rtlMirror, alignment)`, whose constructor is private in the
 * library. With no alignment it is the library's Arrangement.spacedBy(space), which it hands on to.
 */
package com.elredex.stubs.compose

import androidx.compose.ui.unit.dp

object Arrangement {
    class SpacedAligned(
        space: Float,
        @Suppress("UNUSED_PARAMETER") rtlMirror: Boolean,
        @Suppress("UNUSED_PARAMETER") alignment: Any?,
    ) : androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical by
        androidx.compose.foundation.layout.Arrangement.spacedBy(space.dp)
}
