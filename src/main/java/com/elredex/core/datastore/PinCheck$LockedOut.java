/*
 * PinCheck outcome that carries a single long, untilMs; equality, hashing and text form depend
 * only on that value.
 */
package com.elredex.core.datastore;

public final class PinCheck$LockedOut implements PinCheck {
    public final long untilMs;

    public PinCheck$LockedOut(long untilMs) {
        this.untilMs = untilMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PinCheck$LockedOut) {
                return this.untilMs == ((PinCheck$LockedOut) other).untilMs;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit value into an int by XOR of its two halves, so untilMs 1 hashes to 1
        // and equal values always hash alike.
        return Long.hashCode(this.untilMs);
    }

    @Override
    public final String toString() {
        return "LockedOut(untilMs=" + this.untilMs + ")";
    }
}
