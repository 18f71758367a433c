/*
 * Holds a color as a Long plus a content lambda and, when invoked with a GapComposer and an Int,
 * calls LayoutUtilKt.Decoration_Iv8Zu3U with them. With classId 0 the call depends on
 * gapComposer.shouldExecute and passes 0 as the changed value, and the group is skipped when it
 * returns false. With classId 1 the call always runs and passes Stack.updateChangedFlags(1).
 */
package androidx.compose.material3.internal

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Shared body of two lambdas; classId selects the skippable (0) or restart (1) variant.
class TextFieldImplKtExternalSyntheticLambda10 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val color: Long
    val content: ComposableLambdaImpl

    constructor(color: Long, content: ComposableLambdaImpl) {
        this.classId = 0
        this.color = color
        this.content = content
    }

    constructor(color: Long, content: ComposableLambdaImpl, i: Int) {
        this.classId = 1
        this.color = color
        this.content = content
    }

    override fun invoke(composer: Any?, num: Any?): Any? {
        val gapComposer = composer as GapComposer
        // num is cast to a nullable Int here, so a null num fails later, at the !! in whichever
        // branch runs, with a NullPointerException.
        val integer = num as Int?
        when (this.classId.toInt()) {
            0 -> {
                val intValue: Int = integer!!
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    LayoutUtilKt.Decoration_Iv8Zu3U(this.color, this.content, gapComposer, 0)
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                integer!!
                LayoutUtilKt.Decoration_Iv8Zu3U(this.color, this.content, gapComposer, Stack.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
