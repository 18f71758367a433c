/*
 * Stands in for the holder R8 filed under androidx.work's OperationKt for Compose UI code: the
 * cache fields of icons that the callers build by hand on first use (each starts empty).
 */
package com.elredex.stubs.compose

import androidx.compose.ui.graphics.vector.ImageVector

object OperationKt {
    /** Filled "delete" icon. */
    @JvmField
    var _delete: ImageVector? = null

    /** Outlined "star outline" icon. */
    @JvmField
    var _starOutline: ImageVector? = null
}
