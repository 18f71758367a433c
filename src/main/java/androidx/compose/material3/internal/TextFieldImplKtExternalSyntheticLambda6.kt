package androidx.compose.material3.internal

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Captures every argument of one LayoutUtilKt.CommonDecorationBox call, including two changed
 * ints, so that a (composer, int) callback can repeat the call later. invoke casts the first
 * argument to GapComposer and requires the second to be a non-null Int whose value is ignored. It
 * then makes the call with the stored arguments. Only changed gets bit 0 set before
 * Stack.updateChangedFlags, so 2 becomes 3, while changedHigh is passed as stored.
 */
class TextFieldImplKtExternalSyntheticLambda6(
    val text: CharSequence,
    val textField: Function2<*, *, *>,
    val cutout: TextFieldLabelPosition.Cutout,
    val firstSlot: ComposableLambdaImpl,
    val secondSlot: ComposableLambdaImpl,
    val thirdSlot: ComposableLambdaImpl,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val interactionSource: MutableInteractionSourceImpl,
    val padding: PaddingValuesImpl,
    val colors: TextFieldColors,
    val container: ComposableLambdaImpl,
    val changed: Int,
    val changedHigh: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val gapComposer = obj as GapComposer
        obj2 as Int
        val updateChangedFlags = Stack.updateChangedFlags(this.changed or 1)
        val updateChangedFlags2 = Stack.updateChangedFlags(this.changedHigh)
        LayoutUtilKt.CommonDecorationBox(this.text, this.textField, this.cutout, this.firstSlot, this.secondSlot, this.thirdSlot, this.firstFlag, this.secondFlag, this.interactionSource, this.padding, this.colors, this.container, gapComposer, updateChangedFlags, updateChangedFlags2)
        return Unit
    }
}
