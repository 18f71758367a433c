/*
 * Stands in for the holder R8 filed under kotlin.math's MathKt for Compose UI code: the cache
 * field of the sync icon that the callers build by hand on first use (it starts empty).
 */
package com.elredex.stubs.compose

import androidx.compose.ui.graphics.vector.ImageVector

object MathKt {
    /** Outlined "sync" icon. */
    @JvmField
    var _sync: ImageVector? = null
}
