/*
 * Holds one display mode as an immutable value made of an id, a width, a height and a refresh
 * rate. It gives field-by-field equality, a matching hash and a readable string.
 */
package com.elredex.core.player.display;

public final class DisplayModeInfo {
    public final int id;
    public final int width;
    public final int height;
    public final float refreshRate;

    /**
     * The refresh rate comes first here, unlike the field order, so callers pass the float before
     * id, width and height.
     */
    public DisplayModeInfo(float refreshRate, int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayModeInfo)) {
            return false;
        }
        DisplayModeInfo info = (DisplayModeInfo) obj;
        if (this.id != info.id) {
            return false;
        }
        if (this.width != info.width) {
            return false;
        }
        if (this.height != info.height) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and keeps 0.0f apart from -0.0f, which matches
        // Float.hashCode, unlike ==.
        return Float.compare(this.refreshRate, info.refreshRate) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds id, width and height with factor 31 and then adds the rate's hash unscaled; for
        // example, id 1, width 2 and height 3 give ((1*31+2)*31+3)*31 = 31806, plus
        // Float.hashCode(refreshRate).
        return Float.hashCode(this.refreshRate) + (((Integer.hashCode(this.id) * 31 + this.width) * 31 + this.height) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DisplayModeInfo(id=").append(this.id).append(", width=").append(this.width).append(", height=");
        sb.append(this.height);
        sb.append(", refreshRate=");
        sb.append(this.refreshRate);
        sb.append(")");
        return sb.toString();
    }
}
