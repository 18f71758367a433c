/*
 * A function that fills a Haze blur-style accumulator from four stored values: a blur radius in Dp
 * and three packed colors. invoke checks the values in order. At the first unspecified one it
 * passes a message to the error helper and returns null. Otherwise it writes the radius,
 * background, tint effect, fallback tint effect and a fixed noise factor onto the accumulator,
 * then returns Unit.
 */
package com.elredex.core.designsystem.glass;

import com.elredex.stubs.compose.Dp;

import dev.chrisbanes.haze.blur.HazeBlurStyleAccumulator;
import dev.chrisbanes.haze.blur.TintColorHazeColorEffect;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import com.elredex.stubs.outline._UtilJvmKt$$ExternalSyntheticLambda1;

public final class HazeGlassBlurStyle implements Function1 {

    public final float blurRadius;
    public final long backgroundColor;
    public final long tintColor;
    public final long fallbackTintColor;

    public HazeGlassBlurStyle(float blurRadius, long backgroundColor, long tintColor, long fallbackTintColor) {
        this.blurRadius = blurRadius;
        this.backgroundColor = backgroundColor;
        this.tintColor = tintColor;
        this.fallbackTintColor = fallbackTintColor;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a HazeBlurStyleAccumulator, or the cast fails; getClass then
        // rejects null.
        HazeBlurStyleAccumulator hazeBlurStyleAccumulator = (HazeBlurStyleAccumulator) obj;
        hazeBlurStyleAccumulator.getClass();
        // An unspecified Dp is NaN
        if (Float.isNaN(this.blurRadius)) {
            _UtilJvmKt$$ExternalSyntheticLambda1.m("blurRadius must be specified");
            return null;
        }
        // NaN has already been ruled out, so only negative radii reach the clamp: -4 becomes 0,
        // while 12 stays 12.
        hazeBlurStyleAccumulator.blurRadius = Dp.compareTo_0680j_4(this.blurRadius, 0.0f) < 0 ? 0.0f : this.blurRadius;
        long background = this.backgroundColor;
        // 16 is the packed value of an unspecified color
        if (background == 16L) {
            _UtilJvmKt$$ExternalSyntheticLambda1.m("backgroundColor must be specified");
            return null;
        }
        hazeBlurStyleAccumulator.backgroundColor = background;
        long tint = this.tintColor;
        if (tint == 16L) {
            _UtilJvmKt$$ExternalSyntheticLambda1.m("color must be specified");
            return null;
        }
        // The tint becomes a one-element list of color effects, which replaces any list the
        // accumulator already held.
        hazeBlurStyleAccumulator.colorEffects = CollectionsKt.toList(CollectionsKt.listOf(new TintColorHazeColorEffect(tint)));
        long fallbackTint = this.fallbackTintColor;
        if (fallbackTint == 16L) {
            _UtilJvmKt$$ExternalSyntheticLambda1.m("color must be specified");
            return null;
        }
        // Set only after every earlier check has passed, so a failed check leaves this field
        // untouched.
        hazeBlurStyleAccumulator.fallbackColorEffect = new TintColorHazeColorEffect(fallbackTint);
        // The noise is fixed at 0.08, which already lies in the 0 to 1 range, so coerceIn returns
        // it unchanged.
        hazeBlurStyleAccumulator.noiseFactor = RangesKt.coerceIn(0.08f, 0.0f, 1.0f);
        // Unit marks success; each failure path above returns null instead.
        return Unit.INSTANCE;
    }
}
