/*
 * Stands in for the holder R8 filed under androidx.tracing's Trace for Compose UI code: the cache
 * field of the icon that the callers build by hand on first use (it starts empty).
 */
package com.elredex.stubs.compose

import androidx.compose.ui.graphics.vector.ImageVector

object Trace {
    /** Rounded "keyboard arrow up" icon. */
    @JvmField
    var _keyboardArrowUp: ImageVector? = null
}
