/*
 * Lockout outcome whose only state is untilMs; two instances are equal exactly when untilMs
 * matches, so LockedOut(5000) equals another LockedOut(5000) but not LockedOut(5001).
 */
package com.elredex.core.data.profile;

/** PIN verification is locked; [untilMs] is the instant, in milliseconds, the lock lifts. */
public final class ProfileResult$LockedOut implements ProfileResult {
    public final long untilMs;

    public ProfileResult$LockedOut(long untilMs) {
        this.untilMs = untilMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileResult$LockedOut)) {
            return false;
        }
        return untilMs == ((ProfileResult$LockedOut) o).untilMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper and lower 32 bits together, so equal untilMs values give
        // equal hashes.
        return Long.hashCode(untilMs);
    }

    @Override
    public final String toString() {
        return "LockedOut(untilMs=" + untilMs + ")";
    }
}
