package com.elredex.core.network.trakt;

/**
 * Stateless outcome where every instance equals every other, so the constant hash matches equals.
 */
public final class TraktDevicePollResult$Pending implements TraktDevicePollResult {
    public static final TraktDevicePollResult$Pending INSTANCE = new TraktDevicePollResult$Pending();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraktDevicePollResult$Pending)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2088523978;
    }

    @Override
    public final String toString() {
        return "Pending";
    }
}
