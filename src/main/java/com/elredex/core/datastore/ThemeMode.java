/*
 * Serializable enum of the three choices SYSTEM, LIGHT and DARK. Its serializer is created lazily
 * on first use in PUBLICATION mode and shared afterwards.
 */
package com.elredex.core.datastore;

import com.elredex.core.model.Channel$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum ThemeMode {
    SYSTEM,
    LIGHT,
    DARK;

    public static final ThemeMode$Companion Companion;
    public static final Lazy $cachedSerializer$delegate;

    static {
        Companion = new ThemeMode$Companion();
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Channel$$ExternalSyntheticLambda0((byte) 13));
    }
}
