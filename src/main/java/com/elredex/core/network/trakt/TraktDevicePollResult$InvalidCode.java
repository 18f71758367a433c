package com.elredex.core.network.trakt;

/**
 * Stateless outcome with one shared INSTANCE; any two instances are equal, which the fixed hash
 * respects.
 */
public final class TraktDevicePollResult$InvalidCode implements TraktDevicePollResult {
    public static final TraktDevicePollResult$InvalidCode INSTANCE = new TraktDevicePollResult$InvalidCode();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraktDevicePollResult$InvalidCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1018857821;
    }

    @Override
    public final String toString() {
        return "InvalidCode";
    }
}
