package com.elredex.core.data.backup;

public final class BackupException$WrongPasswordOrCorrupt extends BackupException {
    /**
     * Message and cause pass through to BackupException unchanged.
     */
    public BackupException$WrongPasswordOrCorrupt(String message, Throwable cause) {
        super(message, cause);
    }
}
