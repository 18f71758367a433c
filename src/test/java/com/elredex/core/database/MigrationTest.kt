/*
 * Builds a version-1 database by hand with plain SQLite and fills it with one Xtream source, a
 * favourite channel and a watch-progress row. It then opens the file through openDatabase, so Room
 * runs the registered migrations from version 1. The checks show the data surviving in its new
 * shape: the channel flag becomes a favourite of profile 1 and the progress row belongs to profile
 * 1. Xtream stream URLs lose the username and password, and the full-text index covers rows that
 * existed before it. The migrations run against exactly these CREATE statements, so editing them
 * changes what is tested.
 */
package com.elredex.core.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomRawQuery
import com.elredex.core.database.fts.FtsSchema
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    /** Version 1: today's tables less what migrations 1 to 7 add (ids, profiles, favourites, headers). */
    private val version1 = listOf(
        "CREATE TABLE `sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `epgUrl` TEXT, `userAgent` TEXT, `epgOffsetMinutes` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `lastSyncedAt` INTEGER, `createdAt` INTEGER NOT NULL)",
        "CREATE TABLE `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `remoteId` TEXT NOT NULL, `name` TEXT NOT NULL, `kind` TEXT NOT NULL, `remoteOrder` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, `customName` TEXT, `customSortOrder` INTEGER, `isHidden` INTEGER NOT NULL DEFAULT 0, `isLocked` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_categories_sourceId` ON `categories` (`sourceId`)",
        "CREATE UNIQUE INDEX `index_categories_sourceId_kind_remoteId` ON `categories` (`sourceId`, `kind`, `remoteId`)",
        "CREATE TABLE `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `categoryId` INTEGER, `remoteId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` INTEGER, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `epgChannelId` TEXT, `groupTitle` TEXT, `catchupType` TEXT NOT NULL, `catchupDays` INTEGER NOT NULL, `catchupSource` TEXT, `sortOrder` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL DEFAULT 0, `favoriteOrder` INTEGER NOT NULL DEFAULT 0, `isHidden` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`categoryId`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL)",
        "CREATE INDEX `index_channels_sourceId` ON `channels` (`sourceId`)",
        "CREATE INDEX `index_channels_categoryId` ON `channels` (`categoryId`)",
        "CREATE INDEX `index_channels_sourceId_number` ON `channels` (`sourceId`, `number`)",
        "CREATE INDEX `index_channels_isFavorite` ON `channels` (`isFavorite`)",
        "CREATE INDEX `index_channels_epgChannelId` ON `channels` (`epgChannelId`)",
        "CREATE UNIQUE INDEX `index_channels_sourceId_remoteId` ON `channels` (`sourceId`, `remoteId`)",
        "CREATE TABLE `vod_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `categoryId` INTEGER, `remoteId` TEXT NOT NULL, `kind` TEXT NOT NULL, `title` TEXT NOT NULL, `plot` TEXT, `posterUrl` TEXT, `backdropUrl` TEXT, `year` INTEGER, `rating` REAL, `genre` TEXT, `durationSec` INTEGER, `streamUrl` TEXT, `containerExtension` TEXT, `addedAt` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`categoryId`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL)",
        "CREATE INDEX `index_vod_items_sourceId` ON `vod_items` (`sourceId`)",
        "CREATE INDEX `index_vod_items_categoryId` ON `vod_items` (`categoryId`)",
        "CREATE INDEX `index_vod_items_kind_addedAt` ON `vod_items` (`kind`, `addedAt`)",
        "CREATE UNIQUE INDEX `index_vod_items_sourceId_kind_remoteId` ON `vod_items` (`sourceId`, `kind`, `remoteId`)",
        "CREATE TABLE `episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seriesId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `remoteId` TEXT NOT NULL, `season` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `title` TEXT NOT NULL, `plot` TEXT, `streamUrl` TEXT NOT NULL, `durationSec` INTEGER, `thumbnailUrl` TEXT, FOREIGN KEY(`seriesId`) REFERENCES `vod_items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_episodes_seriesId` ON `episodes` (`seriesId`)",
        "CREATE INDEX `index_episodes_sourceId` ON `episodes` (`sourceId`)",
        "CREATE TABLE `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `startMs` INTEGER NOT NULL, `endMs` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `description` TEXT, `category` TEXT, `iconUrl` TEXT, `episodeNum` TEXT, `isSportEvent` INTEGER NOT NULL, `isLive` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_epg_programs_sourceId` ON `epg_programs` (`sourceId`)",
        "CREATE INDEX `index_epg_programs_epgChannelId_startMs` ON `epg_programs` (`epgChannelId`, `startMs`)",
        "CREATE INDEX `index_epg_programs_endMs` ON `epg_programs` (`endMs`)",
        "CREATE TABLE `watch_progress` (`contentKey` TEXT NOT NULL, `type` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `title` TEXT NOT NULL, `posterUrl` TEXT, `streamUrl` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `completed` INTEGER NOT NULL, PRIMARY KEY(`contentKey`))",
        "CREATE TABLE `downloads` (`id` TEXT NOT NULL, `contentKey` TEXT NOT NULL, `title` TEXT NOT NULL, `posterUrl` TEXT, `uri` TEXT NOT NULL, `state` TEXT NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE INDEX `index_downloads_contentKey` ON `downloads` (`contentKey`)",
        "CREATE TABLE `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `title` TEXT NOT NULL, `channelName` TEXT NOT NULL, `startMs` INTEGER NOT NULL)",
        "CREATE INDEX `index_reminders_programId` ON `reminders` (`programId`)",
    )

    @Test
    fun versionOneDatabaseOpensAtSevenWithItsData() = runBlocking {
        // SQLite does not create missing directories, so the parent folder is made first.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("c0re-v1.db").apply { parentFile!!.mkdirs() }
        // use closes the raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            version1.forEach(old::execSQL)
            // Positional insert in column order: id 1, name, type XTREAM, url and username, then
            // epgUrl and userAgent null, offset 0, enabled 1, sortOrder 0, lastSyncedAt null,
            // createdAt 1.
            old.execSQL("INSERT INTO sources VALUES (1, 'Xtream', 'XTREAM', 'http://xt.test', 'user', NULL, NULL, 0, 1, 0, NULL, 1)")
            // The path carries a username and a password, the form the migration rewrites.
            val stream = "http://xt.test/live/user/pass/42.ts"
            // isFavorite 1 with favoriteOrder 3 is the old per-channel favourite that must be
            // carried over.
            old.execSQL("INSERT INTO channels (id, sourceId, remoteId, name, streamUrl, catchupType, catchupDays, sortOrder, syncToken, isFavorite, favoriteOrder) VALUES (5, 1, '42', 'Arte HD', '$stream', 'NONE', 0, 0, 1, 1, 3)")
            // Content key LIVE:5 points at channel 5 and stores the same credential-bearing URL.
            old.execSQL("INSERT INTO watch_progress VALUES ('LIVE:5', 'LIVE', 5, 'Arte HD', NULL, '$stream', 0, 0, 9, 0)")
            // Sets SQLite's user_version, which Room reads to choose which migrations to run.
            old.version = 1
        }

        // Opening by file path runs every migration starting from version 1.
        val db = openDatabase(file.path)
        // The favourite flag moved to profile 1, the progress row belongs to profile 1, and the
        // Xtream stream URLs lost their credentials.
        assertEquals(listOf(5L), db.backupDao().allFavorites().map { db.backupDao().channelId(it.sourceId, it.remoteId) })
        val channel = db.channelDao().getById(5)!!
        assertFalse(channel.isFavorite)
        assertEquals("c0re://source/1/live/42.ts", channel.streamUrl)
        // The progress row is read through profile 1 and carries the same rewritten URL.
        assertEquals("c0re://source/1/live/42.ts", db.watchProgressDao().get(1, "LIVE:5")?.streamUrl)
        // The full-text index is built on open from the rows already there.
        val table = FtsSchema.CHANNELS.name
        // Same joined MATCH query as the channel search test; arte* matches the name Arte HD.
        val found = db.searchDao().rawChannels(RoomRawQuery("SELECT c.* FROM channels c JOIN $table f ON f.rowid = c.id WHERE $table MATCH ?") { it.bindText(1, "arte*") })
        assertEquals(listOf(5L), found.map { it.id })
        // Closed by hand, since this database is local to the test and no After method sees it.
        db.close()
    }
}
