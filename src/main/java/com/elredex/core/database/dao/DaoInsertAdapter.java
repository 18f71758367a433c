/*
 * Builds the insert SQL and fills its parameters for the table chosen by the classId given at
 * construction. createQuery returns the statement for that id, and bind writes one object's fields
 * into the placeholders in the same column order. The static helpers turn null fields into SQL
 * NULL, and enums become the text produced by the matching DAO's mapping. Several ids share a
 * table and a binding but differ in the conflict clause, so the id alone decides whether a key
 * clash aborts or replaces.
 */
package com.elredex.core.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.CategoryImport;
import com.elredex.core.database.entity.ChannelImport;
import com.elredex.core.database.entity.DownloadEntity;
import com.elredex.core.database.entity.EpgProgramEntity;
import com.elredex.core.database.entity.EpisodeEntity;
import com.elredex.core.database.entity.FavoriteEntity;
import com.elredex.core.database.entity.ProfileEntity;
import com.elredex.core.database.entity.ReminderEntity;
import com.elredex.core.database.entity.SourceEntity;
import com.elredex.core.database.entity.VodItemEntity;
import com.elredex.core.database.entity.WatchProgressEntity;

/**
 * Insert adapters of the DAO implementations in one class; classId picks the table, the statement
 * and the binding. Ids of 0 become NULL through nullif, so SQLite assigns a new row id.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaoInsertAdapter extends EntityInsertAdapter {
    // 12 channel import, 13 download, 14 EPG programme, 16 profile, 17 reminder, 18 category import,
    // 19 favourite, 20 profile (replacing), 21 watch progress (replacing), 22 favourite (replacing),
    // 23 source, 25 VOD item (replacing), 26 episode (replacing)
    public final byte classId;

    public DaoInsertAdapter(byte classId) {
        this.classId = classId;
    }

    /** The DAO argument is not stored. */
    public DaoInsertAdapter(Object dao, byte classId) {
        this.classId = classId;
    }

    @Override
    protected String createQuery() {
        // Plain INSERT (12, 13, 14, 18) uses SQLite's default ABORT handling, so it fails on a key
        // clash just as INSERT OR ABORT does. INSERT OR REPLACE deletes the clashing row and
        // writes the new one. For example, class 20 with profile id 3 overwrites profile 3, while
        // id 0 becomes NULL and adds a new profile.
        switch (this.classId) {
            case 12:
                return "INSERT INTO `channels` (`id`,`sourceId`,`categoryId`,`remoteId`,`name`,`number`,`logoUrl`,`streamUrl`,`epgChannelId`,`groupTitle`,`catchupType`,`catchupDays`,`catchupSource`,`sortOrder`,`syncToken`,`userAgent`,`referrer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 13:
                // Downloads have a text id that is bound as given, with no nullif, so each row
                // must supply its own id.
                return "INSERT INTO `downloads` (`id`,`contentKey`,`title`,`posterUrl`,`uri`,`state`,`bytesDownloaded`,`totalBytes`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 14:
                return "INSERT INTO `epg_programs` (`id`,`sourceId`,`epgChannelId`,`startMs`,`endMs`,`title`,`subtitle`,`description`,`category`,`iconUrl`,`episodeNum`,`isSportEvent`,`isLive`,`syncToken`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 16:
                return "INSERT OR ABORT INTO `profiles` (`id`,`name`,`isKids`) VALUES (nullif(?, 0),?,?)";
            case 17:
                return "INSERT OR ABORT INTO `reminders` (`id`,`programId`,`channelId`,`title`,`channelName`,`startMs`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 18:
                return "INSERT INTO `categories` (`id`,`sourceId`,`remoteId`,`name`,`kind`,`remoteOrder`,`syncToken`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 19:
                // favorites and watch_progress have no id column, so nullif does not apply and
                // their keys come entirely from the bound values.
                return "INSERT OR ABORT INTO `favorites` (`profileId`,`channelId`,`sortOrder`) VALUES (?,?,?)";
            case 20:
                return "INSERT OR REPLACE INTO `profiles` (`id`,`name`,`isKids`) VALUES (nullif(?, 0),?,?)";
            case 21:
                return "INSERT OR REPLACE INTO `watch_progress` (`contentKey`,`type`,`itemId`,`title`,`posterUrl`,`streamUrl`,`positionMs`,`durationMs`,`updatedAt`,`completed`,`profileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 22:
                return "INSERT OR REPLACE INTO `favorites` (`profileId`,`channelId`,`sortOrder`) VALUES (?,?,?)";
            case 23:
                return "INSERT OR ABORT INTO `sources` (`id`,`name`,`type`,`url`,`username`,`epgUrl`,`userAgent`,`epgOffsetMinutes`,`enabled`,`sortOrder`,`lastSyncedAt`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 25:
                return "INSERT OR REPLACE INTO `vod_items` (`id`,`sourceId`,`categoryId`,`remoteId`,`kind`,`title`,`plot`,`posterUrl`,`backdropUrl`,`year`,`rating`,`genre`,`durationSec`,`streamUrl`,`containerExtension`,`addedAt`,`syncToken`,`imdbId`,`tmdbId`,`userAgent`,`referrer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // The default branch holds the episode statement for class 26. Any classId without its
            // own case also lands here and in bind's default branch.
            default:
                return "INSERT OR REPLACE INTO `episodes` (`id`,`seriesId`,`sourceId`,`remoteId`,`season`,`episode`,`title`,`plot`,`streamUrl`,`durationSec`,`thumbnailUrl`,`imdbId`,`tmdbId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /** Public so that merged lambda bodies can bind rows of a statement they prepared themselves. */
    @Override
    public void bind(SQLiteStatement statement, Object obj) {
        // Binding is positional and starts at 1, so each case must follow the column order of the
        // matching createQuery string exactly. An object that does not fit the class id fails with
        // ClassCastException at the cast.
        switch (this.classId) {
            case 12:
                bindChannelImport(statement, (ChannelImport) obj);
                return;
            case 13:
                bindDownload(statement, (DownloadEntity) obj);
                return;
            case 14:
                bindProgram(statement, (EpgProgramEntity) obj);
                return;
            case 16:
            // Classes 16 and 20 share one binding because their statements list the same columns
            // and differ only in the conflict clause; 19 and 22 share one for favorites in the
            // same way.
            case 20:
                ProfileEntity profile = (ProfileEntity) obj;
                statement.bindLong(1, profile.getId());
                statement.bindText(2, profile.getName());
                statement.bindLong(3, profile.isKids() ? 1L : 0L);
                return;
            case 17:
                ReminderEntity reminder = (ReminderEntity) obj;
                statement.bindLong(1, reminder.getId());
                statement.bindLong(2, reminder.getProgramId());
                statement.bindLong(3, reminder.getChannelId());
                statement.bindText(4, reminder.getTitle());
                statement.bindText(5, reminder.getChannelName());
                statement.bindLong(6, reminder.getStartMs());
                return;
            case 18:
                bindCategoryImport(statement, (CategoryImport) obj);
                return;
            case 19:
            case 22:
                FavoriteEntity favorite = (FavoriteEntity) obj;
                statement.bindLong(1, favorite.getProfileId());
                statement.bindLong(2, favorite.getChannelId());
                statement.bindLong(3, favorite.getSortOrder());
                return;
            case 21:
                bindProgress(statement, (WatchProgressEntity) obj);
                return;
            case 23:
                bindSource(statement, (SourceEntity) obj);
                return;
            case 25:
                bindVodItem(statement, (VodItemEntity) obj);
                return;
            default:
                bindEpisode(statement, (EpisodeEntity) obj);
        }
    }

    // A null field is written as SQL NULL instead of being passed to bindText.
    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    // Also used for Integer fields after widening to Long, as bindChannelImport does with number
    // and bindVodItem with year.
    static void bindLong(SQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    static void bindChannelImport(SQLiteStatement statement, ChannelImport entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSourceId());
        bindLong(statement, 3, entity.getCategoryId());
        statement.bindText(4, entity.getRemoteId());
        statement.bindText(5, entity.getName());
        // The nullable Integer number is widened so that the Long helper can write either NULL or
        // the value.
        bindLong(statement, 6, entity.getNumber() == null ? null : (long) entity.getNumber());
        bindText(statement, 7, entity.getLogoUrl());
        statement.bindText(8, entity.getStreamUrl());
        bindText(statement, 9, entity.getEpgChannelId());
        bindText(statement, 10, entity.getGroupTitle());
        // catchupType is stored as the text from ChannelDao_Impl's mapping, so readers must parse
        // those same strings.
        statement.bindText(11, ChannelDao_Impl.__CatchupType_enumToString(entity.getCatchupType()));
        statement.bindLong(12, entity.getCatchupDays());
        bindText(statement, 13, entity.getCatchupSource());
        statement.bindLong(14, entity.getSortOrder());
        statement.bindLong(15, entity.getSyncToken());
        bindText(statement, 16, entity.getUserAgent());
        bindText(statement, 17, entity.getReferrer());
    }

    static void bindDownload(SQLiteStatement statement, DownloadEntity entity) {
        // The id is text and is bound directly; posterUrl is the only field here that may be NULL.
        statement.bindText(1, entity.getId());
        statement.bindText(2, entity.getContentKey());
        statement.bindText(3, entity.getTitle());
        bindText(statement, 4, entity.getPosterUrl());
        statement.bindText(5, entity.getUri());
        // state is stored as text from DownloadDao_Impl's mapping.
        statement.bindText(6, DownloadDao_Impl.__DownloadState_enumToString(entity.getState()));
        statement.bindLong(7, entity.getBytesDownloaded());
        statement.bindLong(8, entity.getTotalBytes());
        statement.bindLong(9, entity.getCreatedAt());
    }

    static void bindProgram(SQLiteStatement statement, EpgProgramEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSourceId());
        statement.bindText(3, entity.getEpgChannelId());
        statement.bindLong(4, entity.getStartMs());
        statement.bindLong(5, entity.getEndMs());
        statement.bindText(6, entity.getTitle());
        bindText(statement, 7, entity.getSubtitle());
        bindText(statement, 8, entity.getDescription());
        bindText(statement, 9, entity.getCategory());
        bindText(statement, 10, entity.getIconUrl());
        bindText(statement, 11, entity.getEpisodeNum());
        // Booleans are stored as 1 or 0.
        statement.bindLong(12, entity.isSportEvent() ? 1L : 0L);
        statement.bindLong(13, entity.isLive() ? 1L : 0L);
        statement.bindLong(14, entity.getSyncToken());
    }

    static void bindCategoryImport(SQLiteStatement statement, CategoryImport entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSourceId());
        statement.bindText(3, entity.getRemoteId());
        statement.bindText(4, entity.getName());
        // kind uses CategoryDao_Impl's mapping, whose text __ContentKind_stringToEnum reads back.
        statement.bindText(5, CategoryDao_Impl.__ContentKind_enumToString(entity.getKind()));
        statement.bindLong(6, entity.getRemoteOrder());
        statement.bindLong(7, entity.getSyncToken());
    }

    static void bindProgress(SQLiteStatement statement, WatchProgressEntity entity) {
        statement.bindText(1, entity.getContentKey());
        // type is stored as text from WatchProgressDao_Impl's mapping.
        statement.bindText(2, WatchProgressDao_Impl.__ProgressType_enumToString(entity.getType()));
        statement.bindLong(3, entity.getItemId());
        statement.bindText(4, entity.getTitle());
        bindText(statement, 5, entity.getPosterUrl());
        statement.bindText(6, entity.getStreamUrl());
        statement.bindLong(7, entity.getPositionMs());
        statement.bindLong(8, entity.getDurationMs());
        statement.bindLong(9, entity.getUpdatedAt());
        statement.bindLong(10, entity.getCompleted() ? 1L : 0L);
        statement.bindLong(11, entity.getProfileId());
    }

    static void bindSource(SQLiteStatement statement, SourceEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        // type goes through SourceDao_Impl's mapping. lastSyncedAt is the only nullable Long and
        // binds NULL when the field is null.
        statement.bindText(3, SourceDao_Impl.__SourceType_enumToString(entity.getType()));
        statement.bindText(4, entity.getUrl());
        bindText(statement, 5, entity.getUsername());
        bindText(statement, 6, entity.getEpgUrl());
        bindText(statement, 7, entity.getUserAgent());
        statement.bindLong(8, entity.getEpgOffsetMinutes());
        statement.bindLong(9, entity.getEnabled() ? 1L : 0L);
        statement.bindLong(10, entity.getSortOrder());
        bindLong(statement, 11, entity.getLastSyncedAt());
        statement.bindLong(12, entity.getCreatedAt());
    }

    static void bindVodItem(SQLiteStatement statement, VodItemEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSourceId());
        bindLong(statement, 3, entity.getCategoryId());
        statement.bindText(4, entity.getRemoteId());
        statement.bindText(5, VodDao_Impl.__ContentKind_enumToString(entity.getKind()));
        statement.bindText(6, entity.getTitle());
        bindText(statement, 7, entity.getPlot());
        bindText(statement, 8, entity.getPosterUrl());
        bindText(statement, 9, entity.getBackdropUrl());
        bindLong(statement, 10, entity.getYear() == null ? null : (long) entity.getYear());
        // There is no helper for a nullable double, so rating is checked here: null binds NULL,
        // otherwise the value is bound as a REAL.
        if (entity.getRating() == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, entity.getRating());
        }
        bindText(statement, 12, entity.getGenre());
        // durationSec and, below, tmdbId are nullable Longs and go through the helper.
        bindLong(statement, 13, entity.getDurationSec());
        bindText(statement, 14, entity.getStreamUrl());
        bindText(statement, 15, entity.getContainerExtension());
        statement.bindLong(16, entity.getAddedAt());
        statement.bindLong(17, entity.getSyncToken());
        bindText(statement, 18, entity.getImdbId());
        bindLong(statement, 19, entity.getTmdbId());
        bindText(statement, 20, entity.getUserAgent());
        bindText(statement, 21, entity.getReferrer());
    }

    static void bindEpisode(SQLiteStatement statement, EpisodeEntity entity) {
        // seriesId and sourceId are always bound, while plot, durationSec, thumbnailUrl, imdbId
        // and tmdbId may be NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSeriesId());
        statement.bindLong(3, entity.getSourceId());
        statement.bindText(4, entity.getRemoteId());
        statement.bindLong(5, entity.getSeason());
        statement.bindLong(6, entity.getEpisode());
        statement.bindText(7, entity.getTitle());
        bindText(statement, 8, entity.getPlot());
        statement.bindText(9, entity.getStreamUrl());
        bindLong(statement, 10, entity.getDurationSec());
        bindText(statement, 11, entity.getThumbnailUrl());
        bindText(statement, 12, entity.getImdbId());
        bindLong(statement, 13, entity.getTmdbId());
    }
}
