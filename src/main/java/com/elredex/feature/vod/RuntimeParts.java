/*
 * Holds hours and minutes as an immutable value pair, with equality and hash based on both fields
 * and a readable toString.
 */
package com.elredex.feature.vod;

public final class RuntimeParts {
    public final int hours;
    public final int minutes;

    public RuntimeParts(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RuntimeParts)) {
            return false;
        }
        RuntimeParts runtimeParts = (RuntimeParts) obj;
        return this.hours == runtimeParts.hours && this.minutes == runtimeParts.minutes;
    }

    public final int hashCode() {
        // Hash is 31 * hours + minutes. For example, 1 h 30 min gives 61 and so does 0 h 61 min;
        // equals still tells these apart.
        return Integer.hashCode(this.minutes) + (Integer.hashCode(this.hours) * 31);
    }

    public final String toString() {
        return "RuntimeParts(hours=" + this.hours + ", minutes=" + this.minutes + ")";
    }
}
