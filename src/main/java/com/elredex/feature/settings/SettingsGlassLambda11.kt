/*
 * A two-argument composable body that casts the composer and flags, then renders either a language
 * row or a PIN field from the same label, value and callback, depending on classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack

class SettingsGlassLambda11(
    private val label: String,
    private val value: String,
    private val function: (Any?) -> Unit,
    changed: Int,
    // Selects which of the merged lambda bodies runs
    private val classId: Byte
) : (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        (p1 as GapComposer)
        (p2 as Int)
        when (classId.toInt()) {
            0 -> {
                // Each branch passes its own fixed constant to Stack.updateChangedFlags, so the
                // flags given to the row do not depend on p2.
                val changedFlags = Stack.updateChangedFlags(1)
                SourceQrUiKt.LanguageRow(label, value, function, p1, changedFlags)
            }
            else -> {
                val changedFlags = Stack.updateChangedFlags(385)
                SourceQrUiKt.PinField(label, value, function, p1, changedFlags)
            }
        }
    }
}
