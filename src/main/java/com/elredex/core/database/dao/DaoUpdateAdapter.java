/*
 * Turns an entity into a full-row UPDATE for one of four tables. Room's base adapter asks
 * createQuery for the SQL and then calls bind for each entity, so the two switches must agree on
 * classId and on placeholder order. bind reuses the static column binders of DaoInsertAdapter for
 * the SET list and adds only the key. Any classId other than 2, 3 or 4 takes the categories
 * branch.
 */
package com.elredex.core.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.elredex.core.database.entity.CategoryImport;
import com.elredex.core.database.entity.ChannelImport;
import com.elredex.core.database.entity.DownloadEntity;
import com.elredex.core.database.entity.EpgProgramEntity;

/**
 * Update halves of the DAO upserts in one class; classId picks the table. Every column is written
 * and the row is matched by its primary key, bound last.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaoUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    // 2 channel import, 3 download, 4 EPG programme, 5 category import
    public final byte classId;

    // The table is fixed for the adapter's whole life, since classId is final.
    public DaoUpdateAdapter(byte classId) {
        this.classId = classId;
    }

    /** The DAO argument is not stored. */
    public DaoUpdateAdapter(Object dao, byte classId) {
        this.classId = classId;
    }

    @Override
    protected String createQuery() {
        // Each SET list also names id, so the key is rewritten with its own value while WHERE
        // matches it.
        switch (this.classId) {
            case 2:
                return "UPDATE `channels` SET `id` = ?,`sourceId` = ?,`categoryId` = ?,`remoteId` = ?,`name` = ?,`number` = ?,`logoUrl` = ?,`streamUrl` = ?,`epgChannelId` = ?,`groupTitle` = ?,`catchupType` = ?,`catchupDays` = ?,`catchupSource` = ?,`sortOrder` = ?,`syncToken` = ?,`userAgent` = ?,`referrer` = ? WHERE `id` = ?";
            case 3:
                return "UPDATE `downloads` SET `id` = ?,`contentKey` = ?,`title` = ?,`posterUrl` = ?,`uri` = ?,`state` = ?,`bytesDownloaded` = ?,`totalBytes` = ?,`createdAt` = ? WHERE `id` = ?";
            case 4:
                return "UPDATE `epg_programs` SET `id` = ?,`sourceId` = ?,`epgChannelId` = ?,`startMs` = ?,`endMs` = ?,`title` = ?,`subtitle` = ?,`description` = ?,`category` = ?,`iconUrl` = ?,`episodeNum` = ?,`isSportEvent` = ?,`isLive` = ?,`syncToken` = ? WHERE `id` = ?";
            default:
                return "UPDATE `categories` SET `id` = ?,`sourceId` = ?,`remoteId` = ?,`name` = ?,`kind` = ?,`remoteOrder` = ?,`syncToken` = ? WHERE `id` = ?";
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object obj) {
        // The key goes one past the SET list: channels have 17 SET placeholders so id is 18,
        // downloads 9 and 10, EPG programmes 14 and 15, categories 7 and 8. Whatever the shared
        // binder fills must line up with these counts and column orders.
        switch (this.classId) {
            case 2:
                ChannelImport channel = (ChannelImport) obj;
                DaoInsertAdapter.bindChannelImport(statement, channel);
                statement.bindLong(18, channel.getId());
                return;
            case 3:
                DownloadEntity download = (DownloadEntity) obj;
                DaoInsertAdapter.bindDownload(statement, download);
                // Download keys are strings, so the id binds as text; the other tables bind long
                // keys.
                statement.bindText(10, download.getId());
                return;
            case 4:
                EpgProgramEntity program = (EpgProgramEntity) obj;
                DaoInsertAdapter.bindProgram(statement, program);
                statement.bindLong(15, program.getId());
                return;
            default:
                CategoryImport category = (CategoryImport) obj;
                DaoInsertAdapter.bindCategoryImport(statement, category);
                statement.bindLong(8, category.getId());
        }
    }
}
