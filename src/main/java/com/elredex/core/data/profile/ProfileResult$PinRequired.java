/*
 * Singleton outcome asking for a PIN before the switch goes ahead; ProfilePinPrompt can carry it
 * as its result, and equality is by type alone.
 */
package com.elredex.core.data.profile;

/** PIN-protected profile: a PIN must be entered first. */
public final class ProfileResult$PinRequired implements ProfileResult {
    public static final ProfileResult$PinRequired INSTANCE = new ProfileResult$PinRequired();

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ProfileResult$PinRequired;
    }

    @Override
    public final int hashCode() {
        return -1757881390;
    }

    @Override
    public final String toString() {
        return "PinRequired";
    }
}
