/*
 * Data-free serializable navigation destination reached through its shared INSTANCE. Instances are
 * all equal with one constant hash. Its serializer is created lazily and cached in a static
 * delegate.
 */
package com.elredex.mobile.navigation;


import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class DownloadsRoute {
    /**
     * Built once on first getValue; concurrent first calls may compute twice, but only one value
     * is kept.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new HazeEffectNode$$ExternalSyntheticLambda3((byte) 6));
    public static final DownloadsRoute INSTANCE = new DownloadsRoute();

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Type alone decides equality, matching the constant hashCode below.
        return !(other instanceof DownloadsRoute) ? false : true;
    }

    public final int hashCode() {
        return -766568852;
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }

    public final String toString() {
        return "DownloadsRoute";
    }
}
