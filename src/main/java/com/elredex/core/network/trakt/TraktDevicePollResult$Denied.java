package com.elredex.core.network.trakt;

/**
 * Stateless outcome where all instances compare equal, so the fixed hash below agrees with equals.
 */
public final class TraktDevicePollResult$Denied implements TraktDevicePollResult {
    public static final TraktDevicePollResult$Denied INSTANCE = new TraktDevicePollResult$Denied();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraktDevicePollResult$Denied)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1251651100;
    }

    @Override
    public final String toString() {
        return "Denied";
    }
}
