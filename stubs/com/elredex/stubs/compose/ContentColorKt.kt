/*
 * Stands in for material3's ContentColorKt as lowered code reads it: LocalContentColor.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

object ContentColorKt {
    @JvmField
    val LocalContentColor: ProvidableCompositionLocal<Color> = androidx.compose.material3.LocalContentColor
}
