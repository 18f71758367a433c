package com.elredex.core.common.time;

/**
 * Has no fields or methods; Clock$Companion.System holds a shared instance.
 */
public final class Clock$Companion$$ExternalSyntheticLambda0 {
}
