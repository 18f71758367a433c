/*
 * Stands in for the holder R8 filed under coil3.util.UtilsKt for Compose UI code: the cache
 * fields of material icons that the callers build by hand on first use (each starts empty), and
 * the material "more" icon getter.
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector

object UtilsKt {
    /** Outlined "category" icon. */
    @JvmField
    var _category: ImageVector? = null

    /** Filled star icon. */
    @JvmField
    var _star: ImageVector? = null

    @JvmStatic
    fun getMoreVert(): ImageVector = Icons.Filled.MoreVert
}
