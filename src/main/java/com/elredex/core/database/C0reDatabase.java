/*
 * Declares the Room database and exposes one abstract DAO accessor per data area, along with the
 * schema migrations and two callback instances as static fields. Room generates the concrete
 * subclass and the DAO implementations. In ALL_MIGRATIONS, each step's byte is its start version
 * minus one. For example, the 5 to 6 step carries 4, which selects the source URL rewrite branch
 * in VersionMigration.
 */
package com.elredex.core.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.elredex.core.database.dao.BackupDao;
import com.elredex.core.database.dao.CategoryDao;
import com.elredex.core.database.dao.ChannelDao;
import com.elredex.core.database.dao.DownloadDao;
import com.elredex.core.database.dao.EpgDao;
import com.elredex.core.database.dao.FavoriteDao;
import com.elredex.core.database.dao.ProfileDao;
import com.elredex.core.database.dao.ReminderDao;
import com.elredex.core.database.dao.SearchDao;
import com.elredex.core.database.dao.SourceDao;
import com.elredex.core.database.dao.VodDao;
import com.elredex.core.database.dao.WatchProgressDao;

public abstract class C0reDatabase extends RoomDatabase {
    public abstract SourceDao sourceDao();
    public abstract CategoryDao categoryDao();
    public abstract ChannelDao channelDao();
    public abstract VodDao vodDao();
    public abstract WatchProgressDao watchProgressDao();
    public abstract EpgDao epgDao();
    public abstract FavoriteDao favoriteDao();
    public abstract DownloadDao downloadDao();
    public abstract ProfileDao profileDao();
    public abstract ReminderDao reminderDao();
    public abstract BackupDao backupDao();
    public abstract SearchDao searchDao();

    /**
     * Shares the DatabaseCallback class with PROFILE_CALLBACK; only the byte passed in tells the
     * two apart.
     */
    public static final DatabaseCallback FTS_CALLBACK = new DatabaseCallback((byte) 1);

    /** Schema migrations from version 1 up to version 7, one step each. */
    public static final Migration[] ALL_MIGRATIONS = {
        new VersionMigration(1, 2, (byte) 0),
        new VersionMigration(2, 3, (byte) 1),
        new VersionMigration(3, 4, (byte) 2),
        new VersionMigration(4, 5, (byte) 3),
        new VersionMigration(5, 6, (byte) 4),
        new VersionMigration(6, 7, (byte) 5)
    };

    public static final DatabaseCallback PROFILE_CALLBACK = new DatabaseCallback((byte) 2);
}
