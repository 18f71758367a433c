package com.elredex.core.data.sync;

/** Which content area a sync run processes. */
public enum SyncArea {
    /**
     * Declaration order fixes ordinal() and values(); reordering shifts both.
     */
    LIVE,
    MOVIES,
    SERIES
}
