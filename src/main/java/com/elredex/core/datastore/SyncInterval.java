/*
 * Serializable enum whose constants each carry an hour count in a byte, with OFF holding 0. Its
 * serializer is built on first request through a lazy delegate and reused afterwards.
 */
package com.elredex.core.datastore;

import com.elredex.core.model.Channel$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum SyncInterval {
    OFF((byte) 0),
    H6((byte) 6),
    H12((byte) 12),
    H24((byte) 24);
    
    public static final SyncInterval$Companion Companion;
    public static final Lazy $cachedSerializer$delegate;
    /**
     * A byte is enough here because the largest value is 24.
     */
    public final byte hours;

    static {
        Companion = new SyncInterval$Companion();
        Channel$$ExternalSyntheticLambda0 delegate = new Channel$$ExternalSyntheticLambda0((byte) 12);
        // In PUBLICATION mode several threads may run the initializer at once without locking, but
        // only the first stored result is returned to all callers.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, delegate);
    }

    private SyncInterval(byte hours) {
        this.hours = hours;
    }
}
