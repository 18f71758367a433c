/*
 * Serializable navigation destination without fields, used via its shared INSTANCE. All instances
 * compare equal and hash to one constant. Its serializer is resolved lazily and then kept for
 * later calls.
 */
package com.elredex.mobile.navigation;


import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class HomeRoute {
    /**
     * The lazy delegate defers building the serializer until serializer() is first called.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new HazeEffectNode$$ExternalSyntheticLambda3((byte) 7));
    public static final HomeRoute INSTANCE = new HomeRoute();

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Equality needs only a type check because no instance holds state.
        return !(other instanceof HomeRoute) ? false : true;
    }

    public final int hashCode() {
        return 262768028;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "HomeRoute";
    }
}
