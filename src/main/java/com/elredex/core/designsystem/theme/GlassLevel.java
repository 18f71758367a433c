/*
 * Value holding one glass preset: a blur radius in Dp and two tint alphas, one for dark themes and
 * one for light. Equality, hash and text each use all three fields, and C0reGlass compares and
 * hashes its presets through them.
 */
package com.elredex.core.designsystem.theme;

import com.elredex.stubs.compose.Dp;
import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class GlassLevel {

    public final float blurRadius;
    public final float darkTintAlpha;
    public final float lightTintAlpha;

    public GlassLevel(float blurRadius, float darkTintAlpha, float lightTintAlpha) {
        this.blurRadius = blurRadius;
        this.darkTintAlpha = darkTintAlpha;
        this.lightTintAlpha = lightTintAlpha;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlassLevel)) {
            return false;
        }
        GlassLevel glassLevel = (GlassLevel) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which == does
        // not.
        return Dp.equals_impl0(this.blurRadius, glassLevel.blurRadius) && Float.compare(this.darkTintAlpha, glassLevel.darkTintAlpha) == 0 && Float.compare(this.lightTintAlpha, glassLevel.lightTintAlpha) == 0;
    }

    public final int hashCode() {
        // The blur hash, times 31, goes to the helper together with darkTintAlpha;
        // lightTintAlpha's hash is added last.
        return Float.hashCode(this.lightTintAlpha) + OperationKt$$ExternalSyntheticLambda0.m(this.darkTintAlpha, Float.hashCode(this.blurRadius) * 31, 31);
    }

    public final String toString() {
        // The radius is printed in Dp's text form, and the two alphas as plain floats.
        return "GlassLevel(blurRadius=" + Dp.toString_impl(this.blurRadius) + ", darkTintAlpha=" + this.darkTintAlpha + ", lightTintAlpha=" + this.lightTintAlpha + ")";
    }
}
