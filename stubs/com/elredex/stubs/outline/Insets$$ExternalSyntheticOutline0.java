/*
 * Stands in for the outline holder R8 made from the app's generated hashCode/toString code (it
 * filed it under androidx.core.graphics' Insets): each member does the step the callers hand to it.
 */
package com.elredex.stubs.outline;

public final class Insets$$ExternalSyntheticOutline0 {
    private Insets$$ExternalSyntheticOutline0() {}

    /** One hash step: (acc + hash of value) * mul. */
    public static int m(int acc, int mul, Object value) {
        return (acc + value.hashCode()) * mul;
    }

    /** A builder holding prefix, value and suffix, for the caller to go on appending. */
    public static StringBuilder m(long value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }
}
