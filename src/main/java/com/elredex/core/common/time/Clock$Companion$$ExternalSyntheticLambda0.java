package com.elredex.core.common.time;

/**
 * The system clock; Clock$Companion.System holds a shared instance.
 */
public final class Clock$Companion$$ExternalSyntheticLambda0 implements Clock {
    @Override
    public long nowMs() {
        return java.lang.System.currentTimeMillis();
    }
}
