package com.elredex.core.data.sync;

/** Fetch-level rejection of a response, carrying the failure kind. */
public final class PlaylistRejectedException extends Exception {
    public final SyncFailureKind kind;

    public PlaylistRejectedException(SyncFailureKind kind) {
        // The message is the enum name, such as "NOT_A_PLAYLIST"; no detail is carried.
        super(kind.name());
        this.kind = kind;
    }
}
