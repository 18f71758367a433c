/*
 * PinCheck outcome that carries the int remainingAttempts; equals, hashCode and toString depend on
 * that count alone.
 */
package com.elredex.core.datastore;

public final class PinCheck$Wrong implements PinCheck {
    public final int remainingAttempts;

    public PinCheck$Wrong(int remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PinCheck$Wrong) {
                return this.remainingAttempts == ((PinCheck$Wrong) other).remainingAttempts;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so remainingAttempts 3 hashes to 3, and equal
        // counts always hash alike.
        return Integer.hashCode(this.remainingAttempts);
    }

    @Override
    public final String toString() {
        return "Wrong(remainingAttempts=" + this.remainingAttempts + ")";
    }
}
