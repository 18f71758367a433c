/*
 * Renders a label-and-value row through SourceQrUiKt.InfoRow or SettingsOverviewKt.ExpandableRow,
 * depending on classId, with flags derived from a fixed constant.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack

class SettingsGlassLambda15(
    // Selects which of the merged lambda bodies runs
    private val classId: Byte,
    changed: Int,
    private val label: String,
    private val value: String
) : (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        (p1 as GapComposer)
        (p2 as Int)
        val changedFlags = Stack.updateChangedFlags(1)
        when (classId.toInt()) {
            // classId 0 picks InfoRow; any other value falls through to ExpandableRow.
            0 -> SourceQrUiKt.InfoRow(label, value, p1, changedFlags)
            else -> SettingsOverviewKt.ExpandableRow(label, value, p1, changedFlags)
        }
    }
}
