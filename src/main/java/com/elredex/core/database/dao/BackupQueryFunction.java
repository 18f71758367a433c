/*
 * Runs one backup query on the connection passed as the single argument of invoke, so it can be
 * handed to code expecting a Function1. Each of the three constructors fixes a mode and fills the
 * shared fields, and invoke switches on that mode. Modes 0 and 1 return the matching VOD item or
 * episode id as a Long, or null when there is no row. Mode 2 returns a list of WatchProgressEntity
 * rows.
 */
package com.elredex.core.database.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;
import com.elredex.stubs.room.Trace;

import com.elredex.core.database.entity.WatchProgressEntity;
import com.elredex.core.model.ContentKind;
import com.elredex.core.model.ProgressType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BackupQueryFunction implements Function1 {
    /**
     * 0 looks up a VOD item id, 1 an episode id; otherwise runs the
     * watch-progress query held in {@link #remoteId}.
     */
    public final byte mode;
    /** The content kind, the series remote id or the list of bound keys, by mode. */
    public final Object argument;
    /**
     * Holds the remote id of the VOD item or episode in modes 0 and 1; in mode 2 it holds the SQL
     * text to prepare.
     */
    public final String remoteId;
    /**
     * Bound as the first parameter in every mode.
     */
    public final long sourceId;

    /**
     * Mode 0 finds a vod_items row by source, kind and remote id.
     */
    public BackupQueryFunction(long j, BackupDao_Impl backupDao_Impl, ContentKind contentKind, String str) {
        this.mode = 0;
        this.sourceId = j;
        this.argument = contentKind;
        this.remoteId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        SupportSQLiteConnection connection = (SupportSQLiteConnection) obj;
        switch (this.mode) {
            case 0:
                SQLiteStatement prepare = connection.prepare("SELECT id FROM vod_items WHERE sourceId = ? AND kind = ? AND remoteId = ? LIMIT 1");
                try {
                    prepare.bindLong(1, this.sourceId);
                    prepare.bindText(2, BackupDao_Impl.__ContentKind_enumToString((ContentKind) this.argument));
                    prepare.bindText(3, this.remoteId);
                    // step() is false when no row matches, so the lookup returns null; a null id
                    // column also gives null.
                    return prepare.step() && !prepare.isNull(0) ? Long.valueOf(prepare.getLong(0)) : null;
                } finally {
                    prepare.close();
                }
            case 1:
                // The join limits the match to episodes whose series has the remote id in
                // argument, so equal episode remote ids under different series are not confused.
                SQLiteStatement prepare2 = connection.prepare("SELECT e.id FROM episodes e INNER JOIN vod_items v ON v.id = e.seriesId WHERE e.sourceId = ? AND e.remoteId = ? AND v.remoteId = ? LIMIT 1");
                try {
                    prepare2.bindLong(1, this.sourceId);
                    prepare2.bindText(2, this.remoteId);
                    prepare2.bindText(3, (String) this.argument);
                    return prepare2.step() && !prepare2.isNull(0) ? Long.valueOf(prepare2.getLong(0)) : null;
                } finally {
                    prepare2.close();
                }
            default:
                SQLiteStatement prepare3 = connection.prepare(this.remoteId);
                try {
                    prepare3.bindLong(1, this.sourceId);
                    // Parameter 1 is sourceId, so the keys fill slots 2, 3 and so on. The SQL
                    // needs exactly one more placeholder than the list has keys.
                    int i = 2;
                    for (String str : (List<String>) this.argument) {
                        prepare3.bindText(i, str);
                        i++;
                    }
                    // Columns are looked up by name, so the SQL may select them in any order.
                    int _columnIndexOfCachedKey = Trace.getColumnIndexOrThrow(prepare3, "contentKey");
                    int columnIndexOrThrow = Trace.getColumnIndexOrThrow(prepare3, "type");
                    int columnIndexOrThrow2 = Trace.getColumnIndexOrThrow(prepare3, "itemId");
                    int columnIndexOrThrow3 = Trace.getColumnIndexOrThrow(prepare3, "title");
                    int columnIndexOrThrow4 = Trace.getColumnIndexOrThrow(prepare3, "posterUrl");
                    int columnIndexOrThrow5 = Trace.getColumnIndexOrThrow(prepare3, "streamUrl");
                    int columnIndexOrThrow6 = Trace.getColumnIndexOrThrow(prepare3, "positionMs");
                    int columnIndexOrThrow7 = Trace.getColumnIndexOrThrow(prepare3, "durationMs");
                    int columnIndexOrThrow8 = Trace.getColumnIndexOrThrow(prepare3, "updatedAt");
                    int columnIndexOrThrow9 = Trace.getColumnIndexOrThrow(prepare3, "completed");
                    int columnIndexOrThrow10 = Trace.getColumnIndexOrThrow(prepare3, "profileId");
                    ArrayList arrayList = new ArrayList();
                    while (prepare3.step()) {
                        String text = prepare3.getText(_columnIndexOfCachedKey);
                        ProgressType __ProgressType_stringToEnum = WatchProgressDao_Impl.__ProgressType_stringToEnum(prepare3.getText(columnIndexOrThrow));
                        long j = prepare3.getLong(columnIndexOrThrow2);
                        String text2 = prepare3.getText(columnIndexOrThrow3);
                        // posterUrl is the only column read with a null check; the rest are read
                        // as stored.
                        String text3 = prepare3.isNull(columnIndexOrThrow4) ? null : prepare3.getText(columnIndexOrThrow4);
                        String text4 = prepare3.getText(columnIndexOrThrow5);
                        long j2 = prepare3.getLong(columnIndexOrThrow6);
                        long j3 = prepare3.getLong(columnIndexOrThrow7);
                        long j4 = prepare3.getLong(columnIndexOrThrow8);
                        // completed is stored as an integer, and any nonzero value means true.
                        boolean z = ((int) prepare3.getLong(columnIndexOrThrow9)) != 0;
                        long j5 = prepare3.getLong(columnIndexOrThrow10);
                        arrayList.add(new WatchProgressEntity(text, __ProgressType_stringToEnum, j, text2, text3, text4, j2, j3, j4, z, j5));
                    }
                    // The statement is closed on both the normal and the error path.
                    prepare3.close();
                    return arrayList;
                } catch (Throwable th) {
                    prepare3.close();
                    throw th;
                }
        }
    }

    /**
     * Mode 1: str is the episode remote id and str2 the series remote id.
     */
    public BackupQueryFunction(long j, String str, String str2) {
        this.mode = 1;
        this.sourceId = j;
        this.remoteId = str;
        this.argument = str2;
    }

    /**
     * Mode 2: str is the SQL and list holds the keys bound after sourceId. The argument order
     * differs from the other constructors.
     */
    public BackupQueryFunction(String str, long j, List list, WatchProgressDao_Impl watchProgressDao_Impl) {
        this.mode = 2;
        this.remoteId = str;
        this.sourceId = j;
        this.argument = list;
    }
}
