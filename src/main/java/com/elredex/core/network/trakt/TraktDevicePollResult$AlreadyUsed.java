package com.elredex.core.network.trakt;

/**
 * Stateless outcome where every instance equals every other, so the constant hash stays consistent
 * and INSTANCE can be reused.
 */
public final class TraktDevicePollResult$AlreadyUsed implements TraktDevicePollResult {
    public static final TraktDevicePollResult$AlreadyUsed INSTANCE = new TraktDevicePollResult$AlreadyUsed();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraktDevicePollResult$AlreadyUsed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 885217876;
    }

    @Override
    public final String toString() {
        return "AlreadyUsed";
    }
}
