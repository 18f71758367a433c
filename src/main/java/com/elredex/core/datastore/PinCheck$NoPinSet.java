/*
 * PinCheck outcome with no data. INSTANCE is the shared value, yet equals accepts any NoPinSet
 * object, and the constant hashCode keeps hashing consistent with that.
 */
package com.elredex.core.datastore;

public final class PinCheck$NoPinSet implements PinCheck {
    public static final PinCheck$NoPinSet INSTANCE = new PinCheck$NoPinSet();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PinCheck$NoPinSet)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -716980317;
    }

    @Override
    public final String toString() {
        return "NoPinSet";
    }
}
