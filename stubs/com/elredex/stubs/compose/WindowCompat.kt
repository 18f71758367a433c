/*
 * Stands in for the holder R8 filed under androidx.core's WindowCompat for Compose UI code: the
 * material "keyboard arrow down" icon getter (rounded, as its caller's hand-built arrow up).
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

object WindowCompat {
    @JvmStatic
    fun getKeyboardArrowDown(): ImageVector = Icons.Rounded.KeyboardArrowDown
}
