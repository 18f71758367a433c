/*
 * Stands in for the haze-blur module's tint color effect (haze-blur 2.0.0 is not on Maven Central,
 * only the haze core is): one packed color drawn over the blurred input.
 */
package dev.chrisbanes.haze.blur;

public final class TintColorHazeColorEffect {
    /** Packed androidx.compose.ui.graphics.Color value. */
    public final long color;

    public TintColorHazeColorEffect(long color) {
        this.color = color;
    }
}
