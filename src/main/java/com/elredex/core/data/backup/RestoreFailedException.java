package com.elredex.core.data.backup;

// Thrown when restoring a backup fails; rolledBack reports whether the changes were undone.
public final class RestoreFailedException extends Exception {
    public final boolean rolledBack;

    /**
     * The message is always "Backup restore failed"; details come from cause and rolledBack.
     */
    public RestoreFailedException(Throwable cause, boolean rolledBack) {
        super("Backup restore failed", cause);
        this.rolledBack = rolledBack;
    }
}
