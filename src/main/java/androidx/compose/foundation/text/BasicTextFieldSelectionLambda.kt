/*
 * Runs one of three small callbacks on a shared TextFieldSelectionState, chosen by the kind byte.
 * Kind 0 builds a dispose handler for an effect, kind 1 toggles the text toolbar, and any other
 * kind clears handle dragging when handed a Throwable.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.window.PopupDisposeHandler

class BasicTextFieldSelectionLambda(private val state: TextFieldSelectionState, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val unit = Unit
        when (kind) {
            0.toByte() -> {
                p0 as DisposableEffectScope
                // The scope is only type-checked, and a new handler built from the state is
                // returned.
                return PopupDisposeHandler(this.state, 9)
            }
            1.toByte() -> {
                // The offset is not used. Cursor becomes None, and None or any other state becomes
                // Cursor.
                p0 as Offset
                val state = this.state
                val textToolbarState = state.textToolbarState
                val cursor = TextToolbarState.Cursor
                state.textToolbarState =
                    if (textToolbarState == cursor) TextToolbarState.None else cursor
                return unit
            }
            else -> {
                // Every kind other than 0 and 1 lands here and must receive a Throwable.
                p0 as Throwable
                state.clearHandleDragging()
                return unit
            }
        }
    }
}
