/*
 * Stands in for Compose UI's CompositionLocalsKt as lowered code reads it: LocalDensity.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Density

object CompositionLocalsKt {
    @JvmField
    val LocalDensity: ProvidableCompositionLocal<Density> = androidx.compose.ui.platform.LocalDensity
}
