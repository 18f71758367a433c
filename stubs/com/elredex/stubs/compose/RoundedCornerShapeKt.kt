/*
 * Stands in for foundation's RoundedCornerShapeKt as lowered code uses it: CircleShape and
 * RoundedCornerShape-0680j_4 (one corner size in dp, given as its float value).
 */
package com.elredex.stubs.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

object RoundedCornerShapeKt {
    @JvmField
    val CircleShape: RoundedCornerShape = androidx.compose.foundation.shape.CircleShape

    @JvmStatic
    fun RoundedCornerShape_0680j_4(size: Float): RoundedCornerShape = RoundedCornerShape(Dp(size))
}
