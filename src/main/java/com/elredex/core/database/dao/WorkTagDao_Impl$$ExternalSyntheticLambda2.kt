/*
 * Runs one of several Room DAO operation bodies, chosen by classId, on the connection or statement
 * passed to invoke. f0 and f1 hold the captured values: for write cases the DAO implementation
 * whose adapter writes and the entity or list to write, for the lookup and binding cases the
 * values to bind. invoke returns Unit for plain writes, the new row id for id-returning inserts
 * and the found entity or null for the download lookup.
 */
package com.elredex.core.database.dao

import androidx.room.EntityUpsertAdapter
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.driver.SupportSQLiteConnection
import com.elredex.core.database.entity.DownloadEntity
import com.elredex.core.database.entity.FavoriteEntity
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.ReminderEntity
import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.model.ContentKind
import com.elredex.core.model.DownloadState
import com.elredex.stubs.room.Trace

// Several merged lambda bodies of the DAO implementations; classId selects which one runs.
class `WorkTagDao_Impl$$ExternalSyntheticLambda2` private constructor(val classId: Byte, val f0: Any?, val f1: Any?) : Function1<Any?, Any?> {
    /**
     * Sets up the lookup of case 18: the first argument is bound as the content key and the state
     * as the second parameter; the DAO instance is not kept.
     */
    constructor(workSpecId: String, impl: DownloadDao_Impl, state: DownloadState) : this(18.toByte(), workSpecId, state)

