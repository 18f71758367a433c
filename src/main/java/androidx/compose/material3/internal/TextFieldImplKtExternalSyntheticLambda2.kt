/*
 * Reads the current value of an optional transition animation state as a Float and falls back to a
 * constant when the state is null. classId 0 and 2 fall back to 0f, and 1 falls back to 1f.
 * classId 3, and any other value, return whether the value is above zero. The state is read on
 * each call rather than at construction, so repeated calls can return different results as the
 * animation moves.
 */
package androidx.compose.material3.internal

import androidx.compose.animation.core.Transition

// Shared body of five lambdas reading an optional animation state; classId selects the result.
class TextFieldImplKtExternalSyntheticLambda2(
    val animationState: Transition<*>.TransitionAnimationState<*, *>?,
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        var z = true
        when (this.classId.toInt()) {
            0 -> {
                val transitionAnimationState = this.animationState
                // The stored value must be a Number or the cast fails; a null state gives 0f
                // instead.
                return if (transitionAnimationState != null) (transitionAnimationState.value as Number).toFloat() else 0.0f
            }
            1 -> {
                val transitionAnimationState2 = this.animationState
                // Unlike the other cases, a null state gives 1f here.
                return if (transitionAnimationState2 != null) (transitionAnimationState2.value as Number).toFloat() else 1.0f
            }
            2 -> {
                val transitionAnimationState3 = this.animationState
                return if (transitionAnimationState3 != null) (transitionAnimationState3.value as Number).toFloat() else 0.0f
            }
            3 -> {
                val transitionAnimationState4 = this.animationState
                val floatValue = if (transitionAnimationState4 != null) (transitionAnimationState4.value as Number).toFloat() else 0.0f
                // The test is strict: exactly 0, or a null state, returns false, while 0.01
                // returns true.
                if (floatValue <= 0.0f) {
                    z = false
                }
                return z
            }
            else -> {
                val transitionAnimationState5 = this.animationState
                val floatValue2 = if (transitionAnimationState5 != null) (transitionAnimationState5.value as Number).toFloat() else 0.0f
                if (floatValue2 <= 0.0f) {
                    z = false
                }
                return z
            }
        }
    }
}
