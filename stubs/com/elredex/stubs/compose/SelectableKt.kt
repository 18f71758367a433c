/*
 * Stands in for foundation's SelectableKt as lowered code calls it: selectableGroup(modifier),
 * handing on to the real modifier.
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.ui.Modifier

object SelectableKt {
    @JvmStatic
    fun selectableGroup(modifier: Modifier): Modifier = modifier.selectableGroup()
}
