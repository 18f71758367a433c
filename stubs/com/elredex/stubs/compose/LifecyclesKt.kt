/*
 * Stands in for the holder R8 filed under coil3.util's LifecyclesKt for Compose UI code: the
 * cache fields of icons that the callers build by hand on first use (each starts empty), and the
 * material "edit" icon getter.
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.ui.graphics.vector.ImageVector

object LifecyclesKt {
    /** Filled "arrow upward" icon. */
    @JvmField
    var _arrowUpward: ImageVector? = null

    /** Outlined "calendar month" icon. */
    @JvmField
    var _calendarMonth: ImageVector? = null

    @JvmStatic
    fun getEdit(): ImageVector = Icons.Outlined.Edit
}
