package com.elredex.core.designsystem.theme;

import androidx.compose.material3.Shapes;

public abstract class ShapesKt {
    /**
     * Five corner sizes, smallest first, matching C0reRadii xs to xl.
     */
    public static final Shapes C0reShapes = new Shapes(new SmoothCornerShape(8.0f), new SmoothCornerShape(12.0f), new SmoothCornerShape(16.0f), new SmoothCornerShape(24.0f), new SmoothCornerShape(32.0f));
}
