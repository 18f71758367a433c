/*
 * Stores a Long, two untyped references and a changed value narrowed to Short, and makes one of
 * two composable calls with them. The first constructor sets classId 0 and keeps a TextStyle and a
 * content lambda for LayoutUtilKt.Decoration_3J_VO9M. The second sets classId 1 and keeps a
 * PlayerUiState and OverlayActions for PlayerOverlayKt.SeekBar. Both branches cast the references
 * back, so they fail unless the stored objects match the classId.
 */
package androidx.compose.material3.internal

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.TextStyle
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.components.OverlayActions
import com.elredex.feature.playerui.components.PlayerOverlayKt

// Shared body of two unrelated lambdas; classId selects which call is made.
class TextFieldImplKtExternalSyntheticLambda18 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val value: Long
    /**
     * Typed as Any? so that one field can hold the TextStyle or the PlayerUiState. secondary
     * likewise holds the content lambda or the OverlayActions.
     */
    val primary: Any?
    val secondary: Any?
    val changed: Short

    constructor(value: Long, style: TextStyle, content: ComposableLambdaImpl, i: Int) {
        this.classId = 0
        this.value = value
        this.primary = style
        this.secondary = content
        // Narrowing to Short keeps only the low 16 bits of i: 65537 becomes 1, and 40000 becomes
        // -25536, which toInt() later sign-extends to -25536.
        this.changed = i.toShort()
    }

    constructor(state: PlayerUiState, value: Long, actions: OverlayActions, i: Int) {
        this.classId = 1
        this.primary = state
        this.value = value
        this.secondary = actions
        this.changed = i.toShort()
    }

    override fun invoke(composer: Any?, num: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                val style = this.primary as TextStyle
                val content = this.secondary as ComposableLambdaImpl
                val gapComposer = composer as GapComposer
                num as Int
                // ORing in 1 sets bit 0 before the flags are updated, so a stored 4 becomes 5; the
                // SeekBar branch does the same.
                val updateChangedFlags = Stack.updateChangedFlags(this.changed.toInt() or 1)
                LayoutUtilKt.Decoration_3J_VO9M(this.value, style, content, gapComposer, updateChangedFlags)
                return Unit
            }
            else -> {
                val state = this.primary as PlayerUiState
                val actions = this.secondary as OverlayActions
                val gapComposer = composer as GapComposer
                num as Int
                val updateChangedFlags2 = Stack.updateChangedFlags(this.changed.toInt() or 1)
                PlayerOverlayKt.SeekBar(state, this.value, actions, gapComposer, updateChangedFlags2)
                return Unit
            }
        }
    }
}
