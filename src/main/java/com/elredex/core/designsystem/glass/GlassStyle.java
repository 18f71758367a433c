/*
 * Immutable bundle of what a glass surface is drawn with: a blur switch, a packed fallback color,
 * two gradients and a blur spec, all set once in the constructor.
 */
package com.elredex.core.designsystem.glass;

import androidx.compose.ui.graphics.LinearGradient;

public final class GlassStyle {

    public final boolean blurEnabled;
    public final long fallbackColor;
    public final LinearGradient hairline;
    public final LinearGradient highlight;
    public final GlassBlurSpec blurSpec;

    /**
     * The gradient argument is stored as highlight and hintHandler as blurSpec; none of the
     * arguments is checked for null.
     */
    public GlassStyle(boolean blurEnabled, long fallbackColor, LinearGradient hairline, LinearGradient gradient, GlassBlurSpec hintHandler) {
        this.blurEnabled = blurEnabled;
        this.fallbackColor = fallbackColor;
        this.hairline = hairline;
        this.highlight = gradient;
        this.blurSpec = hintHandler;
    }
}
