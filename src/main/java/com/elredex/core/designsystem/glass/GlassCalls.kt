package com.elredex.core.designsystem.glass

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The members of GlassKt.kt's facade (GlassKt, which Kotlin source cannot name) as lowered callers
 * reach them.
 */
object GlassCalls {
    /** [glassHighlight] with the library's default mask: bit 1 stroke width (dp), bit 2 intensity. */
    @JvmStatic
    fun `glassHighlight_hrjfTZI$default`(modifier: Modifier, shape: Shape, strokeWidth: Float, intensity: (() -> Float)?, mask: Int): Modifier =
        modifier.glassHighlight(
            shape,
            if (mask and 2 != 0) 0.5.dp else strokeWidth.dp,
            if (mask and 4 != 0 || intensity == null) ZeroGlow else intensity,
        )
}
