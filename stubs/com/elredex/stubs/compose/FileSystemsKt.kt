/*
 * Stands in for the holder R8 filed under coil3.util's FileSystemsKt for Compose UI code: the
 * cache field of the arrow icon that the callers build by hand on first use (it starts empty),
 * and the material "lock" icon getter.
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

object FileSystemsKt {
    /** Filled "arrow downward" icon. */
    @JvmField
    var _arrowDownward: ImageVector? = null

    @JvmStatic
    fun getLock(): ImageVector = Icons.Filled.Lock
}
