package com.elredex.mobile.navigation;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared VodDetailRoute serializer object, reached through VodDetailRoute's static
 * Companion field.
 */
public final class VodDetailRoute$Companion {
    public final KSerializer serializer() {
        return VodDetailRoute$$serializer.INSTANCE;
    }
}
