/*
 * Fixed colors for overlays drawn on video: two scrims, an accent and a progress track.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.ui.graphics.Color

object OnVideoColors {
    val TopGradient: List<Color>
    val BottomGradient: List<Color>
    val Accent: Color
    val ProgressTrack: Color

    init {
        val list = C0reBrand.Gradient
        Accent = Color(0xFF7DB8FF)
        ProgressTrack = Color(0x40FFFFFF)
        // The top scrim fades to transparent going down; the bottom one mirrors it, darkest at the
        // bottom edge.
        TopGradient = listOf(Color(0xB3000000), Color(0x00000000))
        BottomGradient = listOf(Color(0x00000000), Color(0xCC000000))
    }
}
