/*
 * Stands in for the holder R8 filed under Compose UI's IntSizeKt for lowered code: the material
 * "search" icon getter, and drawing a graphics layer into a draw scope.
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.vector.ImageVector

object IntSizeKt {
    @JvmStatic
    fun getSearch(): ImageVector = Icons.Outlined.Search

    @JvmStatic
    fun drawLayer(scope: DrawScope, layer: GraphicsLayer) {
        scope.drawLayer(layer)
    }
}
