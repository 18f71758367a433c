/*
 * Performs one of two single-row updates when invoked with a connection. Mode 0 sets a channel's
 * hidden flag and returns the WindowCompat.getTotalChangedRows value as an Integer. Any other mode
 * renames a profile, sets its kids flag and returns Unit. The fields are shared between modes, so
 * their meaning depends on which constructor built the object.
 */
package com.elredex.core.database.dao;

import com.elredex.stubs.room.WindowCompat;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelOrProfileUpdate implements Function1 {
    /** 0 updates a channel's hidden flag; otherwise a profile's name and kids flag. */
    public final byte mode;
    /**
     * Holds the hidden flag in mode 0 and the kids flag in mode 1.
     */
    public final boolean hidden;
    /**
     * Holds the source id in mode 0 and the profile id in mode 1.
     */
    public final long id;
    /**
     * Holds the channel remote id in mode 0 and the new profile name in mode 1.
     */
    public final String remoteId;

    public ChannelOrProfileUpdate(boolean z, long j, String str) {
        this.mode = 0;
        this.hidden = z;
        this.id = j;
        this.remoteId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        SupportSQLiteConnection connection = (SupportSQLiteConnection) obj;
        switch (this.mode) {
            case 0:
                SQLiteStatement prepare = connection.prepare("UPDATE channels SET isHidden = ? WHERE sourceId = ? AND remoteId = ?");
                try {
                    prepare.bindLong(1, this.hidden ? 1L : 0L);
                    prepare.bindLong(2, this.id);
                    prepare.bindText(3, this.remoteId);
                    prepare.step();
                    return Integer.valueOf(WindowCompat.getTotalChangedRows(connection));
                } finally {
                    prepare.close();
                }
            default:
                SQLiteStatement prepare2 = connection.prepare("UPDATE profiles SET name = ?, isKids = ? WHERE id = ?");
                try {
                    prepare2.bindText(1, this.remoteId);
                    prepare2.bindLong(2, this.hidden ? 1L : 0L);
                    prepare2.bindLong(3, this.id);
                    prepare2.step();
                    // The statement is closed here on success and in the catch on failure, before
                    // the error is rethrown.
                    prepare2.close();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    prepare2.close();
                    throw th;
                }
        }
    }

    /**
     * Mode 1; only parameter order tells it apart from the mode 0 constructor.
     */
    public ChannelOrProfileUpdate(String str, boolean z, long j) {
        this.mode = 1;
        this.remoteId = str;
        this.hidden = z;
        this.id = j;
    }
}
