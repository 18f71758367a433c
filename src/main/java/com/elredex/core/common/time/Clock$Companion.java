/*
 * Holds the shared clock instance, which reads the system wall-clock time in milliseconds.
 */
package com.elredex.core.common.time;

public final class Clock$Companion {
    public static final Clock$Companion$$ExternalSyntheticLambda0 System = new Clock$Companion$$ExternalSyntheticLambda0();
}
