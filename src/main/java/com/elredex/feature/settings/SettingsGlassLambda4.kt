/*
 * Wraps three settings composables as one two-argument body: a clickable row, a section list and a
 * user-agent picker. Each public constructor fixes classId and stores its arguments in the generic
 * subtitle, icon and onClick slots under a different mapping, and invoke casts them back by
 * classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

class SettingsGlassLambda4 private constructor(
    // Selects which of the merged lambda bodies runs
    private val classId: Byte,
    private val label: String,
    private val subtitle: Any?,
    private val icon: Any?,
    private val onClick: Any?,
    private val changed: Short
) : (Any, Any) -> Unit {

    constructor(
        label: String,
        subtitle: String,
        icon: ImageVector,
        onClick: () -> Unit,
        changed: Int
    ) : this(0, label, subtitle, icon, onClick, changed.toShort())

    constructor(
        section: SettingsSection,
        onSelect: (Any?) -> Unit,
        label: String,
        modifier: Modifier,
        changed: Int
    ) : this(1, label, section, onSelect, modifier, changed.toShort())

    constructor(
        label: String,
        onChange: (Any?) -> Unit,
        value: String,
        modifier: Modifier,
        changed: Int
    ) : this(2, label, value, onChange, modifier, changed.toShort())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any) {
        (p1 as GapComposer)
        (p2 as Int)
        // The flags come from the stored changed value ORed with 1, so bit 0 is always set; for
        // example 4 becomes 5.
        val changedFlags = Stack.updateChangedFlags(1 or changed.toInt())
        when (classId.toInt()) {
            0 -> SourceQrUiKt.ClickRow(label, subtitle as String, icon as ImageVector, onClick as () -> Unit, p1, changedFlags);
            1 -> SettingsOverviewKt.SectionList(subtitle as SettingsSection, icon as (Any?) -> Unit, label,
                onClick as Modifier, p1, changedFlags)
            else -> SourceQrUiKt.UserAgentPicker(label, icon as (Any?) -> Unit, subtitle as String,
                onClick as Modifier, p1, changedFlags)
        }
    }
}
