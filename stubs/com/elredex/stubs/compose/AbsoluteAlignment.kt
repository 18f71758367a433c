/*
 * Stands in for the holder R8 filed under androidx.compose.ui.AbsoluteAlignment for lowered
 * layout code: materializeModifier(composer, modifier), which the library keeps only for old
 * binaries; it hands on to Composer.materialize, the name the library points to.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object AbsoluteAlignment {
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
