/*
 * Stateless success outcome shared through INSTANCE; equality is by type alone, so any
 * ProfileResult$Done matches INSTANCE.
 */
package com.elredex.core.data.profile;

/** The operation's side effect landed. */
public final class ProfileResult$Done implements ProfileResult {
    public static final ProfileResult$Done INSTANCE = new ProfileResult$Done();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ProfileResult$Done;
    }

    @Override
    public final int hashCode() {
        // A fixed value, so all instances hash alike.
        return -2017167932;
    }

    @Override
    public final String toString() {
        return "Done";
    }
}
