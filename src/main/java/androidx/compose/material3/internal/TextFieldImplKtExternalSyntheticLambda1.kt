/*
 * Wraps a fixed set of label arguments as a (composer, int) callback that passes them unchanged to
 * LayoutUtilKt.DecoratedLabel, with the first argument cast to GapComposer. With classId 0 the
 * call runs only when gapComposer.shouldExecute allows it and passes 0 as the changed value. With
 * classId 1 it always runs and passes flags from Stack.updateChangedFlags(1). Fields are set once
 * by a constructor, so every invocation sees the same arguments.
 */
package androidx.compose.material3.internal

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.TextStyle

// Shared body of two lambdas; classId selects the skippable (0) or restart (1) variant.
class TextFieldImplKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Set to 0 by the first constructor and to 1 by the one with an extra Int; invoke treats any
     * value other than 0 like 1.
     */
    val classId: Byte
    val animationState: Transition<*>.TransitionAnimationState<*, *>?
    val colors: TextFieldColors
    val firstFlag: Boolean
    val secondFlag: Boolean
    val thirdFlag: Boolean
    val transition: TransitionInstance
    val style: TextStyle
    val secondStyle: TextStyle
    val content: ComposableLambdaImpl

    constructor(animationState: Transition<*>.TransitionAnimationState<*, *>?, colors: TextFieldColors, firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, transition: TransitionInstance, style: TextStyle, secondStyle: TextStyle, content: ComposableLambdaImpl) {
        this.classId = 0
        this.animationState = animationState
        this.colors = colors
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.transition = transition
        this.style = style
        this.secondStyle = secondStyle
        this.content = content
    }

    /**
     * The trailing Int only tells this constructor apart from the first; it is not stored.
     */
    constructor(animationState: Transition<*>.TransitionAnimationState<*, *>?, colors: TextFieldColors, firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, transition: TransitionInstance, style: TextStyle, secondStyle: TextStyle, content: ComposableLambdaImpl, i: Int) {
        this.classId = 1
        this.animationState = animationState
        this.colors = colors
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.thirdFlag = thirdFlag
        this.transition = transition
        this.style = style
        this.secondStyle = secondStyle
        this.content = content
    }

    override fun invoke(composer: Any?, num: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                val gapComposer = composer as GapComposer
                val intValue = num as Int
                // The first argument is the low bit of num, and the second is whether the two low
                // bits differ from 2: num 2 gives (0, false), num 3 gives (1, true) and num 0
                // gives (0, true).
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    LayoutUtilKt.DecoratedLabel(this.animationState, this.colors, this.firstFlag, this.secondFlag, this.thirdFlag, this.transition, this.style, this.secondStyle, this.content, gapComposer, 0)
                } else {
                    // When shouldExecute returns false, DecoratedLabel is not called and the
                    // composer moves past the current group instead.
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val gapComposer2 = composer as GapComposer
                // The cast only requires num to be a non-null Int, because its value is not used
                // here and the flags come from the constant 1.
                num as Int
                val updateChangedFlags = Stack.updateChangedFlags(1)
                LayoutUtilKt.DecoratedLabel(this.animationState, this.colors, this.firstFlag, this.secondFlag, this.thirdFlag, this.transition, this.style, this.secondStyle, this.content, gapComposer2, updateChangedFlags)
                return Unit
            }
        }
    }
}
