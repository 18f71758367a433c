@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
/*
 * Stands in for foundation-layout's ColumnKt as lowered code calls it: columnMeasurePolicy with
 * the caller's composer and changed flags. It hands on to the real (remembered) column measure
 * policy.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object ColumnKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int,
    ): MeasurePolicy {
        val policy: @Composable () -> MeasurePolicy =
            { androidx.compose.foundation.layout.columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
        return (policy as Any as (Composer, Int) -> MeasurePolicy)(composer, 0)
    }
}
