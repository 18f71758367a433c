package com.elredex.core.data.backup;

public final class BackupException$UnsupportedVersion extends BackupException {
    /**
     * The message embeds the version, e.g. "Unsupported backup version 7", with no cause.
     */
    public BackupException$UnsupportedVersion(int version) {
        super("Unsupported backup version " + version, null);
    }
}
