package androidx.compose.animation.core

import androidx.compose.runtime.State

/**
 * An animated value read as a [State] (the glass navigation's sliding indicator position):
 * [animatable] runs the animation, [value] is its current value.
 */
class AnimateAsState(var animatable: Animatable<Float, AnimationVector1D>) : State<Float> {
    override val value: Float get() = animatable.value
}
