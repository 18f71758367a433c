package com.elredex.core.data.backup;

// Base type for every reason a backup can't be read.
public abstract class BackupException extends Exception {
    /**
     * Abstract, so callers catch this type and branch on the concrete subtype.
     */
    public BackupException(String message, Throwable cause) {
        super(message, cause);
    }
}
