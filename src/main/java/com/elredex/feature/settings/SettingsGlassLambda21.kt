/*
 * Puts four bodies behind one two-argument function, chosen by classId: three render settings
 * composables (a theme tile, a profile row and a backup password dialog), and one reacts to a
 * text-selection handle drag. Each public constructor fixes classId and decides which argument
 * lands in which generic slot, and invoke casts the slots back by the same mapping. Only the drag
 * body changes state between calls, through the LongRef it accumulates into and the selection
 * state it updates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.TextRange
import com.elredex.core.model.Profile
import kotlin.jvm.internal.Ref

class SettingsGlassLambda21 private constructor(
    // Selects which of the merged lambda bodies runs
    private val classId: Byte,
    private val label: Any?,
    private val portal: Any?,
    private val parseRemoteConfigUpdate: Any?,
    private val selected: Boolean,
    private val localMove: Any?
) : (Any, Any) -> Unit {

    constructor(
        profile: Profile,
        selected: Boolean,
        function: () -> Unit,
        function1: () -> Unit,
        function2: () -> Unit,
        changed: Int
    ) : this(2, profile, function1, function, selected, function2)

    constructor(
        label: String,
        portal: ThemePreview,
        selected: Boolean,
        parseRemoteConfigUpdate: () -> Unit,
        localMove: LayoutWeightElement,
        changed: Int
    ) : this(0, label, portal, parseRemoteConfigUpdate, selected, localMove)

    constructor(
        label: String,
        value: String,
        selected: Boolean,
        onChange: (Any?) -> Unit,
        onAction: () -> Unit,
        changed: Int
    ) : this(3, label, value, onAction, selected, onChange)

    constructor(
        ref: Ref.LongRef,
        state: TextFieldSelectionState,
        handle: Handle,
        ref1: Ref.LongRef,
        selected: Boolean
    ) : this(1, ref, state, handle, selected, ref1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any) {
        when (classId.toInt()) {
            0 -> {
                (p1 as GapComposer)
                (p2 as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                SourceQrUiKt.ThemeTileItem(label as String, portal as ThemePreview, selected,
                    parseRemoteConfigUpdate as () -> Unit, localMove as LayoutWeightElement, p1, changedFlags)
            }
            1 -> {
                val ref = label as Ref.LongRef
                val state = portal as TextFieldSelectionState
                val handle = parseRemoteConfigUpdate as Handle
                val ref1 = localMove as Ref.LongRef
                p1 as PointerInputChange
                val offset = p2 as Offset
                // Accumulate the drag distance of the handle
                ref.element = (Offset(ref.element) + offset).packedValue
                val textLayoutState: TextLayoutState = state.textLayoutState
                val textFieldState: TransformedTextFieldState = state.textFieldState
                val layoutResult = textLayoutState.layoutResult
                // Without a layout result there is no text geometry to map positions to
                // characters, so the drag total is still updated but the selection stays
                // unchanged.
                if (layoutResult != null) {
                    val multiParagraph = layoutResult.multiParagraph
                    // The handle position is the base offset plus the accumulated delta; for
                    // example a base of (10, 20) after deltas (3, 0) and (2, 1) gives (15, 21).
                    state.updateHandleDragging(handle, Offset(ref1.element) + Offset(ref.element))
                    val z = selected
                    val start: Int
                    val end: Int
                    // When selected is true, the start follows the drag position and the end stays
                    // at the current selection end; otherwise the start stays and the end follows
                    // the drag.
                    if (z) {
                        start = multiParagraph.getOffsetForPosition(state.handleDragPosition)
                        end = textFieldState.visualText.selection.end
                    } else {
                        start = textFieldState.visualText.selection.start
                        end = multiParagraph.getOffsetForPosition(state.handleDragPosition)
                    }
                    val selection: TextRange = textFieldState.visualText.selection
                    val newSelection: TextRange = state.updateSelection(
                        textFieldState.visualText,
                        start, end, z,
                        SelectionAdjustment.CharacterWithWordAccelerate, false, false,
                        HapticFeedbackType(9)
                    )
                    // The new selection is skipped only when it would collapse a range that was
                    // not collapsed, so a drag cannot shrink a range to a caret, while a caret may
                    // still grow into a range.
                    if (selection.collapsed || !newSelection.collapsed) {
                        textFieldState.selectCharsIn(newSelection)
                    }
                }
            }
            2 -> {
                (p1 as GapComposer)
                (p2 as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                SourceQrUiKt.ProfileRow(label as Profile, selected, parseRemoteConfigUpdate as () -> Unit,
                    portal as () -> Unit, localMove as () -> Unit, p1, changedFlags)
            }
            else -> {
                (p1 as GapComposer)
                (p2 as Int)
                val changedFlags = Stack.updateChangedFlags(24961)
                SourceQrUiKt.BackupPasswordDialog(label as String, portal as String, selected,
                    localMove as (Any?) -> Unit, parseRemoteConfigUpdate as () -> Unit, p1, changedFlags)
            }
        }
    }
}
