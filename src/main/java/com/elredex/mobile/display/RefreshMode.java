/*
 * Immutable value describing one display mode by id, pixel width, pixel height and refresh rate.
 * Equality, hashing and the text form all use every field. So two modes that share an id but
 * differ in size or rate are distinct.
 */
package com.elredex.mobile.display;


public final class RefreshMode {
    public final float refreshRate;
    public final int id;
    public final int width;
    public final int height;

    public RefreshMode(float refreshRate, int id, int width, int height) {

        this.id = id;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefreshMode)) return false;

        RefreshMode refreshMode = (RefreshMode) o;
        if (this.id != refreshMode.id) return false;

        if (this.width != refreshMode.width) return false;

        if (this.height != refreshMode.height) return false;

        // Float.compare is used instead of ==, so a NaN rate equals itself while 0.0 and -0.0
        // differ, which keeps equals consistent with Float.hashCode.
        return Float.compare(this.refreshRate, refreshMode.refreshRate) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds id, width and height with multiplier 31, then adds the rate hash: id 1, width 2,
        // height 3 gives ((1*31+2)*31+3)*31 = 31806 plus Float.hashCode(rate).
        return Float.hashCode(this.refreshRate) + (((Integer.hashCode(this.id) * 31 + this.width) * 31) + this.height) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RefreshMode(id=");
        sb.append(this.id);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", refreshRate=");
        sb.append(this.refreshRate);
        sb.append(')');
        return sb.toString();
    }
}
