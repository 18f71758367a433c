package androidx.compose.material3.internal

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Captures every argument of one LayoutUtilKt.CutoutTextFieldLayout call, including two changed
 * ints, so that a (composer, int) callback can repeat the call later. invoke casts the first
 * argument to GapComposer and requires the second to be a non-null Int without using its value. It
 * then makes the call with the stored arguments in the same order. Bit 0 is forced on only in
 * changed before it goes through Stack.updateChangedFlags, so a stored 6 becomes 7, while
 * changedHigh is passed to Stack.updateChangedFlags as stored.
 */
class TextFieldImplKtExternalSyntheticLambda15(
    val textField: Function2<*, *, *>,
    val text: CharSequence,
    val firstSlot: ComposableLambdaImpl,
    val secondSlot: ComposableLambdaImpl,
    val thirdSlot: ComposableLambdaImpl,
    val fourthSlot: ComposableLambdaImpl,
    val fifthSlot: ComposableLambdaImpl,
    val sixthSlot: ComposableLambdaImpl,
    val flag: Boolean,
    val cutout: TextFieldLabelPosition.Cutout,
    val firstProducer: FloatProducer,
    val secondProducer: FloatProducer,
    val thirdProducer: FloatProducer,
    val callback: Function1<*, *>,
    val seventhSlot: ComposableLambdaImpl,
    val eighthSlot: ComposableLambdaImpl,
    val padding: PaddingValuesImpl,
    val changed: Int,
    val changedHigh: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val gapComposer = obj as GapComposer
        obj2 as Int
        val updateChangedFlags = Stack.updateChangedFlags(this.changed or 1)
        val updateChangedFlags2 = Stack.updateChangedFlags(this.changedHigh)
        LayoutUtilKt.CutoutTextFieldLayout(this.textField, this.text, this.firstSlot, this.secondSlot, this.thirdSlot, this.fourthSlot, this.fifthSlot, this.sixthSlot, this.flag, this.cutout, this.firstProducer, this.secondProducer, this.thirdProducer, this.callback, this.seventhSlot, this.eighthSlot, this.padding, gapComposer, updateChangedFlags, updateChangedFlags2)
        return Unit
    }
}
