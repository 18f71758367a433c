/*
 * PinCheck outcome with no data. INSTANCE is the shared value, but equals treats every Success
 * object as equal, and the fixed hashCode matches that rule.
 */
package com.elredex.core.datastore;

public final class PinCheck$Success implements PinCheck {
    public static final PinCheck$Success INSTANCE = new PinCheck$Success();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PinCheck$Success)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1769651858;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
