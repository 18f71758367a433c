package com.elredex.core.data.sync;

/**
 * A sync failure already classified by the orchestrator: its [kind] and a safe [detail] (or null)
 * reach the status as they are.
 */
public final class SourceSyncRepository$SyncException extends Exception {
    public final SyncFailureKind kind;
    public final String detail;

    public SourceSyncRepository$SyncException(SyncFailureKind kind, String detail) {
        // The message is the kind's name; the detail is never part of it.
        super(kind.name());
        this.kind = kind;
        this.detail = detail;
    }
}
