/*
 * Checked exceptions raised when reading a backup. Callers can catch the base type, or tell apart
 * a bad format, an unknown version number, and a wrong password or damaged data.
 */
package com.elredex.core.data.backup;

// Base type for every reason a backup can't be read.
public abstract class BackupException extends Exception {
    public BackupException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class InvalidFormat extends BackupException {
        public InvalidFormat(String message, Throwable cause) {
            super(message, cause);
        }

        public InvalidFormat(String message) {
            this(message, null);
        }
    }

    public static final class UnsupportedVersion extends BackupException {
        public UnsupportedVersion(int version) {
            // The version number goes into the message, and no cause is attached.
            super("Unsupported backup version " + version, null);
        }
    }

    public static final class WrongPasswordOrCorrupt extends BackupException {
        public WrongPasswordOrCorrupt(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
