/*
 * Runs one statement on downloads against the connection passed to invoke, keyed by the String id
 * held in the object. invoke deletes when classId is 10 and reads otherwise, so the two-argument
 * constructor always yields a reader and any tag other than 10 reads too. The read maps the single
 * matching row into a DownloadEntity.
 */
package com.elredex.core.database.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;

import com.elredex.core.database.entity.DownloadEntity;
import com.elredex.stubs.room.Trace;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Download statements keyed by the download id: classId 9 reads the row (null when absent), 10
 * deletes it.
 */
public final class StringsKt__IndentKt$$ExternalSyntheticLambda0 implements Function1 {
    public final byte classId;
    public final String id;

    public StringsKt__IndentKt$$ExternalSyntheticLambda0(String id, byte classId) {
        this.classId = classId;
        this.id = id;
    }

    /** The read form; the DAO argument is not stored. */
    public StringsKt__IndentKt$$ExternalSyntheticLambda0(String id, DownloadDao_Impl dao) {
        this.classId = 9;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the caller passes any other connection type.
        SupportSQLiteConnection connection = (SupportSQLiteConnection) obj;
        if (this.classId == 10) {
            SQLiteStatement delete = connection.prepare("DELETE FROM downloads WHERE id = ?");
            try {
                delete.bindText(1, this.id);
                delete.step();
                return Unit.INSTANCE;
            } finally {
                delete.close();
            }
        }
        SQLiteStatement stmt = connection.prepare("SELECT * FROM downloads WHERE id = ?");
        try {
            stmt.bindText(1, this.id);
            // Indexes are looked up by name before stepping, so the column order of SELECT * does
            // not matter; a missing column throws instead of being read from the wrong place.
            int idIndex = Trace.getColumnIndexOrThrow(stmt, "id");
            int contentKeyIndex = Trace.getColumnIndexOrThrow(stmt, "contentKey");
            int titleIndex = Trace.getColumnIndexOrThrow(stmt, "title");
            int posterUrlIndex = Trace.getColumnIndexOrThrow(stmt, "posterUrl");
            int uriIndex = Trace.getColumnIndexOrThrow(stmt, "uri");
            int stateIndex = Trace.getColumnIndexOrThrow(stmt, "state");
            int bytesIndex = Trace.getColumnIndexOrThrow(stmt, "bytesDownloaded");
            int totalIndex = Trace.getColumnIndexOrThrow(stmt, "totalBytes");
            int createdAtIndex = Trace.getColumnIndexOrThrow(stmt, "createdAt");
            if (!stmt.step()) {
                return null;
            }
            // posterUrl is the only column checked for NULL; the state text becomes the enum
            // through DownloadDao_Impl's converter.
            return new DownloadEntity(stmt.getText(idIndex), stmt.getText(contentKeyIndex), stmt.getText(titleIndex), stmt.isNull(posterUrlIndex) ? null : stmt.getText(posterUrlIndex), stmt.getText(uriIndex), DownloadDao_Impl.__DownloadState_stringToEnum(stmt.getText(stateIndex)), stmt.getLong(bytesIndex), stmt.getLong(totalIndex), stmt.getLong(createdAtIndex));
        } finally {
            // finally closes the statement on the null return and on a thrown exception as well.
            stmt.close();
        }
    }
}
