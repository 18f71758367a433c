/*
 * Stateless marker result for a MIME type that can't be cast; every instance compares equal, and
 * INSTANCE is the shared one.
 */
package com.elredex.core.cast;

public final class CastMimeResult$Unsupported {
    public static final CastMimeResult$Unsupported INSTANCE = new CastMimeResult$Unsupported();

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof CastMimeResult$Unsupported);
    }

    @Override
    public int hashCode() {
        // A fixed constant is enough because all instances are equal.
        return 1887464055;
    }

    @Override
    public String toString() {
        return "Unsupported";
    }
}
