package com.elredex.core.network.trakt;

/**
 * Stateless outcome whose instances all compare equal, keeping the fixed hash consistent with
 * equals.
 */
public final class TraktDevicePollResult$SlowDown implements TraktDevicePollResult {
    public static final TraktDevicePollResult$SlowDown INSTANCE = new TraktDevicePollResult$SlowDown();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraktDevicePollResult$SlowDown)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1718603644;
    }

    @Override
    public final String toString() {
        return "SlowDown";
    }
}
