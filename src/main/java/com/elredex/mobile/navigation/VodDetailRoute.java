/*
 * Navigation destination carrying a single VOD id. It is compared, hashed and printed by that id
 * alone. It is built directly from an id or, during decoding, via the constructor that checks a
 * field mask.
 */
package com.elredex.mobile.navigation;


import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** Serializable navigation route to the VOD detail screen. */
@Serializable
public final class VodDetailRoute {
    public static final VodDetailRoute$Companion Companion = new VodDetailRoute$Companion();
    public final long vodId;

    /**
     * Decoding path: bit 0 of seen must be set, so seen 1 keeps the decoded id and seen 0 raises a
     * missing field exception naming vodId.
     */
    public VodDetailRoute(int seen, long vodId) {
        if ((seen & 1) != 0) {
            this.vodId = vodId;
        } else {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, VodDetailRoute$$serializer.INSTANCE.getDescriptor());
            // Never reached because the call above always throws; it ends the branch without
            // assigning the final field.
            throw null;
        }
    }

    public VodDetailRoute(long vodId) {
        this.vodId = vodId;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VodDetailRoute)) return false;
        VodDetailRoute vodDetailRoute = (VodDetailRoute) other;
        return this.vodId == vodDetailRoute.vodId;
    }

    public final int hashCode() {
        // Hash derives from vodId only, consistent with equals comparing just that field.
        return Long.hashCode(this.vodId);
    }

    public final String toString() {
        return "VodDetailRoute(vodId=" + this.vodId + ")";
    }
}
