/*
 * Returns ThemeMode's serializer from the shared lazy holder; the serializer is created on the
 * first call only.
 */
package com.elredex.core.datastore;

import kotlinx.serialization.KSerializer;

public final class ThemeMode$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ThemeMode.$cachedSerializer$delegate.getValue();
    }
}
