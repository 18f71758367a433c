/*
 * Glass theme settings: two flags given to the constructor plus three fixed GlassLevel presets,
 * thin, regular and thick, with rising blur and tint alpha. A fallback alpha of 0.94 and a
 * hairline width of 1 Dp exist only as constants in hashing and text. Equality compares the two
 * flags and the three levels.
 */
package com.elredex.core.designsystem.theme;

import com.elredex.stubs.compose.Dp;
import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class C0reGlass {

    public final boolean blurEnabled;
    public final boolean isDark;
    public final GlassLevel thin;
    public final GlassLevel regular;
    public final GlassLevel thick;

    public C0reGlass(boolean blurEnabled, boolean isDark) {
        this.blurEnabled = blurEnabled;
        this.isDark = isDark;
        // Each level takes a blur radius in Dp, then a dark tint alpha and a light tint alpha:
        // blur runs 16, 24, 36, dark alpha 0.08 to 0.12, and light alpha 0.6 to 0.72.
        this.thin = new GlassLevel(16, 0.08f, 0.6f);
        this.regular = new GlassLevel(24, 0.1f, 0.66f);
        this.thick = new GlassLevel(36, 0.12f, 0.72f);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof C0reGlass)) {
            return false;
        }
        C0reGlass that = (C0reGlass) other;
        // The final Dp check compares 1 with 1, so it never changes the result.
        return this.blurEnabled == that.blurEnabled && this.isDark == that.isDark && this.thin.equals(that.thin) && this.regular.equals(that.regular) && this.thick.equals(that.thick) && Dp.equals_impl0(1, 1);
    }

    public final int hashCode() {
        // Folds the two flags, then thin, regular and thick, multiplying by 31 at each step so the
        // field order affects the hash.
        int hashCode = ((this.thick.hashCode() + ((this.regular.hashCode() + ((this.thin.hashCode() + OperationKt$$ExternalSyntheticLambda0.m(Boolean.hashCode(this.blurEnabled) * 31, 31, this.isDark)) * 31)) * 31)) * 31);
        // The fallback alpha and hairline width enter as constants, adding the same amount to
        // every hash.
        return Float.hashCode(1) + ((Float.hashCode(0.94f) + hashCode) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("C0reGlass(blurEnabled=");
        sb.append(this.blurEnabled);
        sb.append(", isDark=");
        sb.append(this.isDark);
        sb.append(", thin=");
        sb.append(this.thin);
        sb.append(", regular=");
        sb.append(this.regular);
        sb.append(", thick=");
        sb.append(this.thick);
        sb.append(", fallbackAlpha=");
        sb.append(0.94f);
        sb.append(", hairlineWidth=");
        sb.append(Dp.toString_impl(1));
        sb.append(")");
        return sb.toString();
    }
}
