/*
 * Stands in for the outline holder R8 made from the app's failed-requirement throws (it filed it
 * under okhttp3.internal's _UtilJvmKt): m throws the IllegalArgumentException a failed require()
 * throws, with the caller's message.
 */
package com.elredex.stubs.outline;

public final class _UtilJvmKt$$ExternalSyntheticLambda1 {
    private _UtilJvmKt$$ExternalSyntheticLambda1() {}

    /** Throws IllegalArgumentException(message). */
    public static void m(String message) {
        throw new IllegalArgumentException(message);
    }
}
