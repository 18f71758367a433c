/*
 * Sets up the app's SQLite schema through Room and hands out one DAO per data area. The open
 * delegate's callbacks create the eleven tables in TABLES with their indexes, drop them in reverse
 * order, turn on foreign keys on each open and compare the live schema with expectedTables.
 * expectedTables rebuilds the same schema from short text specs through cols, indices and fk.
 * TABLES is shared by the drop loop, the invalidation tracker and clearAllTables, so a new table
 * must be added there, in createAllTables and in expectedTables together. Each DAO getter builds
 * its DAO on first use under the instance lock and returns that same instance afterwards.
 */
package com.elredex.core.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.elredex.core.database.dao.BackupDao;
import com.elredex.core.database.dao.BackupDao_Impl;
import com.elredex.core.database.dao.CategoryDao;
import com.elredex.core.database.dao.CategoryDao_Impl;
import com.elredex.core.database.dao.ChannelDao;
import com.elredex.core.database.dao.ChannelDao_Impl;
import com.elredex.core.database.dao.DownloadDao;
import com.elredex.core.database.dao.DownloadDao_Impl;
import com.elredex.core.database.dao.EpgDao;
import com.elredex.core.database.dao.EpgDao_Impl;
import com.elredex.core.database.dao.FavoriteDao;
import com.elredex.core.database.dao.FavoriteDao_Impl;
import com.elredex.core.database.dao.ProfileDao;
import com.elredex.core.database.dao.ProfileDao_Impl;
import com.elredex.core.database.dao.ReminderDao;
import com.elredex.core.database.dao.ReminderDao_Impl;
import com.elredex.core.database.dao.SearchDao;
import com.elredex.core.database.dao.SearchDao_Impl;
import com.elredex.core.database.dao.SourceDao;
import com.elredex.core.database.dao.SourceDao_Impl;
import com.elredex.core.database.dao.VodDao;
import com.elredex.core.database.dao.VodDao_Impl;
import com.elredex.core.database.dao.WatchProgressDao;
import com.elredex.core.database.dao.WatchProgressDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of {@link C0reDatabase}: schema version 7, one lazily created DAO each.
 * The full-text tables are not Room tables; FTS_CALLBACK creates them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class C0reDatabase_Impl extends C0reDatabase {
  // Each DAO field starts null and its getter sets it at most once, inside synchronized (this).
  // The fields are volatile so that a thread taking the lock-free fast path sees a fully built DAO
  // and not a half-published reference.
  private volatile SourceDao _sourceDao;

  private volatile CategoryDao _categoryDao;

  private volatile ChannelDao _channelDao;

  private volatile VodDao _vodDao;

  private volatile WatchProgressDao _watchProgressDao;

  private volatile EpgDao _epgDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile DownloadDao _downloadDao;

  private volatile ProfileDao _profileDao;

  private volatile ReminderDao _reminderDao;

  private volatile BackupDao _backupDao;

  private volatile SearchDao _searchDao;

  /** Every Room table, parents before children. */
  static final String[] TABLES = {"sources", "categories", "channels", "vod_items", "episodes", "epg_programs", "profiles", "watch_progress", "favorites", "downloads", "reminders"};

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The version and both hash arguments must agree with the hash row that createAllTables writes
    // into room_master_table. A schema change means updating all of them along with the CREATE
    // statements and expectedTables, or the check in onValidateSchema fails on open.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(7, "c6efac2b2eb044496d9c1b8e6cd55f51", "c6efac2b2eb044496d9c1b8e6cd55f51") {
      // Every statement uses IF NOT EXISTS, so running this on a database that already has some of
      // these tables does not fail. The column lists here must match expectedTables exactly,
      // including NOT NULL, defaults, foreign keys and index names.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // sources is the root table. Its AUTOINCREMENT id is the parent key for sourceId in
        // categories, channels, vod_items, episodes and epg_programs, and each of those uses ON
        // DELETE CASCADE, so deleting a source removes all of its rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `epgUrl` TEXT, `userAgent` TEXT, `epgOffsetMinutes` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `lastSyncedAt` INTEGER, `createdAt` INTEGER NOT NULL)");
        // isHidden and isLocked default to 0, so an insert that leaves them out stores 0 rather
        // than failing on NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `remoteId` TEXT NOT NULL, `name` TEXT NOT NULL, `kind` TEXT NOT NULL, `remoteOrder` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, `customName` TEXT, `customSortOrder` INTEGER, `isHidden` INTEGER NOT NULL DEFAULT 0, `isLocked` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_categories_sourceId` ON `categories` (`sourceId`)");
        // Uniqueness covers sourceId, kind and remoteId together. The same remoteId may appear
        // once per kind within a source, but a second row with all three equal violates the index.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_categories_sourceId_kind_remoteId` ON `categories` (`sourceId`, `kind`, `remoteId`)");
        // categoryId uses ON DELETE SET NULL, so deleting a category keeps its channels and clears
        // their categoryId. epgChannelId is plain text with no foreign key, so guide rows are not
        // tied to channels by a constraint.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `categoryId` INTEGER, `remoteId` TEXT NOT NULL, `name` TEXT NOT NULL, `number` INTEGER, `logoUrl` TEXT, `streamUrl` TEXT NOT NULL, `epgChannelId` TEXT, `groupTitle` TEXT, `catchupType` TEXT NOT NULL, `catchupDays` INTEGER NOT NULL, `catchupSource` TEXT, `sortOrder` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL DEFAULT 0, `favoriteOrder` INTEGER NOT NULL DEFAULT 0, `isHidden` INTEGER NOT NULL DEFAULT 0, `userAgent` TEXT, `referrer` TEXT, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categoryId`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_sourceId` ON `channels` (`sourceId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_categoryId` ON `channels` (`categoryId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_sourceId_number` ON `channels` (`sourceId`, `number`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_isFavorite` ON `channels` (`isFavorite`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_epgChannelId` ON `channels` (`epgChannelId`)");
        // A source cannot hold two channels with the same remoteId. The non-unique sourceId index
        // created above remains a separate index.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_channels_sourceId_remoteId` ON `channels` (`sourceId`, `remoteId`)");
        // streamUrl is nullable here, unlike in channels and episodes. categoryId follows the same
        // SET NULL rule as in channels.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vod_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `categoryId` INTEGER, `remoteId` TEXT NOT NULL, `kind` TEXT NOT NULL, `title` TEXT NOT NULL, `plot` TEXT, `posterUrl` TEXT, `backdropUrl` TEXT, `year` INTEGER, `rating` REAL, `genre` TEXT, `durationSec` INTEGER, `streamUrl` TEXT, `containerExtension` TEXT, `addedAt` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, `imdbId` TEXT, `tmdbId` INTEGER, `userAgent` TEXT, `referrer` TEXT, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categoryId`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_items_sourceId` ON `vod_items` (`sourceId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_items_categoryId` ON `vod_items` (`categoryId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_items_kind_addedAt` ON `vod_items` (`kind`, `addedAt`)");
        // As with categories, uniqueness is per source and kind, so the same remoteId can appear
        // once per kind within a source.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_vod_items_sourceId_kind_remoteId` ON `vod_items` (`sourceId`, `kind`, `remoteId`)");
        // Episodes have two parents. Deleting their series row in vod_items or their source
        // deletes them through either cascade.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `episodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seriesId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `remoteId` TEXT NOT NULL, `season` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `title` TEXT NOT NULL, `plot` TEXT, `streamUrl` TEXT NOT NULL, `durationSec` INTEGER, `thumbnailUrl` TEXT, `imdbId` TEXT, `tmdbId` INTEGER, FOREIGN KEY(`seriesId`) REFERENCES `vod_items`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_episodes_seriesId` ON `episodes` (`seriesId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_episodes_sourceId` ON `episodes` (`sourceId`)");
        // No unique index covers epgChannelId and startMs, so the schema itself does not stop two
        // programmes on one channel from sharing a start time.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `startMs` INTEGER NOT NULL, `endMs` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `description` TEXT, `category` TEXT, `iconUrl` TEXT, `episodeNum` TEXT, `isSportEvent` INTEGER NOT NULL, `isLive` INTEGER NOT NULL, `syncToken` INTEGER NOT NULL, FOREIGN KEY(`sourceId`) REFERENCES `sources`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_programs_sourceId` ON `epg_programs` (`sourceId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_programs_epgChannelId_startMs` ON `epg_programs` (`epgChannelId`, `startMs`)");
        // An index on endMs alone lets a query on programme end times use an index rather than
        // scanning the table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_programs_endMs` ON `epg_programs` (`endMs`)");
        // The next four statements match what migrations 2 to 3, 3 to 4 and 4 to 5 create, so a
        // migrated database and a new one have the same schema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isKids` INTEGER NOT NULL DEFAULT 0)");
        // The primary key is (profileId, contentKey), so each profile keeps its own progress row
        // per content key. profileId defaults to 1 and has no foreign key to profiles.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `watch_progress` (`contentKey` TEXT NOT NULL, `type` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `title` TEXT NOT NULL, `posterUrl` TEXT, `streamUrl` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `profileId` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`profileId`, `contentKey`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_watch_progress_profileId_completed_updatedAt` ON `watch_progress` (`profileId`, `completed`, `updatedAt`)");
        // Both keys cascade, so deleting either the profile or the channel deletes the favourite
        // row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`profileId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `channelId`), FOREIGN KEY(`profileId`) REFERENCES `profiles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`channelId`) REFERENCES `channels`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_favorites_channelId` ON `favorites` (`channelId`)");
        // The id is caller-supplied text, not AUTOINCREMENT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloads` (`id` TEXT NOT NULL, `contentKey` TEXT NOT NULL, `title` TEXT NOT NULL, `posterUrl` TEXT, `uri` TEXT NOT NULL, `state` TEXT NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_downloads_contentKey` ON `downloads` (`contentKey`)");
        // reminders has no foreign keys, so programId and channelId are stored as plain numbers
        // and deleting the programme or channel leaves the reminder row in place.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `reminders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `title` TEXT NOT NULL, `channelName` TEXT NOT NULL, `startMs` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_reminders_programId` ON `reminders` (`programId`)");
        // Room keeps one row, with id 42, holding the schema's identity hash. INSERT OR REPLACE
        // overwrites that row instead of adding a second.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6efac2b2eb044496d9c1b8e6cd55f51')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // The loop walks TABLES from the end because the array lists parents before children.
        // Dropping children such as favorites and episodes first means no parent is dropped while
        // rows in another table still reference it.
        for (int _i = TABLES.length - 1; _i >= 0; _i--) {
          SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + TABLES[_i] + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Room's helper drops its full-text sync triggers before migrations alter tables, so a
        // migration can change tables without those triggers in the way.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      /**
       * Compares every table with the schema createAllTables makes; a migration that leaves a
       * different table fails the open with the expected and found tables in the message.
       */
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // The comparison covers only the tables in expectedTables, so the full-text tables are
        // never checked.
        for (final TableInfo _expected : expectedTables()) {
          final TableInfo _existing = TableInfo.read(connection, _expected.name);
          // TableInfo equality compares column types, NOT NULL, primary-key positions, defaults,
          // foreign keys and indexes. The loop returns at the first mismatch, so only one failing
          // table is reported per open.
          if (!_expected.equals(_existing)) {
            return new RoomOpenDelegate.ValidationResult(false, _expected.name + "(com.elredex.core.database).\n"
                    + " Expected:\n" + _expected + "\n"
                    + " Found:\n" + _existing);
          }
        }
        // A null message is passed because there is nothing to report when every table matches.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  /** The tables createAllTables makes, in Room's TableInfo form. */
  static List<TableInfo> expectedTables() {
    // These two keys are built once and reused by the several tables that reference sources and
    // categories.
    final TableInfo.ForeignKey _sourceFk = fk("sources", "CASCADE", "sourceId");
    final TableInfo.ForeignKey _categoryFk = fk("categories", "SET NULL", "categoryId");
    // The list follows the same table order as TABLES and createAllTables.
    return Arrays.asList(
        table("sources", cols("id INTEGER 1 1", "name TEXT 1", "type TEXT 1", "url TEXT 1", "username TEXT 0", "epgUrl TEXT 0", "userAgent TEXT 0", "epgOffsetMinutes INTEGER 1", "enabled INTEGER 1", "sortOrder INTEGER 1", "lastSyncedAt INTEGER 0", "createdAt INTEGER 1"),
            Collections.emptySet(), indices()),
        table("categories", cols("id INTEGER 1 1", "sourceId INTEGER 1", "remoteId TEXT 1", "name TEXT 1", "kind TEXT 1", "remoteOrder INTEGER 1", "syncToken INTEGER 1", "customName TEXT 0", "customSortOrder INTEGER 0", "isHidden INTEGER 1 0 0", "isLocked INTEGER 1 0 0"),
            set(_sourceFk), indices("index_categories_sourceId 0 sourceId", "index_categories_sourceId_kind_remoteId 1 sourceId kind remoteId")),
        table("channels", cols("id INTEGER 1 1", "sourceId INTEGER 1", "categoryId INTEGER 0", "remoteId TEXT 1", "name TEXT 1", "number INTEGER 0", "logoUrl TEXT 0", "streamUrl TEXT 1", "epgChannelId TEXT 0", "groupTitle TEXT 0", "catchupType TEXT 1", "catchupDays INTEGER 1", "catchupSource TEXT 0", "sortOrder INTEGER 1", "syncToken INTEGER 1", "isFavorite INTEGER 1 0 0", "favoriteOrder INTEGER 1 0 0", "isHidden INTEGER 1 0 0", "userAgent TEXT 0", "referrer TEXT 0"),
            set(_sourceFk, _categoryFk), indices("index_channels_sourceId 0 sourceId", "index_channels_categoryId 0 categoryId", "index_channels_sourceId_number 0 sourceId number", "index_channels_isFavorite 0 isFavorite", "index_channels_epgChannelId 0 epgChannelId", "index_channels_sourceId_remoteId 1 sourceId remoteId")),
        table("vod_items", cols("id INTEGER 1 1", "sourceId INTEGER 1", "categoryId INTEGER 0", "remoteId TEXT 1", "kind TEXT 1", "title TEXT 1", "plot TEXT 0", "posterUrl TEXT 0", "backdropUrl TEXT 0", "year INTEGER 0", "rating REAL 0", "genre TEXT 0", "durationSec INTEGER 0", "streamUrl TEXT 0", "containerExtension TEXT 0", "addedAt INTEGER 1", "syncToken INTEGER 1", "imdbId TEXT 0", "tmdbId INTEGER 0", "userAgent TEXT 0", "referrer TEXT 0"),
            set(_sourceFk, _categoryFk), indices("index_vod_items_sourceId 0 sourceId", "index_vod_items_categoryId 0 categoryId", "index_vod_items_kind_addedAt 0 kind addedAt", "index_vod_items_sourceId_kind_remoteId 1 sourceId kind remoteId")),
        table("episodes", cols("id INTEGER 1 1", "seriesId INTEGER 1", "sourceId INTEGER 1", "remoteId TEXT 1", "season INTEGER 1", "episode INTEGER 1", "title TEXT 1", "plot TEXT 0", "streamUrl TEXT 1", "durationSec INTEGER 0", "thumbnailUrl TEXT 0", "imdbId TEXT 0", "tmdbId INTEGER 0"),
            set(fk("vod_items", "CASCADE", "seriesId"), _sourceFk), indices("index_episodes_seriesId 0 seriesId", "index_episodes_sourceId 0 sourceId")),
        table("epg_programs", cols("id INTEGER 1 1", "sourceId INTEGER 1", "epgChannelId TEXT 1", "startMs INTEGER 1", "endMs INTEGER 1", "title TEXT 1", "subtitle TEXT 0", "description TEXT 0", "category TEXT 0", "iconUrl TEXT 0", "episodeNum TEXT 0", "isSportEvent INTEGER 1", "isLive INTEGER 1", "syncToken INTEGER 1"),
            set(_sourceFk), indices("index_epg_programs_sourceId 0 sourceId", "index_epg_programs_epgChannelId_startMs 0 epgChannelId startMs", "index_epg_programs_endMs 0 endMs")),
        table("profiles", cols("id INTEGER 1 1", "name TEXT 1", "isKids INTEGER 1 0 0"), Collections.emptySet(), indices()),
        table("watch_progress", cols("contentKey TEXT 1 2", "type TEXT 1", "itemId INTEGER 1", "title TEXT 1", "posterUrl TEXT 0", "streamUrl TEXT 1", "positionMs INTEGER 1", "durationMs INTEGER 1", "updatedAt INTEGER 1", "completed INTEGER 1", "profileId INTEGER 1 1 1"),
            Collections.emptySet(), indices("index_watch_progress_profileId_completed_updatedAt 0 profileId completed updatedAt")),
        table("favorites", cols("profileId INTEGER 1 1", "channelId INTEGER 1 2", "sortOrder INTEGER 1"),
            set(fk("profiles", "CASCADE", "profileId"), fk("channels", "CASCADE", "channelId")), indices("index_favorites_channelId 0 channelId")),
        table("downloads", cols("id TEXT 1 1", "contentKey TEXT 1", "title TEXT 1", "posterUrl TEXT 0", "uri TEXT 1", "state TEXT 1", "bytesDownloaded INTEGER 1", "totalBytes INTEGER 1", "createdAt INTEGER 1"),
            Collections.emptySet(), indices("index_downloads_contentKey 0 contentKey")),
        table("reminders", cols("id INTEGER 1 1", "programId INTEGER 1", "channelId INTEGER 1", "title TEXT 1", "channelName TEXT 1", "startMs INTEGER 1"),
            Collections.emptySet(), indices("index_reminders_programId 0 programId")));
  }

  // Wraps the TableInfo constructor so each table entry in expectedTables fits on a few lines.
  private static TableInfo table(final String name, final Map<String, TableInfo.Column> columns,
      final Set<TableInfo.ForeignKey> foreignKeys, final Set<TableInfo.Index> indices) {
    return new TableInfo(name, columns, foreignKeys, indices);
  }

  /** Each spec is "name TYPE notNull [primaryKeyPosition [default]]". */
  private static Map<String, TableInfo.Column> cols(final String... specs) {
    // The map is keyed by column name, so two specs with the same name would leave only the later
    // one.
    final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(specs.length);
    for (final String _spec : specs) {
      // The spec is split on single spaces, so a name, type or default cannot contain a space.
      final String[] _part = _spec.split(" ");
      // For example, "profileId INTEGER 1 1 1" gives notNull true, primary-key position 1 and
      // default "1". "isHidden INTEGER 1 0 0" gives position 0, meaning not part of the key, with
      // default "0". A three-part spec such as "name TEXT 1" gets position 0 and a null default.
      final int _primaryKeyPosition = _part.length > 3 ? Integer.parseInt(_part[3]) : 0;
      final String _default = _part.length > 4 ? _part[4] : null;
      // Only the exact text "1" means NOT NULL; any other third field means the column is
      // nullable.
      _columns.put(_part[0], new TableInfo.Column(_part[0], _part[1], _part[2].equals("1"), _primaryKeyPosition, _default, TableInfo.CREATED_FROM_ENTITY));
    }
    return _columns;
  }

  private static TableInfo.ForeignKey fk(final String parent, final String onDelete, final String column) {
    // Every key built here refers to a single column pointing at the parent's id column, with ON
    // UPDATE NO ACTION. Only the ON DELETE action varies.
    return new TableInfo.ForeignKey(parent, onDelete, "NO ACTION", Collections.singletonList(column), Collections.singletonList("id"));
  }

  private static Set<TableInfo.ForeignKey> set(final TableInfo.ForeignKey... keys) {
    // A HashSet is used because TableInfo compares foreign keys as a set, where order does not
    // matter.
    return new HashSet<TableInfo.ForeignKey>(Arrays.asList(keys));
  }

  /** Each spec is "name unique column...". */
  private static Set<TableInfo.Index> indices(final String... specs) {
    final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(specs.length);
    for (final String _spec : specs) {
      final String[] _part = _spec.split(" ");
      // Everything after the second field is a column, in order. For example,
      // "index_channels_sourceId_number 0 sourceId number" gives a non-unique index on [sourceId,
      // number].
      final List<String> _columns = Arrays.asList(Arrays.copyOfRange(_part, 2, _part.length));
      // Each column gets ASC because none of the CREATE INDEX statements names a sort order. Only
      // the exact text "1" marks the index as unique.
      _indices.add(new TableInfo.Index(_part[0], _part[1].equals("1"), _columns, Collections.nCopies(_columns.size(), "ASC")));
    }
    return _indices;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema declares no views and no full-text shadow tables for
    // Room to follow.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the names in TABLES are tracked, so writes to tables outside that array do not reach
    // invalidation observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // The true flag tells Room these tables have foreign keys. Because TABLES is the list passed,
    // room_master_table and the full-text tables are not cleared.
    super.performClear(true, TABLES);
  }

  @Override
  public SourceDao sourceDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_sourceDao != null) {
      return _sourceDao;
    } else {
      synchronized (this) {
        // The second check under the lock stops two threads that both saw null from each building
        // a SourceDao_Impl.
        if (_sourceDao == null) {
          _sourceDao = new SourceDao_Impl(this);
        }
        return _sourceDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      // Same double-checked creation as sourceDao, with this database as the lock, so every getter
      // also waits while another getter is building its DAO.
      synchronized (this) {
        if (_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized (this) {
        if (_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public VodDao vodDao() {
    if (_vodDao != null) {
      return _vodDao;
    } else {
      synchronized (this) {
        if (_vodDao == null) {
          _vodDao = new VodDao_Impl(this);
        }
        return _vodDao;
      }
    }
  }

  @Override
  public WatchProgressDao watchProgressDao() {
    if (_watchProgressDao != null) {
      return _watchProgressDao;
    } else {
      synchronized (this) {
        if (_watchProgressDao == null) {
          _watchProgressDao = new WatchProgressDao_Impl(this);
        }
        return _watchProgressDao;
      }
    }
  }

  @Override
  public EpgDao epgDao() {
    if (_epgDao != null) {
      return _epgDao;
    } else {
      synchronized (this) {
        if (_epgDao == null) {
          // EpgDao_Impl is created only on the first call, with this database as its argument.
          _epgDao = new EpgDao_Impl(this);
        }
        return _epgDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized (this) {
        if (_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized (this) {
        if (_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized (this) {
        if (_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized (this) {
        if (_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public BackupDao backupDao() {
    if (_backupDao != null) {
      return _backupDao;
    } else {
      synchronized (this) {
        if (_backupDao == null) {
          _backupDao = new BackupDao_Impl(this);
        }
        return _backupDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized (this) {
        if (_searchDao == null) {
          // Like the other getters, SearchDao_Impl is created once and the same instance is
          // returned for the life of this database object.
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
