/*
 * Immutable holder for three device flags: whether the platform supports blur, whether the device
 * is low on RAM, and whether motion is reduced. Equality, hashing and text form are all built from
 * exactly those three booleans, so two instances made from the same flags can be used in place of
 * each other.
 */
package com.elredex.core.designsystem.glass;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class GlassCapability {

    public final boolean platformSupportsBlur;
    public final boolean lowRamDevice;
    public final boolean reducedMotion;

    public GlassCapability(boolean platformSupportsBlur, boolean lowRamDevice, boolean reducedMotion) {
        this.platformSupportsBlur = platformSupportsBlur;
        this.lowRamDevice = lowRamDevice;
        this.reducedMotion = reducedMotion;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GlassCapability)) return false;
        GlassCapability that = (GlassCapability) other;
        return this.platformSupportsBlur == that.platformSupportsBlur && this.lowRamDevice == that.lowRamDevice && this.reducedMotion == that.reducedMotion;
    }

    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.platformSupportsBlur);
        int hashCode2 = Boolean.hashCode(this.lowRamDevice);
        // Combines the flag hashes in field order as ((h1 * 31) + h2) * 31 + h3. Because true and
        // false hash differently (1231 and 1237), (true, false, x) and (false, true, x) get
        // different hashes.
        return Boolean.hashCode(this.reducedMotion) + ((hashCode2 + (hashCode * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GlassCapability(platformSupportsBlur=");
        sb.append(this.platformSupportsBlur);
        sb.append(", lowRamDevice=");
        sb.append(this.lowRamDevice);
        sb.append(", reducedMotion=");
        return OperationKt$$ExternalSyntheticLambda0.m(sb, this.reducedMotion, ")");
    }
}
