/*
 * Stateless serializable navigation destination exposed as a shared INSTANCE. All instances are
 * equal and use one constant hash. The serializer is computed lazily on first use and cached.
 */
package com.elredex.mobile.navigation;


import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsRoute {
    /**
     * Only the first serializer built under PUBLICATION mode is published to callers.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new HazeEffectNode$$ExternalSyntheticLambda3((byte) 10));
    public static final SettingsRoute INSTANCE = new SettingsRoute();

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Equality rests only on the runtime type, consistent with the fixed hash.
        return !(other instanceof SettingsRoute) ? false : true;
    }

    public final int hashCode() {
        return -967450664;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "SettingsRoute";
    }
}
