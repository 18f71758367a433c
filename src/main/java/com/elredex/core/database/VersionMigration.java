/*
 * Applies one step of the schema upgrade and picks the SQL to run by the byte given at
 * construction, not by the version pair given to the base Migration. The steps add external id
 * columns and introduce profiles. They attach watch progress and favorites to a default profile
 * with id 1 and rebuild watch_progress with a per-profile key. They also rewrite stored URLs per
 * source through CredentialUrlMigration and add per-stream userAgent and referrer columns.
 */
package com.elredex.core.database;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class VersionMigration extends Migration {
    /** Selects which schema step this migration applies. */
    public final byte migrationId;

    /**
     * The first two arguments are the from and to versions; b picks the branch in migrate, and
     * nothing here checks the two against each other.
     */
    public VersionMigration(int i, int i2, byte b) {
        super(i, i2);
        this.migrationId = b;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Byte 5, and any byte without its own case, falls into the default branch.
        switch (this.migrationId) {
            case 0:
                // The new columns are nullable with DEFAULT NULL, so existing rows need no
                // backfill.
                supportSQLiteDatabase.execSQL("ALTER TABLE vod_items ADD COLUMN imdbId TEXT DEFAULT NULL");
                supportSQLiteDatabase.execSQL("ALTER TABLE vod_items ADD COLUMN tmdbId INTEGER DEFAULT NULL");
                supportSQLiteDatabase.execSQL("ALTER TABLE episodes ADD COLUMN imdbId TEXT DEFAULT NULL");
                supportSQLiteDatabase.execSQL("ALTER TABLE episodes ADD COLUMN tmdbId INTEGER DEFAULT NULL");
                return;
            case 1:
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isKids` INTEGER NOT NULL DEFAULT 0)");
                // Creates profile 1 before every existing watch_progress row gets profileId 1
                // through the column default. OR IGNORE leaves an existing row 1 alone.
                supportSQLiteDatabase.execSQL("INSERT OR IGNORE INTO profiles (id, name, isKids) VALUES (1, 'Default', 0)");
                supportSQLiteDatabase.execSQL("ALTER TABLE watch_progress ADD COLUMN profileId INTEGER NOT NULL DEFAULT 1");
                return;
            case 2:
                // SQLite cannot change a primary key in place, so the table is rebuilt under a new
                // name with the key (profileId, contentKey), then copied, dropped and renamed.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `watch_progress_new` (`contentKey` TEXT NOT NULL, `type` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `title` TEXT NOT NULL, `posterUrl` TEXT, `streamUrl` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `profileId` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`profileId`, `contentKey`))");
                // OR REPLACE collapses rows that share a (profileId, contentKey) pair into one
                // instead of aborting the copy.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO watch_progress_new (contentKey, type, itemId, title, posterUrl, streamUrl, positionMs, durationMs, updatedAt, completed, profileId) SELECT contentKey, type, itemId, title, posterUrl, streamUrl, positionMs, durationMs, updatedAt, completed, profileId FROM watch_progress");
                supportSQLiteDatabase.execSQL("DROP TABLE watch_progress");
                supportSQLiteDatabase.execSQL("ALTER TABLE watch_progress_new RENAME TO watch_progress");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_watch_progress_profileId_completed_updatedAt` ON `watch_progress` (`profileId`, `completed`, `updatedAt`)");
                return;
            case 3:
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`profileId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `channelId`), FOREIGN KEY(`profileId`) REFERENCES `profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`channelId`) REFERENCES `channels`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_favorites_channelId` ON `favorites` (`channelId`)");
                // Ensures profile 1 exists, because the favorites foreign key on profileId points
                // at it.
                supportSQLiteDatabase.execSQL("INSERT OR IGNORE INTO profiles (id, name, isKids) VALUES (1, 'Default', 0)");
                // Copies flagged channels into profile 1's favorites, keeping favoriteOrder as
                // sortOrder. This must run before the next statement clears the flags.
                supportSQLiteDatabase.execSQL("INSERT OR IGNORE INTO favorites (profileId, channelId, sortOrder) SELECT 1, id, favoriteOrder FROM channels WHERE isFavorite = 1");
                supportSQLiteDatabase.execSQL("UPDATE channels SET isFavorite = 0, favoriteOrder = 0 WHERE isFavorite = 1");
                return;
            case 4:
                List<CredentialUrlMigration.Src> builder = CollectionsKt.createListBuilder();
                // Reads every source first. A null type or url becomes an empty string, so each
                // Src holds non-null text.
                Cursor query = supportSQLiteDatabase.query("SELECT id, type, url FROM sources");
                try {
                    while (query.moveToNext()) {
                        long j = query.getLong(0);
                        String string = query.getString(1);
                        String str = "";
                        if (string == null) {
                            string = "";
                        }
                        String string2 = query.getString(2);
                        if (string2 != null) {
                            str = string2;
                        }
                        builder.add(new CredentialUrlMigration.Src(j, string, str));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(query, th);
                    throw th;
                }
                query.close();
                List<CredentialUrlMigration.Src> build2 = CollectionsKt.build(builder);
                // The same source list goes to every table rewrite. Each Column pairs a column
                // name with a flag that CredentialUrlMigration reads.
                CredentialUrlMigration.rewriteOwnSource(supportSQLiteDatabase, "channels", build2, new CredentialUrlMigration.Column("streamUrl", true), new CredentialUrlMigration.Column("logoUrl", false));
                CredentialUrlMigration.rewriteOwnSource(supportSQLiteDatabase, "vod_items", build2, new CredentialUrlMigration.Column("streamUrl", true), new CredentialUrlMigration.Column("posterUrl", false), new CredentialUrlMigration.Column("backdropUrl", false));
                CredentialUrlMigration.rewriteOwnSource(supportSQLiteDatabase, "episodes", build2, new CredentialUrlMigration.Column("streamUrl", true), new CredentialUrlMigration.Column("thumbnailUrl", false));
                // These rows are matched by content instead: by type and itemId for
                // watch_progress, and by contentKey for downloads.
                CredentialUrlMigration.rewriteByContent(supportSQLiteDatabase, "watch_progress", "type", "itemId", false, build2, new CredentialUrlMigration.Column("streamUrl", true), new CredentialUrlMigration.Column("posterUrl", false));
                CredentialUrlMigration.rewriteByContent(supportSQLiteDatabase, "downloads", "contentKey", null, true, build2, new CredentialUrlMigration.Column("uri", true), new CredentialUrlMigration.Column("posterUrl", false));
                return;
            default:
                for (String str2 : CollectionsKt.listOf(new String[]{"channels", "vod_items"})) {
                    // Table names are spliced in with backticks because ALTER TABLE cannot take
                    // bound parameters.
                    supportSQLiteDatabase.execSQL("ALTER TABLE `" + str2 + "` ADD COLUMN `userAgent` TEXT DEFAULT NULL");
                    supportSQLiteDatabase.execSQL("ALTER TABLE `" + str2 + "` ADD COLUMN `referrer` TEXT DEFAULT NULL");
                }
                return;
        }
    }
}
