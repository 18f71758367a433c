/*
 * Wrong-PIN outcome holding the count of attempts left; equality and hashing use only that count.
 */
package com.elredex.core.data.profile;

/** PIN verification failed: [remainingAttempts] are left. */
public final class ProfileResult$WrongPin implements ProfileResult {
    public final int remainingAttempts;

    public ProfileResult$WrongPin(int remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileResult$WrongPin)) {
            return false;
        }
        return remainingAttempts == ((ProfileResult$WrongPin) o).remainingAttempts;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode is the value itself, so WrongPin(2) hashes to 2 and equals any other
        // WrongPin(2); counts are stored unchecked, zero or negative included.
        return Integer.hashCode(remainingAttempts);
    }

    @Override
    public final String toString() {
        return "WrongPin(remainingAttempts=" + remainingAttempts + ")";
    }
}
