/*
 * Stands in for material3's MaterialThemeKt as lowered code reads it: the private composition
 * local holding MaterialTheme.Values, taken once through the library's own accessor, and the
 * colour scheme's value-class getter that Java can't spell (the colour packed in a long).
 */
package com.elredex.stubs.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal

object MaterialThemeKt {
    @JvmField
    val _localMaterialTheme: ProvidableCompositionLocal<*> =
        Class.forName("androidx.compose.material3.MaterialThemeKt")
            .getMethod("access\$get_localMaterialTheme\$p")
            .invoke(null) as ProvidableCompositionLocal<*>

    @JvmStatic
    fun getOnSurfaceVariant(scheme: ColorScheme): Long = scheme.onSurfaceVariant.value.toLong()
}
