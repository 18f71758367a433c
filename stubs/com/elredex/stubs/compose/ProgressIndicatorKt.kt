/*
 * Stands in for material3's ProgressIndicatorKt as lowered code calls it: the indeterminate
 * CircularProgressIndicator under its mangled name (colour packed in a long, no track colour);
 * a set default-mask bit leaves that parameter at the library's default. Hands on to the library.
 */
package com.elredex.stubs.compose

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

object ProgressIndicatorKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun CircularProgressIndicator_4lLiAd8(
        modifier: Modifier, color: Long, strokeWidth: Float, strokeCap: Int, gapSize: Float,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            CircularProgressIndicator(
                modifier = modifier,
                color = if (defaults and 2 != 0) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
                strokeWidth = if (defaults and 4 != 0) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
                strokeCap = if (defaults and 8 != 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
                    else listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square)[strokeCap],
                gapSize = if (defaults and 16 != 0) ProgressIndicatorDefaults.CircularIndicatorTrackGapSize else gapSize.dp,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 1)
    }
}
