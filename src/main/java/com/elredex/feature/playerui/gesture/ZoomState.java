/*
 * Immutable pinch-zoom state made of a scale factor and two pan offsets, with Identity as the
 * unzoomed value. Each pinch step builds a new state from the previous one through transform, so
 * holders replace their state rather than change it. Equality and hashing cover all three floats.
 */
package com.elredex.feature.playerui.gesture;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class ZoomState {
    public static final ZoomState Identity = new ZoomState(1.0f, 0.0f, 0.0f);
    public final float offsetX;
    public final float offsetY;
    public final float scale;

    public ZoomState(float scale, float offsetX, float offsetY) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZoomState)) {
            return false;
        }
        ZoomState o = (ZoomState) other;
        // Float.compare is used rather than == so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with hashCode.
        if (Float.compare(this.scale, o.scale) != 0) {
            return false;
        }
        if (Float.compare(this.offsetX, o.offsetX) != 0) {
            return false;
        }
        return Float.compare(this.offsetY, o.offsetY) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.offsetY) + OperationKt$$ExternalSyntheticLambda0.m(this.offsetX, Float.hashCode(this.scale) * 31, 31);
    }

    /**
     * Applies one pinch step: the scale is multiplied by scaleChange and kept within 1 to 4, and the
     * pan is added to the offsets. Back at scale 1 the offsets are dropped, giving Identity.
     */
    public final ZoomState transform(float scaleChange, float panX, float panY) {
        // The clamp keeps the scale within 1 to 4: for example, scale 3 with change 2 gives 6,
        // which is cut to 4, and scale 1.2 with change 0.5 gives 0.6, which is raised to 1.
        float newScale = Math.max(1.0f, Math.min(4.0f, this.scale * scaleChange));
        // The small margin above 1 absorbs float rounding, so a pinch that ends near scale 1 snaps
        // to Identity and its leftover pan is dropped.
        if (newScale <= 1.001f) {
            return Identity;
        }
        return new ZoomState(newScale, this.offsetX + panX, this.offsetY + panY);
    }

    public final boolean isZoomed() {
        // This uses the same threshold as transform, so any state transform returns other than
        // Identity reports as zoomed.
        return this.scale > 1.001f;
    }

    @Override // java.lang.Object
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m("ZoomState(scale=", this.scale, ", offsetX=", this.offsetX, ", offsetY=") + this.offsetY + ")";
    }
}
