/*
 * Stands in for the haze-blur module's style accumulator (haze-blur 2.0.0 is not on Maven Central,
 * only the haze core is): the values a blur style block writes, read by BlurConfiguration's renderer.
 */
package dev.chrisbanes.haze.blur;

import java.util.Collections;
import java.util.List;

public final class HazeBlurStyleAccumulator {
    /** Blur radius in dp; NaN while unspecified. */
    public float blurRadius = Float.NaN;
    /** Packed color drawn behind the blurred input; 16 (Color.Unspecified) while unset. */
    public long backgroundColor = 16L;
    /** Color effects drawn over the blurred input, in order. */
    public List colorEffects = Collections.emptyList();
    /** Effect drawn instead of the blur where blurring is unavailable. */
    public TintColorHazeColorEffect fallbackColorEffect;
    /** Noise opacity, 0..1; -1 while unset. */
    public float noiseFactor = -1f;
}
