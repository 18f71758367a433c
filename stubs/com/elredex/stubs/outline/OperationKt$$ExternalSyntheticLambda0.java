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

    /** One hash step for a float: (acc + hash of value) * mul. */
    public static int m(float value, int acc, int mul) {
        return (acc + Float.hashCode(value)) * mul;
    }

    /** A builder holding the five pieces in order, for the caller to go on appending. */
    public static StringBuilder m(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    /** Appends four pieces in order. */
    public static void m_3(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /** The builder's text with value and suffix appended. */
    public static String m(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** prefix, value and suffix as one string. */
    public static String m(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }

    /** The five pieces in order as one string, for the caller to go on appending. */
    public static String m(String a, float b, String c, float d, String e) {
        return a + b + c + d + e;
    }
}
