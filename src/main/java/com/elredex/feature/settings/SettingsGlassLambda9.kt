/*
 * A composable body that forwards a labelled slider setting, with its value, range, subtitle, an
 * Int argument and a change callback, to SourceQrUiKt.SliderRow, along with the composer and flags
 * derived from a fixed constant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import kotlin.ranges.ClosedFloatingPointRange

class SettingsGlassLambda9(
    private val label: String,
    private val value: Float,
    private val range: ClosedFloatingPointRange<Float>,
    private val subtitle: String,
    private val arg1: Int,
    private val arg2: (Any?) -> Unit,
    changed: Int
) : (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        (p1 as GapComposer)
        (p2 as Int)
        val changedFlags = Stack.updateChangedFlags(24577)
        // arg1 is converted to Byte here, so values outside -128..127 wrap.
        SourceQrUiKt.SliderRow(label, value, range, subtitle, arg1.toByte()
, arg2, p1, changedFlags)
    }
}
