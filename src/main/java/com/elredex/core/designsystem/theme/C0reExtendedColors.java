/*
 * Theme color set with two variable parts, a brand gradient list and a packed progress-track
 * color. Four fixed colors (live, onLive, liveIndicator and liveGlow) appear only as literal
 * constants in equality, hashing and text. Equality and hashing therefore depend only on the
 * gradient list and the progress track.
 */
package com.elredex.core.designsystem.theme;

import com.elredex.stubs.compose.Color;
import com.elredex.stubs.outline.Insets$$ExternalSyntheticOutline0;

import java.util.List;

import com.elredex.stubs.compose.ULong;

public final class C0reExtendedColors {

    public final List brandGradient;
    public final long progressTrack;

    public C0reExtendedColors(long progressTrack, List brandGradient) {
        List list = C0reBrand.Gradient;
        // getClass rejects a null gradient list; progressTrack is a primitive long and cannot be
        // null.
        brandGradient.getClass();
        this.brandGradient = brandGradient;
        this.progressTrack = progressTrack;
    }

    // live, onLive, liveIndicator and liveGlow are fixed colors
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof C0reExtendedColors)) {
            return false;
        }
        C0reExtendedColors that = (C0reExtendedColors) other;
        // The comparisons of constants with themselves are always true, so the result comes only
        // from brandGradient.equals and the progressTrack comparison.
        return ULong.equals_impl0(-64633803196334080L, -64633803196334080L) && ULong.equals_impl0(-4294967296L, -4294967296L) && ULong.equals_impl0(-54733693125656576L, -54733693125656576L) && this.brandGradient.equals(that.brandGradient) && ULong.equals_impl0(this.progressTrack, that.progressTrack) && ULong.equals_impl0(-54733693125656576L, -54733693125656576L);
    }

    public final int hashCode() {
        // Starts from a fixed seed and folds in the gradient list's hash, so two lists that are
        // equal give the same value.
        int m = Insets$$ExternalSyntheticOutline0.m(-2035171718, 31, this.brandGradient);
        // progressTrack's hash is added next; the trailing constant shifts every hash by the same
        // amount and does not change which instances collide.
        return (Long.hashCode(this.progressTrack) + m) * 31 - 12743681;
    }

    public final String toString() {
        // The fixed colors are printed from the same packed constants that equals compares;
        // liveGlow uses the same value as liveIndicator.
        String str = Color.toString_impl(-64633803196334080L);
        String str2 = Color.toString_impl(-4294967296L);
        String str3 = Color.toString_impl(-54733693125656576L);
        String str4 = Color.toString_impl(this.progressTrack);
        String str5 = Color.toString_impl(-54733693125656576L);
        StringBuilder sb = new StringBuilder("C0reExtendedColors(live=");
        sb.append(str);
        sb.append(", onLive=");
        sb.append(str2);
        sb.append(", liveIndicator=");
        sb.append(str3);
        sb.append(", brandGradient=");
        sb.append(this.brandGradient);
        sb.append(", progressTrack=");
        sb.append(str4);
        sb.append(", liveGlow=");
        sb.append(str5);
        sb.append(")");
        return sb.toString();
    }
}
