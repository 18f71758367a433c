/*
 * Holds app-wide motion settings and turns them into Compose animation specs. Every helper checks
 * reducedMotion first, and all but shortFade then return snap(), which jumps straight to the
 * target value.
 */
package com.elredex.core.designsystem.theme

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Immutable

/**
 * C0re motion tokens.
 *
 * Composables grab one of the helpers below so app-wide easing/duration
 * changes go through here.
 */
@Immutable
data class C0reMotion(
  val reducedMotion: Boolean = false,
  val standardDampingRatio: Float = 0.85f,
  val standardStiffness: Float = 400f,
  val emphasizedDampingRatio: Float = 0.7f,
  val emphasizedStiffness: Float = 300f,
  val durationShortMs: Int = 150,
  val durationMediumMs: Int = 250,
  val durationLongMs: Int = 400,
  val durationExtraLongMs: Int = 600,
  val pressedScale: Float = 0.96f,
) {
  /**
   * Damping below 1 lets the spring overshoot slightly before it settles.
   */
  fun spatial(): FiniteAnimationSpec<Float> =
    if (reducedMotion) snap() else spring(dampingRatio = 0.78f, stiffness = 380f)

  /**
   * Damping 1 is critical, so the value settles without overshoot, and the high stiffness keeps it
   * quick.
   */
  fun effects(): FiniteAnimationSpec<Float> =
    if (reducedMotion) snap() else spring(dampingRatio = 1f, stiffness = 800f)

  /**
   * snap() is also duration-based, so both branches fit the generic return type.
   */
  fun <T> fade(durationMs: Int): DurationBasedAnimationSpec<T> =
    if (reducedMotion) snap() else tween(durationMs)

  /**
   * Still animates under reduced motion, only faster: 90 ms instead of 150.
   */
  fun shortFade(): TweenSpec<Float> = tween(if (reducedMotion) 90 else 150)
}
