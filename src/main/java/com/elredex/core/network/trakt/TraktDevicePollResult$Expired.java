package com.elredex.core.network.trakt;

/**
 * Stateless outcome whose instances are all equal, so the constant hash code stays consistent with
 * equals.
 */
public final class TraktDevicePollResult$Expired implements TraktDevicePollResult {
    public static final TraktDevicePollResult$Expired INSTANCE = new TraktDevicePollResult$Expired();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraktDevicePollResult$Expired)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1579795652;
    }

    @Override
    public final String toString() {
        return "Expired";
    }
}
