@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
/*
 * Stands in for foundation-layout's BoxKt as lowered code calls it: maybeCachedBoxMeasurePolicy,
 * the library's own (cached) box measure policy for an alignment.
 */
package com.elredex.stubs.compose

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object BoxKt {
    @JvmStatic
    fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}
