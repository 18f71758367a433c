package com.elredex.core.data.sync;

/**
 * Step a running sync is in. Declaration order is the order a sync runs them in, which the
 * progress checklist relies on.
 */
public enum SyncPhase {
    CONNECTING,
    CHANNELS,
    MOVIES,
    SERIES,
    EPG,
    CLEANUP
}
