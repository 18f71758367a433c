/*
 * Singleton outcome for a profile that no longer exists; equals matches any instance of the type,
 * and hashCode is a fixed constant.
 */
package com.elredex.core.data.profile;

/** The profile no longer exists. */
public final class ProfileResult$NotFound implements ProfileResult {
    public static final ProfileResult$NotFound INSTANCE = new ProfileResult$NotFound();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ProfileResult$NotFound;
    }

    @Override
    public final int hashCode() {
        return -1730926159;
    }

    @Override
    public final String toString() {
        return "NotFound";
    }
}
