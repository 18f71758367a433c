package androidx.compose.material3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Merged value callbacks of text fields, focus and dialogs; each stores the value it is given in
 * its captured [state]. [classId] tells the callers apart (7 custom input, 8 and 26 a text field's
 * value, 13 the category a dialog opens for, 17 focus, 23 and 24 a password and its repeat, 25 a
 * name); every id does the same, except that focus (17) keeps whether the focus is within.
 */
@Suppress("UNCHECKED_CAST")
class `TooltipKt$$ExternalSyntheticLambda5`(
    private val state: MutableState<*>,
    private val classId: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = if (classId == 17.toByte()) (value as FocusState).hasFocus else value
    }
}
