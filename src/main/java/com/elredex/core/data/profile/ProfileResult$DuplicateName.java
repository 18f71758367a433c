/*
 * Outcome ProfileNames.validate returns when a profile other than the one being renamed already
 * has the trimmed, 32-character-capped name, ignoring case; instances are equal by type.
 */
package com.elredex.core.data.profile;

/** Another profile already uses this name (case-insensitive). */
public final class ProfileResult$DuplicateName implements ProfileResult {
    public static final ProfileResult$DuplicateName INSTANCE = new ProfileResult$DuplicateName();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ProfileResult$DuplicateName;
    }

    @Override
    public final int hashCode() {
        return 1722275380;
    }

    @Override
    public final String toString() {
        return "DuplicateName";
    }
}
