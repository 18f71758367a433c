/*
 * Outcome ProfileNames.validate returns when the name is empty after trimming, so whitespace-only
 * input such as three spaces lands here; instances are equal by type.
 */
package com.elredex.core.data.profile;

/** Name is blank after trimming. */
public final class ProfileResult$InvalidName implements ProfileResult {
    public static final ProfileResult$InvalidName INSTANCE = new ProfileResult$InvalidName();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ProfileResult$InvalidName;
    }

    @Override
    public final int hashCode() {
        return 1717898400;
    }

    @Override
    public final String toString() {
        return "InvalidName";
    }
}
