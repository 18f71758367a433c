/*
 * Builds the animation specs for NavHost destinations and tabbed content, returned as Any so the
 * caller casts to the type it expects. classIds 0 and 4 give an EnterTransition, 3 and 5 an
 * ExitTransition, and the rest a ContentTransform from togetherWith. Forward navigation scales in
 * and slides from slightly right while the old screen fades and shrinks. Pop navigation scales
 * down from slightly larger while the old screen slides right, and the tab branch slides toward
 * the newly selected index. Each branch reads motion.reducedMotion at call time, except classId 2,
 * which always fades.
 */
package com.elredex.mobile.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import com.elredex.core.designsystem.theme.C0reEasing
import com.elredex.core.designsystem.theme.C0reMotion

// Enter/exit transitions of the NavHost destinations and the tab content; classId selects which.
// With reduced motion only fades are used.
class C0reAppLambda6(private val motion: C0reMotion, private val classId: Byte) :
    Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (classId.toInt()) {
            0 -> {
                if (motion.reducedMotion) {
                    fadeIn(motion.shortFade())
                } else {
                    val easing = C0reEasing.EmphasizedDecelerate
                    // The fade waits 60 ms then runs 250 ms, while slide and scale run 400 ms; the
                    // slide starts 4% of the width to the right, so 43 px on a 1080 px width, and
                    // scale starts at 0.96.
                    fadeIn(TweenSpec(250, 60, easing)) +
                        slideInHorizontally(tween(400, easing = easing)) { fullWidth -> (fullWidth * 0.04f).toInt() } +
                        scaleIn(tween(400, easing = easing), initialScale = 0.96f)
                }
            }
            1 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                // A non-null target state takes the forward pair, matching classIds 0 and 3; a
                // null one takes the pop pair of classIds 4 and 5.
                if (scope.targetState != null) {
                    val reducedMotion = motion.reducedMotion
                    val enter = if (reducedMotion) {
                        fadeIn(motion.shortFade())
                    } else {
                        val easing = C0reEasing.EmphasizedDecelerate
                        fadeIn(TweenSpec(250, 60, easing)) +
                            slideInHorizontally(tween(400, easing = easing)) { fullWidth -> (fullWidth * 0.04f).toInt() } +
                            scaleIn(tween(400, easing = easing), initialScale = 0.96f)
                    }
                    val exit = if (reducedMotion) {
                        fadeOut(motion.shortFade())
                    } else {
                        val easing = C0reEasing.EmphasizedAccelerate
                        fadeOut(tween(150, easing = easing)) +
                            scaleOut(tween(250, easing = easing), targetScale = 0.98f)
                    }
                    enter togetherWith exit
                } else {
                    val reducedMotion = motion.reducedMotion
                    val enter = if (reducedMotion) {
                        fadeIn(motion.shortFade())
                    } else {
                        val easing = C0reEasing.EmphasizedDecelerate
                        // The incoming screen starts 40 ms later at 1.03 scale and settles to full
                        // size.
                        fadeIn(TweenSpec(250, 40, easing)) +
                            scaleIn(tween(400, easing = easing), initialScale = 1.03f)
                    }
                    val exit = if (reducedMotion) {
                        fadeOut(motion.shortFade())
                    } else {
                        val easing = C0reEasing.EmphasizedAccelerate
                        fadeOut(tween(150, easing = easing)) +
                            slideOutHorizontally(tween(250, easing = easing)) { fullWidth -> (fullWidth * 0.04f).toInt() }
                    }
                    enter togetherWith exit
                }
            }
            2 -> fadeIn(motion.shortFade()) togetherWith fadeOut(motion.shortFade())
            3 -> {
                if (motion.reducedMotion) {
                    fadeOut(motion.shortFade())
                } else {
                    val easing = C0reEasing.EmphasizedAccelerate
                    fadeOut(tween(150, easing = easing)) +
                        scaleOut(tween(250, easing = easing), targetScale = 0.98f)
                }
            }
            4 -> {
                if (motion.reducedMotion) {
                    fadeIn(motion.shortFade())
                } else {
                    val easing = C0reEasing.EmphasizedDecelerate
                    fadeIn(TweenSpec(250, 40, easing)) +
                        scaleIn(tween(400, easing = easing), initialScale = 1.03f)
                }
            }
            5 -> {
                if (motion.reducedMotion) {
                    fadeOut(motion.shortFade())
                } else {
                    val easing = C0reEasing.EmphasizedAccelerate
                    fadeOut(tween(150, easing = easing)) +
                        slideOutHorizontally(tween(250, easing = easing)) { fullWidth -> (fullWidth * 0.04f).toInt() }
                }
            }
            else -> {
                // The scope states must be Numbers. dir is 1 when the target index is higher, so
                // new content enters from +4% and old leaves to -4%; for example, tab 0 to 2 on
                // 1000 px gives +40 and -40. Going from 2 to 0 reverses both, and equal indices
                // count as -1.
                val scope = value as AnimatedContentTransitionScope<*>
                if (motion.reducedMotion) {
                    // Reduced motion keeps a 250 ms crossfade both ways instead of the spring
                    // slide, whose exit fade is shorter at 150 ms.
                    fadeIn(motion.fade(250)) togetherWith fadeOut(motion.fade(250))
                } else {
                    // Slide towards the newly selected index.
                    val dir = if ((scope.targetState as Number).toInt() > (scope.initialState as Number).toInt()) 1 else -1
                    (
                        fadeIn(motion.fade(250)) +
                            slideInHorizontally(spring(dampingRatio = 0.78f, stiffness = 380f)) { fullWidth -> (fullWidth * 0.04f * dir).toInt() }
                        ) togetherWith (
                        fadeOut(motion.fade(150)) +
                            slideOutHorizontally(spring(dampingRatio = 0.78f, stiffness = 380f)) { fullWidth -> (-fullWidth * 0.04f * dir).toInt() }
                        )
                }
            }
        }
    }
}
