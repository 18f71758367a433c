/*
 * Holds the brand gradient as a shared list of three colors.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.ui.graphics.Color

object C0reBrand {
    @JvmField
    val Gradient: List<Color> = listOf(Color(0xFF0B3D91), Color(0xFF1F6BFF), Color(0xFF7DB8FF))
}