    /**
     * arg is a SupportSQLiteConnection for the write and lookup cases and a SQLiteStatement for
     * cases 24 and 25; an unlisted classId runs nothing and returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Starts at 2 because case 25 binds the kind at index 1 and the excluded ids from index 2
        // on.
        var idx = 2
        var unit: Any? = Unit
        when (classId.toInt()) {
            12 -> {
                val profileEntityInsertionAdapter = (f0 as BackupDao_Impl).__insertAdapterOfProfileEntity
                val mutableList = f1 as List<*>?
                val connection = arg as SupportSQLiteConnection
                if (mutableList != null) {
                    // nullif turns an id of 0 into NULL, so a default id lets SQLite pick the key,
                    // while any other id replaces a row with that id.
                    val statementPrepare3 = connection.prepare("INSERT OR REPLACE INTO `profiles` (`id`,`name`,`isKids`) VALUES (nullif(?, 0),?,?)")
                    statementPrepare3.use {
                        for (entity in mutableList) {
                            if (entity != null) {
                                profileEntityInsertionAdapter.bind(statementPrepare3, entity)
                                statementPrepare3.step()
                                // One prepared statement serves the whole list: reset clears it
                                // after each step so the next entity can be bound and stepped, and
                                // use closes it at the end. A null list writes nothing.
                                statementPrepare3.reset()
                            }
                        }
                    }
                }
            }
            13 -> {
                (f0 as BackupDao_Impl).__insertAdapterOfWatchProgressEntity.insert(arg as SupportSQLiteConnection, f1 as WatchProgressEntity)
            }
            14 -> {
                (f0 as BackupDao_Impl).__insertAdapterOfFavoriteEntity.insert(arg as SupportSQLiteConnection, f1 as FavoriteEntity)
            }
            15 -> {
                // The new row id from insertAndReturnId becomes the result.
                unit = (f0 as BackupDao_Impl).__insertAdapterOfSourceEntity.insertAndReturnId(arg as SupportSQLiteConnection, f1 as SourceEntity)
            }
            16 -> {
                (f0 as CategoryDao_Impl).__upsertAdapterOfCategoryImportAsCategoryEntity.upsert(arg as SupportSQLiteConnection, f1 as List<Nothing>)
            }
            17 -> {
                (f0 as ChannelDao_Impl).__upsertAdapterOfChannelImportAsChannelEntity.upsert(arg as SupportSQLiteConnection, f1 as List<Nothing>)
            }
            18 -> {
                // Only the first matching row is read, since the query has LIMIT 1 and is stepped
                // once.
                val statementPrepare4 = (arg as SupportSQLiteConnection).prepare("SELECT * FROM downloads WHERE contentKey = ? AND state = ? LIMIT 1")
                try {
                    statementPrepare4.bindText(1, f0 as String)
                    statementPrepare4.bindText(2, DownloadDao_Impl.__DownloadState_enumToString(f1 as DownloadState))
                    // Column indexes are resolved by name before stepping, so the row is then read
                    // by index.
                    val columnIndexOrThrow = Trace.getColumnIndexOrThrow(statementPrepare4, "id")
                    val columnIndexOrThrow2 = Trace.getColumnIndexOrThrow(statementPrepare4, "contentKey")
                    val columnIndexOrThrow3 = Trace.getColumnIndexOrThrow(statementPrepare4, "title")
                    val columnIndexOrThrow4 = Trace.getColumnIndexOrThrow(statementPrepare4, "posterUrl")
                    val columnIndexOrThrow5 = Trace.getColumnIndexOrThrow(statementPrepare4, "uri")
                    val columnIndexOrThrow6 = Trace.getColumnIndexOrThrow(statementPrepare4, "state")
                    val columnIndexOrThrow7 = Trace.getColumnIndexOrThrow(statementPrepare4, "bytesDownloaded")
                    val columnIndexOrThrow8 = Trace.getColumnIndexOrThrow(statementPrepare4, "totalBytes")
                    val columnIndexOrThrow9 = Trace.getColumnIndexOrThrow(statementPrepare4, "createdAt")
                    if (statementPrepare4.step()) {
                        // posterUrl is the only column checked for NULL; the stored state text is
                        // mapped back to the enum.
                        unit = DownloadEntity(statementPrepare4.getText(columnIndexOrThrow), statementPrepare4.getText(columnIndexOrThrow2), statementPrepare4.getText(columnIndexOrThrow3), if (statementPrepare4.isNull(columnIndexOrThrow4)) null else statementPrepare4.getText(columnIndexOrThrow4), statementPrepare4.getText(columnIndexOrThrow5), DownloadDao_Impl.__DownloadState_stringToEnum(statementPrepare4.getText(columnIndexOrThrow6)), statementPrepare4.getLong(columnIndexOrThrow7), statementPrepare4.getLong(columnIndexOrThrow8), statementPrepare4.getLong(columnIndexOrThrow9))
                    } else {
                        // No matching row makes the result null.
                        unit = null
                    }
                } finally {
                    // Closes the statement even when binding or reading throws.
                    statementPrepare4.close()
                }
            }
            19 -> {
                val sQLiteConnection = arg as SupportSQLiteConnection
                val entity2 = f1 as DownloadEntity
                val downloadEntityUpsertionAdapter: EntityUpsertAdapter<DownloadEntity> = (f0 as DownloadDao_Impl).__upsertAdapterOfDownloadEntity
                // Insert is tried first. Only when it fails on a uniqueness conflict does the
                // entity go to the update adapter.
                downloadEntityUpsertionAdapter.upsert(sQLiteConnection, entity2)
            }
            20 -> {
                (f0 as EpgDao_Impl).__upsertAdapterOfEpgProgramEntity.upsert(arg as SupportSQLiteConnection, f1 as List<Nothing>)
            }
            21 -> {
                (f0 as FavoriteDao_Impl).__insertAdapterOfFavoriteEntity.insert(arg as SupportSQLiteConnection, f1 as FavoriteEntity)
            }
            22 -> {
                unit = (f0 as ProfileDao_Impl).__insertAdapterOfProfileEntity.insertAndReturnId(arg as SupportSQLiteConnection, f1 as ProfileEntity)
            }
            23 -> {
                unit = (f0 as ReminderDao_Impl).__insertAdapterOfReminderEntity.insertAndReturnId(arg as SupportSQLiteConnection, f1 as ReminderEntity)
            }
            // Binds the recently-added query: kind at 1, then the nullable source id at both 2 and
            // 3, because the SQL uses it twice in :sourceId IS NULL OR sourceId = :sourceId. A
            // null id binds NULL at 2 and 3, so the IS NULL test passes and every source is kept.
            24 -> {
                val statement = arg as SQLiteStatement
                statement.bindText(1, VodDao_Impl.__ContentKind_enumToString(f0 as ContentKind))
                val l = f1 as Long?
                if (l == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, l)
                }
                if (l == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, l)
                }
            }
            // Binds kind at 1 and each excluded category id at the next index; ids [7, 9] go to 2
            // and 3, matching the kind-plus-exclusion query without a source filter.
            25 -> {
                val statement2 = arg as SQLiteStatement
                statement2.bindText(1, VodDao_Impl.__ContentKind_enumToString(f0 as ContentKind))
                val list = f1 as List<Number>
                for (l2 in list) {
                    statement2.bindLong(idx, l2.toLong())
                    idx++
                }
            }
            26 -> {
                val sQLiteConnection2 = arg as SupportSQLiteConnection
                val entity3 = f1 as WatchProgressEntity
                val watchProgressEntityUpsertionAdapter: EntityUpsertAdapter<WatchProgressEntity> = (f0 as WatchProgressDao_Impl).__upsertAdapterOfWatchProgressEntity
                // This is the same insert-then-update order as case 19, here for watch progress.
                watchProgressEntityUpsertionAdapter.upsert(sQLiteConnection2, entity3)
            }
        }
        return unit
    }

    constructor(arg0: Any?, arg1: Any?, b: Byte) : this(b, arg0, arg1)

    /**
     * Used for the VodDao binding cases: kind becomes f0 and arg f1, the nullable source id or the
     * id list; the DAO instance is not kept.
     */
    constructor(impl: VodDao_Impl, kind: ContentKind, arg: Any?, b: Byte) : this(b, kind, arg)
}
