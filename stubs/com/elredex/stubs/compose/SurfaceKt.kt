/*
 * Stands in for material3's SurfaceKt for lowered code: Surface-T9BRK9s with the arguments R8 left
 * (colours as packed longs, elevations as dp floats, no border), the caller's composer and the
 * library's default mask (bit 3 content colour, 4 and 5 the elevations). Hands on to the library.
 */
package com.elredex.stubs.compose

import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object SurfaceKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Surface_T9BRK9s(
        modifier: Modifier,
        shape: Shape,
        color: Long,
        contentColor: Long,
        tonalElevation: Float,
        shadowElevation: Float,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val body: @Composable () -> Unit = {
            val surface = Color(color.toULong())
            Surface(
                modifier,
                shape,
                surface,
                if (default and 8 != 0) contentColorFor(surface) else Color(contentColor.toULong()),
                Dp(if (default and 16 != 0) 0f else tonalElevation),
                Dp(if (default and 32 != 0) 0f else shadowElevation),
                content = content as @Composable () -> Unit,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 1)
    }
}
