package com.elredex.core.data.backup;

public final class BackupException$InvalidFormat extends BackupException {
    /**
     * Passes the caller's message and optional cause through unchanged.
     */
    public BackupException$InvalidFormat(String message, Throwable cause) {
        super(message, cause);
    }
}
