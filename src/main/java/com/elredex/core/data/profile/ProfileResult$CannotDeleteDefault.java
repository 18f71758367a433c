/*
 * Stateless outcome shared through INSTANCE: any object of this type equals any other, and
 * hashCode returns a fixed constant, so comparisons never depend on identity.
 */
package com.elredex.core.data.profile;

/** The default profile cannot be removed. */
public final class ProfileResult$CannotDeleteDefault implements ProfileResult {
    public static final ProfileResult$CannotDeleteDefault INSTANCE = new ProfileResult$CannotDeleteDefault();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ProfileResult$CannotDeleteDefault;
    }

    @Override
    public final int hashCode() {
        // The constant keeps hashing consistent with type-only equality.
        return 74299217;
    }

    @Override
    public final String toString() {
        return "CannotDeleteDefault";
    }
}
