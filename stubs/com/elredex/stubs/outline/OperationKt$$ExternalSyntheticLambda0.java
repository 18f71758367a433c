/*
 * Stands in for the outline holder R8 made from the app's generated equals/hashCode/toString
 * code (it filed it under androidx.work's OperationKt): each member does the step the callers
 * hand to it, one hash step or one piece of a toString.
 */
package com.elredex.stubs.outline;

public final class OperationKt$$ExternalSyntheticLambda0 {
    private OperationKt$$ExternalSyntheticLambda0() {}

    /** One hash step: (acc + hash of value) * mul. */
    public static int m(int acc, int mul, long value) {
        return (acc + Long.hashCode(value)) * mul;
    }

    /** One hash step: (acc + hash of value) * mul. */
    public static int m(int acc, int mul, boolean value) {
        return (acc + Boolean.hashCode(value)) * mul;
    }

    /** prefix, value and suffix as one string. */
    public static String m(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** The builder's text with value and suffix appended. */
    public static String m(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
