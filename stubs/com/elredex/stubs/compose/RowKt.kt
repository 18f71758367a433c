@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
/*
 * Stands in for foundation-layout's RowKt as lowered code calls it: rowMeasurePolicy with the
 * caller's composer and changed flags. It hands on to the real (remembered) row measure policy.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object RowKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun rowMeasurePolicy(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical,
        composer: Composer,
        changed: Int,
    ): MeasurePolicy {
        val policy: @Composable () -> MeasurePolicy =
            { androidx.compose.foundation.layout.rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
        return (policy as Any as (Composer, Int) -> MeasurePolicy)(composer, 0)
    }
}
