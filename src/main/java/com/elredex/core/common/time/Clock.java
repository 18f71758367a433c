package com.elredex.core.common.time;

/**
 * Wall-clock source in epoch milliseconds; {@link #System} reads the system clock. Tests can pass
 * their own.
 */
public interface Clock {
    Clock System = Clock$Companion.System;

    long nowMs();
}
