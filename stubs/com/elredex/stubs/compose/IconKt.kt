/*
 * Stands in for material3's IconKt as the lowered code calls it: Icon-ww6aTOc for an ImageVector
 * (the second of R8's names), with the library's default mask (bit 2 modifier, bit 3 tint). It
 * hands on to the real Icon.
 */
package com.elredex.stubs.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

object IconKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Icon_ww6aTOc_2(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Long,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        val content: @Composable () -> Unit = {
            Icon(
                imageVector,
                contentDescription,
                if (default and 4 == 0 && modifier != null) modifier else Modifier,
                if (default and 8 == 0) Color(tint.toULong()) else LocalContentColor.current,
            )
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    /** The same for Kotlin callers, which hold the tint as a Color. */
    @JvmStatic
    fun Icon_ww6aTOc_2(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Color,
        composer: Composer,
        changed: Int,
        default: Int,
    ) = Icon_ww6aTOc_2(imageVector, contentDescription, modifier, tint.value.toLong(), composer, changed, default)
}
