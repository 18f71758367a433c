/*
 * Stands in for the holder R8 filed under androidx.core.app's NavUtils for Compose UI code: the
 * material "close" and "play arrow" icon getters.
 */
package com.elredex.stubs.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

object NavUtils {
    @JvmStatic
    fun getClose(): ImageVector = Icons.Filled.Close

    @JvmStatic
    fun getPlayArrow(): ImageVector = Icons.Filled.PlayArrow
}
