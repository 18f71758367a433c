/*
 * Holds two shared cubic-Bézier easing curves, created once when the class loads.
 */
package com.elredex.core.designsystem.theme;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class C0reEasing {
    public static final CubicBezierEasing EmphasizedDecelerate;
    public static final CubicBezierEasing EmphasizedAccelerate;

    static {
        new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);
        // Rises steeply at the start and settles slowly, from control points (0.05, 0.7) and (0.1,
        // 1.0).
        EmphasizedDecelerate = new CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f);
        // Starts slowly and speeds up toward the end, the opposite shape to the decelerate curve.
        EmphasizedAccelerate = new CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f);
    }
}
