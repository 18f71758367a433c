/*
 * Runs one of many unrelated one-argument actions, chosen by the byte stored at construction,
 * whenever Function1.invoke is called. Most branches take a SupportSQLiteConnection, run one fixed
 * SQL statement, map the rows into entity or row objects, and close the statement before
 * returning. Other branches prefix a column name, configure a JsonBuilder, create default
 * datastore objects, set a semantics property, divide an Integer by 12, or do nothing and return
 * Unit. An instance holds no state other than the selector, so one instance can be reused for any
 * number of calls.
 */
package com.elredex.core.database.fts;

import com.elredex.stubs.compose.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;
import com.elredex.stubs.room.Trace;

import com.elredex.core.database.dao.ChannelDao_Impl;
import com.elredex.core.database.dao.DownloadDao_Impl;
import com.elredex.core.database.dao.SourceDao_Impl;
import com.elredex.core.database.dao.SourceSummaryRow;
import com.elredex.core.database.entity.ChannelEntity;
import com.elredex.core.database.entity.DownloadEntity;
import com.elredex.core.database.entity.ProfileEntity;
import com.elredex.core.database.entity.SourceEntity;
import com.elredex.core.datastore.SecureData;
import com.elredex.core.datastore.UserPreferences;
import com.elredex.core.model.CatchupType;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

/**
 * Shared one-argument function whose behaviour is picked by {@link #classId}: database queries,
 * datastore defaults, JSON configuration, semantics setup and simple arithmetic.
 */
public final class FtsSchemaAction implements Function1 {
    /**
     * Selects the branch that invoke runs. It is never changed after construction. Nothing checks
     * its range: any value other than 0 through 28, including a negative byte, falls to the
     * default branch, which behaves exactly like case 28.
     */
    public final byte classId;

    /**
     * The only work done here is storing the selector, so building an instance costs nothing and
     * touches no database or preferences.
     */
    public FtsSchemaAction(byte b) {
        this.classId = b;
    }

    /** The captured object is not used. */
    public FtsSchemaAction(Object ignored, byte b) {
        this.classId = b;
    }

    /**
     * The runtime type that obj must have depends on classId. Passing the wrong type fails with a
     * ClassCastException at the cast in that branch. A null obj fails in every branch that uses
     * its argument, but branches 15, 16, 17, 20, 21 and 24 never read it.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // Qualifies a column name with a new. prefix, so "title" becomes "new.title". A
                // null obj gives "new.null", because string concatenation does not throw on null.
                return "new." + ((String) obj);
            case 1:
                // Removes every row of profiles. Nothing reports how many rows were deleted; the
                // caller only gets Unit.
                SQLiteStatement deleteStatement = ((SupportSQLiteConnection) obj).prepare("DELETE FROM profiles");
                try {
                    // A single step runs the DELETE. The finally block closes the statement even
                    // when step throws, so a failed delete does not leave a prepared statement
                    // open on the connection.
                    deleteStatement.step();
                } finally {
                    deleteStatement.close();
                }
                return Unit.INSTANCE;
            case 2:
                // Returns the ids of locked categories as a mutable ArrayList of Long, in whatever
                // order SQLite yields them, because the query has no ORDER BY. It returns an empty
                // list when no category is locked.
                SQLiteStatement prepare = ((SupportSQLiteConnection) obj).prepare("SELECT id FROM categories WHERE isLocked = 1");
                try {
                    ArrayList arrayList = new ArrayList();
                    // Each successful step moves to the next row. The loop ends when step returns
                    // false. The return inside try still passes through finally, so the statement
                    // is closed before the list reaches the caller.
                    while (prepare.step()) {
                        arrayList.add(Long.valueOf(prepare.getLong(0)));
                    }
                    return arrayList;
                } finally {
                    prepare.close();
                }
            case 3:
                SupportSQLiteConnection supportSQLiteConnection = (SupportSQLiteConnection) obj;
                // The LEFT JOIN keeps channels whose category row is missing; cat.id IS NULL lets
                // them through. It drops hidden channels and channels in hidden categories.
                // Categories are ordered by customSortOrder when set, else by remoteOrder, else by
                // 0. For example, a category with a null customSortOrder and a remoteOrder of 5
                // sorts at 5, and uncategorised channels sort at 0. Within one category, ties fall
                // back to c.sortOrder and then to c.name.
                SQLiteStatement prepare2 = supportSQLiteConnection.prepare("\n        SELECT c.* FROM channels c\n        LEFT JOIN categories cat ON cat.id = c.categoryId\n        WHERE c.isHidden = 0 AND (cat.id IS NULL OR cat.isHidden = 0)\n        ORDER BY COALESCE(cat.customSortOrder, cat.remoteOrder, 0), c.sortOrder, c.name\n        ");
                try {
                    // Column positions are resolved by name once, before the row loop, and reused
                    // for every row. Only c.* is selected, so the category columns cannot clash
                    // with these names.
                    int columnIndexOrThrow = Trace.getColumnIndexOrThrow(prepare2, "id");
                    int columnIndexOrThrow2 = Trace.getColumnIndexOrThrow(prepare2, "sourceId");
                    int columnIndexOrThrow3 = Trace.getColumnIndexOrThrow(prepare2, "categoryId");
                    int columnIndexOrThrow4 = Trace.getColumnIndexOrThrow(prepare2, "remoteId");
                    int columnIndexOrThrow5 = Trace.getColumnIndexOrThrow(prepare2, "name");
                    int columnIndexOrThrow6 = Trace.getColumnIndexOrThrow(prepare2, "number");
                    int columnIndexOrThrow7 = Trace.getColumnIndexOrThrow(prepare2, "logoUrl");
                    int columnIndexOrThrow8 = Trace.getColumnIndexOrThrow(prepare2, "streamUrl");
                    int columnIndexOrThrow9 = Trace.getColumnIndexOrThrow(prepare2, "epgChannelId");
                    int columnIndexOrThrow10 = Trace.getColumnIndexOrThrow(prepare2, "groupTitle");
                    int columnIndexOrThrow11 = Trace.getColumnIndexOrThrow(prepare2, "catchupType");
                    int columnIndexOrThrow12 = Trace.getColumnIndexOrThrow(prepare2, "catchupDays");
                    int columnIndexOrThrow13 = Trace.getColumnIndexOrThrow(prepare2, "catchupSource");
                    int columnIndexOrThrow14 = Trace.getColumnIndexOrThrow(prepare2, "sortOrder");
                    int columnIndexOrThrow15 = Trace.getColumnIndexOrThrow(prepare2, "syncToken");
                    int columnIndexOrThrow16 = Trace.getColumnIndexOrThrow(prepare2, "isFavorite");
                    int columnIndexOrThrow17 = Trace.getColumnIndexOrThrow(prepare2, "favoriteOrder");
                    int columnIndexOrThrow18 = Trace.getColumnIndexOrThrow(prepare2, "isHidden");
                    int columnIndexOrThrow19 = Trace.getColumnIndexOrThrow(prepare2, "userAgent");
                    int columnIndexOrThrow20 = Trace.getColumnIndexOrThrow(prepare2, "referrer");
                    ArrayList arrayList2 = new ArrayList();
                    while (prepare2.step()) {
                        long id = prepare2.getLong(columnIndexOrThrow);
                        long sourceId = prepare2.getLong(columnIndexOrThrow2);
                        // Nullable columns are tested with isNull before they are read, so SQL
                        // NULL becomes a Java null instead of a 0 or an empty value. Columns read
                        // without this test are assumed non-null.
                        Long categoryId = prepare2.isNull(columnIndexOrThrow3) ? null : Long.valueOf(prepare2.getLong(columnIndexOrThrow3));
                        String remoteId = prepare2.getText(columnIndexOrThrow4);
                        String name = prepare2.getText(columnIndexOrThrow5);
                        // The stored integer is read as a long and narrowed to int. A value
                        // outside the int range would wrap silently rather than fail.
                        Integer number = prepare2.isNull(columnIndexOrThrow6) ? null : Integer.valueOf((int) prepare2.getLong(columnIndexOrThrow6));
                        String logoUrl = prepare2.isNull(columnIndexOrThrow7) ? null : prepare2.getText(columnIndexOrThrow7);
                        String streamUrl = prepare2.getText(columnIndexOrThrow8);
                        String epgChannelId = prepare2.isNull(columnIndexOrThrow9) ? null : prepare2.getText(columnIndexOrThrow9);
                        String groupTitle = prepare2.isNull(columnIndexOrThrow10) ? null : prepare2.getText(columnIndexOrThrow10);
                        // The stored text is turned into a CatchupType by ChannelDao_Impl's
                        // converter, so whatever that converter does with an unknown string
                        // applies to every row here.
                        CatchupType catchupType = ChannelDao_Impl.__CatchupType_stringToEnum(prepare2.getText(columnIndexOrThrow11));
                        int catchupDays = (int) prepare2.getLong(columnIndexOrThrow12);
                        String catchupSource = prepare2.isNull(columnIndexOrThrow13) ? null : prepare2.getText(columnIndexOrThrow13);
                        // The arguments follow ChannelEntity's constructor order, so adding or
                        // moving a column means changing both the index lookups and this argument
                        // list. isFavorite and isHidden are stored as integers, and any non-zero
                        // value maps to true.
                        arrayList2.add(new ChannelEntity(id, sourceId, categoryId, remoteId, name, number, logoUrl, streamUrl, epgChannelId, groupTitle, catchupType, catchupDays, catchupSource, (int) prepare2.getLong(columnIndexOrThrow14), prepare2.getLong(columnIndexOrThrow15), ((int) prepare2.getLong(columnIndexOrThrow16)) != 0, (int) prepare2.getLong(columnIndexOrThrow17), ((int) prepare2.getLong(columnIndexOrThrow18)) != 0, prepare2.isNull(columnIndexOrThrow19) ? null : prepare2.getText(columnIndexOrThrow19), prepare2.isNull(columnIndexOrThrow20) ? null : prepare2.getText(columnIndexOrThrow20)));
                    }
                    return arrayList2;
                } finally {
                    prepare2.close();
                }
            case 4:
                // Lists every download, newest createdAt first. The id is read as text, not as a
                // number.
                SQLiteStatement prepare3 = ((SupportSQLiteConnection) obj).prepare("SELECT * FROM downloads ORDER BY createdAt DESC");
                try {
                    int columnIndexOrThrow21 = Trace.getColumnIndexOrThrow(prepare3, "id");
                    int columnIndexOrThrow22 = Trace.getColumnIndexOrThrow(prepare3, "contentKey");
                    int columnIndexOrThrow23 = Trace.getColumnIndexOrThrow(prepare3, "title");
                    int columnIndexOrThrow24 = Trace.getColumnIndexOrThrow(prepare3, "posterUrl");
                    int columnIndexOrThrow25 = Trace.getColumnIndexOrThrow(prepare3, "uri");
                    int columnIndexOrThrow26 = Trace.getColumnIndexOrThrow(prepare3, "state");
                    int columnIndexOrThrow27 = Trace.getColumnIndexOrThrow(prepare3, "bytesDownloaded");
                    int columnIndexOrThrow28 = Trace.getColumnIndexOrThrow(prepare3, "totalBytes");
                    int columnIndexOrThrow29 = Trace.getColumnIndexOrThrow(prepare3, "createdAt");
                    ArrayList arrayList3 = new ArrayList();
                    while (prepare3.step()) {
                        // posterUrl is the only column checked for NULL. The state text goes
                        // through DownloadDao_Impl's enum converter before the DownloadEntity is
                        // built.
                        arrayList3.add(new DownloadEntity(prepare3.getText(columnIndexOrThrow21), prepare3.getText(columnIndexOrThrow22), prepare3.getText(columnIndexOrThrow23), prepare3.isNull(columnIndexOrThrow24) ? null : prepare3.getText(columnIndexOrThrow24), prepare3.getText(columnIndexOrThrow25), DownloadDao_Impl.__DownloadState_stringToEnum(prepare3.getText(columnIndexOrThrow26)), prepare3.getLong(columnIndexOrThrow27), prepare3.getLong(columnIndexOrThrow28), prepare3.getLong(columnIndexOrThrow29)));
                    }
                    return arrayList3;
                } finally {
                    prepare3.close();
                }
            case 5:
                // Counts all EPG programme rows, including ones that may have ended.
                SQLiteStatement prepare4 = ((SupportSQLiteConnection) obj).prepare("SELECT COUNT(*) FROM epg_programs");
                try {
                    // COUNT(*) always produces one row, so the 0 fallback only applies if step
                    // finds no row. The long count is narrowed to int.
                    return prepare4.step() ? (int) prepare4.getLong(0) : 0;
                } finally {
                    prepare4.close();
                }
            case 6:
                // Loads all profiles in ascending id order. isKids is stored as an integer and
                // maps to true when non-zero.
                SQLiteStatement prepare5 = ((SupportSQLiteConnection) obj).prepare("SELECT * FROM profiles ORDER BY id");
                try {
                    int columnIndexOrThrow30 = Trace.getColumnIndexOrThrow(prepare5, "id");
                    int columnIndexOrThrow31 = Trace.getColumnIndexOrThrow(prepare5, "name");
                    int columnIndexOrThrow32 = Trace.getColumnIndexOrThrow(prepare5, "isKids");
                    ArrayList arrayList4 = new ArrayList();
                    while (prepare5.step()) {
                        arrayList4.add(new ProfileEntity(prepare5.getLong(columnIndexOrThrow30), prepare5.getText(columnIndexOrThrow31), ((int) prepare5.getLong(columnIndexOrThrow32)) != 0));
                    }
                    return arrayList4;
                } finally {
                    prepare5.close();
                }
            case 7:
                // Runs the same query and mapping as case 6, so both selectors return equal lists
                // for the same database contents.
                SQLiteStatement prepare6 = ((SupportSQLiteConnection) obj).prepare("SELECT * FROM profiles ORDER BY id");
                try {
                    int columnIndexOrThrow33 = Trace.getColumnIndexOrThrow(prepare6, "id");
                    int columnIndexOrThrow34 = Trace.getColumnIndexOrThrow(prepare6, "name");
                    int columnIndexOrThrow35 = Trace.getColumnIndexOrThrow(prepare6, "isKids");
                    ArrayList arrayList5 = new ArrayList();
                    while (prepare6.step()) {
                        arrayList5.add(new ProfileEntity(prepare6.getLong(columnIndexOrThrow33), prepare6.getText(columnIndexOrThrow34), ((int) prepare6.getLong(columnIndexOrThrow35)) != 0));
                    }
                    return arrayList5;
                } finally {
                    prepare6.close();
                }
            case 8:
                // Collects the programId of every reminder row in no defined order. The ids are
                // boxed as Long.
                SQLiteStatement prepare7 = ((SupportSQLiteConnection) obj).prepare("SELECT programId FROM reminders");
                try {
                    ArrayList arrayList6 = new ArrayList();
                    while (prepare7.step()) {
                        arrayList6.add(Long.valueOf(prepare7.getLong(0)));
                    }
                    return arrayList6;
                } finally {
                    prepare7.close();
                }
            case 9:
                // Loads every source, enabled or not, ordered by sortOrder and then by name.
                SQLiteStatement prepare8 = ((SupportSQLiteConnection) obj).prepare("SELECT * FROM sources ORDER BY sortOrder, name");
                try {
                    int columnIndexOrThrow36 = Trace.getColumnIndexOrThrow(prepare8, "id");
                    int columnIndexOrThrow37 = Trace.getColumnIndexOrThrow(prepare8, "name");
                    int columnIndexOrThrow38 = Trace.getColumnIndexOrThrow(prepare8, "type");
                    int columnIndexOrThrow39 = Trace.getColumnIndexOrThrow(prepare8, "url");
                    int columnIndexOrThrow40 = Trace.getColumnIndexOrThrow(prepare8, "username");
                    int columnIndexOrThrow41 = Trace.getColumnIndexOrThrow(prepare8, "epgUrl");
                    int columnIndexOrThrow42 = Trace.getColumnIndexOrThrow(prepare8, "userAgent");
                    int columnIndexOrThrow43 = Trace.getColumnIndexOrThrow(prepare8, "epgOffsetMinutes");
                    int columnIndexOrThrow44 = Trace.getColumnIndexOrThrow(prepare8, "enabled");
                    int columnIndexOrThrow45 = Trace.getColumnIndexOrThrow(prepare8, "sortOrder");
                    int columnIndexOrThrow46 = Trace.getColumnIndexOrThrow(prepare8, "lastSyncedAt");
                    int columnIndexOrThrow47 = Trace.getColumnIndexOrThrow(prepare8, "createdAt");
                    ArrayList arrayList7 = new ArrayList();
                    while (prepare8.step()) {
                        // type is converted by SourceDao_Impl's enum helper. enabled maps to true
                        // when non-zero. A NULL lastSyncedAt becomes a null Long, while createdAt
                        // is read without a NULL check.
                        arrayList7.add(new SourceEntity(prepare8.getLong(columnIndexOrThrow36), prepare8.getText(columnIndexOrThrow37), SourceDao_Impl.__SourceType_stringToEnum(prepare8.getText(columnIndexOrThrow38)), prepare8.getText(columnIndexOrThrow39), prepare8.isNull(columnIndexOrThrow40) ? null : prepare8.getText(columnIndexOrThrow40), prepare8.isNull(columnIndexOrThrow41) ? null : prepare8.getText(columnIndexOrThrow41), prepare8.isNull(columnIndexOrThrow42) ? null : prepare8.getText(columnIndexOrThrow42), (int) prepare8.getLong(columnIndexOrThrow43), ((int) prepare8.getLong(columnIndexOrThrow44)) != 0, (int) prepare8.getLong(columnIndexOrThrow45), prepare8.isNull(columnIndexOrThrow46) ? null : Long.valueOf(prepare8.getLong(columnIndexOrThrow46)), prepare8.getLong(columnIndexOrThrow47)));
                    }
                    return arrayList7;
                } finally {
                    prepare8.close();
                }
            case 10:
                // Same mapping as case 9, but the WHERE clause keeps only sources with enabled =
                // 1. A source whose enabled flag holds another non-zero value is left out here,
                // even though the mapping would read it as true.
                SQLiteStatement prepare9 = ((SupportSQLiteConnection) obj).prepare("SELECT * FROM sources WHERE enabled = 1 ORDER BY sortOrder, name");
                try {
                    int columnIndexOrThrow48 = Trace.getColumnIndexOrThrow(prepare9, "id");
                    int columnIndexOrThrow49 = Trace.getColumnIndexOrThrow(prepare9, "name");
                    int columnIndexOrThrow50 = Trace.getColumnIndexOrThrow(prepare9, "type");
                    int columnIndexOrThrow51 = Trace.getColumnIndexOrThrow(prepare9, "url");
                    int columnIndexOrThrow52 = Trace.getColumnIndexOrThrow(prepare9, "username");
                    int columnIndexOrThrow53 = Trace.getColumnIndexOrThrow(prepare9, "epgUrl");
                    int columnIndexOrThrow54 = Trace.getColumnIndexOrThrow(prepare9, "userAgent");
                    int columnIndexOrThrow55 = Trace.getColumnIndexOrThrow(prepare9, "epgOffsetMinutes");
                    int columnIndexOrThrow56 = Trace.getColumnIndexOrThrow(prepare9, "enabled");
                    int columnIndexOrThrow57 = Trace.getColumnIndexOrThrow(prepare9, "sortOrder");
                    int columnIndexOrThrow58 = Trace.getColumnIndexOrThrow(prepare9, "lastSyncedAt");
                    int columnIndexOrThrow59 = Trace.getColumnIndexOrThrow(prepare9, "createdAt");
                    ArrayList arrayList8 = new ArrayList();
                    while (prepare9.step()) {
                        arrayList8.add(new SourceEntity(prepare9.getLong(columnIndexOrThrow48), prepare9.getText(columnIndexOrThrow49), SourceDao_Impl.__SourceType_stringToEnum(prepare9.getText(columnIndexOrThrow50)), prepare9.getText(columnIndexOrThrow51), prepare9.isNull(columnIndexOrThrow52) ? null : prepare9.getText(columnIndexOrThrow52), prepare9.isNull(columnIndexOrThrow53) ? null : prepare9.getText(columnIndexOrThrow53), prepare9.isNull(columnIndexOrThrow54) ? null : prepare9.getText(columnIndexOrThrow54), (int) prepare9.getLong(columnIndexOrThrow55), ((int) prepare9.getLong(columnIndexOrThrow56)) != 0, (int) prepare9.getLong(columnIndexOrThrow57), prepare9.isNull(columnIndexOrThrow58) ? null : Long.valueOf(prepare9.getLong(columnIndexOrThrow58)), prepare9.getLong(columnIndexOrThrow59)));
                    }
                    return arrayList8;
                } finally {
                    prepare9.close();
                }
            case 11:
                // Same query and row mapping as case 9.
                SQLiteStatement prepare10 = ((SupportSQLiteConnection) obj).prepare("SELECT * FROM sources ORDER BY sortOrder, name");
                try {
                    int columnIndexOrThrow60 = Trace.getColumnIndexOrThrow(prepare10, "id");
                    int columnIndexOrThrow61 = Trace.getColumnIndexOrThrow(prepare10, "name");
                    int columnIndexOrThrow62 = Trace.getColumnIndexOrThrow(prepare10, "type");
                    int columnIndexOrThrow63 = Trace.getColumnIndexOrThrow(prepare10, "url");
                    int columnIndexOrThrow64 = Trace.getColumnIndexOrThrow(prepare10, "username");
                    int columnIndexOrThrow65 = Trace.getColumnIndexOrThrow(prepare10, "epgUrl");
                    int columnIndexOrThrow66 = Trace.getColumnIndexOrThrow(prepare10, "userAgent");
                    int columnIndexOrThrow67 = Trace.getColumnIndexOrThrow(prepare10, "epgOffsetMinutes");
                    int columnIndexOrThrow68 = Trace.getColumnIndexOrThrow(prepare10, "enabled");
                    int columnIndexOrThrow69 = Trace.getColumnIndexOrThrow(prepare10, "sortOrder");
                    int columnIndexOrThrow70 = Trace.getColumnIndexOrThrow(prepare10, "lastSyncedAt");
                    int columnIndexOrThrow71 = Trace.getColumnIndexOrThrow(prepare10, "createdAt");
                    ArrayList arrayList9 = new ArrayList();
                    while (prepare10.step()) {
                        arrayList9.add(new SourceEntity(prepare10.getLong(columnIndexOrThrow60), prepare10.getText(columnIndexOrThrow61), SourceDao_Impl.__SourceType_stringToEnum(prepare10.getText(columnIndexOrThrow62)), prepare10.getText(columnIndexOrThrow63), prepare10.isNull(columnIndexOrThrow64) ? null : prepare10.getText(columnIndexOrThrow64), prepare10.isNull(columnIndexOrThrow65) ? null : prepare10.getText(columnIndexOrThrow65), prepare10.isNull(columnIndexOrThrow66) ? null : prepare10.getText(columnIndexOrThrow66), (int) prepare10.getLong(columnIndexOrThrow67), ((int) prepare10.getLong(columnIndexOrThrow68)) != 0, (int) prepare10.getLong(columnIndexOrThrow69), prepare10.isNull(columnIndexOrThrow70) ? null : Long.valueOf(prepare10.getLong(columnIndexOrThrow70)), prepare10.getLong(columnIndexOrThrow71)));
                    }
                    return arrayList9;
                } finally {
                    prepare10.close();
                }
            case 12:
                // Builds one summary per source. Three correlated subqueries count that source's
                // channels and its vod_items of kind MOVIE and SERIES; items of any other kind are
                // in neither count. A source with no content gets 0 in all three counts rather
                // than being dropped.
                SQLiteStatement prepare11 = ((SupportSQLiteConnection) obj).prepare("\n        SELECT s.id AS id, s.name AS name, s.type AS type, s.lastSyncedAt AS lastSyncedAt,\n          (SELECT COUNT(*) FROM channels WHERE sourceId = s.id) AS channelCount,\n          (SELECT COUNT(*) FROM vod_items WHERE sourceId = s.id AND kind = 'MOVIE') AS movieCount,\n          (SELECT COUNT(*) FROM vod_items WHERE sourceId = s.id AND kind = 'SERIES') AS seriesCount\n        FROM sources s ORDER BY s.sortOrder, s.name\n        ");
                try {
                    ArrayList arrayList10 = new ArrayList();
                    while (prepare11.step()) {
                        // Columns are read by position 0 through 6, matching the SELECT list
                        // order, so reordering or inserting a selected column shifts every value.
                        // Only lastSyncedAt is checked for NULL.
                        arrayList10.add(new SourceSummaryRow(prepare11.getLong(0), prepare11.getText(1), prepare11.getText(2), prepare11.isNull(3) ? null : Long.valueOf(prepare11.getLong(3)), (int) prepare11.getLong(4), (int) prepare11.getLong(5), (int) prepare11.getLong(6)));
                    }
                    return arrayList10;
                } finally {
                    prepare11.close();
                }
            case 13:
                // Qualifies a column name with an old. prefix, so "genre" becomes "old.genre".
                return "old." + ((String) obj);
            case 14:
                JsonBuilder builder = (JsonBuilder) obj;
                // With this setting, JSON input that carries keys the target class does not
                // declare still decodes, and the unknown keys are skipped.
                builder.setIgnoreUnknownKeys(true);
                // Properties that still hold their default values are left out when encoding,
                // which keeps the output smaller.
                builder.setEncodeDefaults(false);
                // Null properties are omitted from the output instead of being written as explicit
                // nulls.
                builder.setExplicitNulls(false);
                return Unit.INSTANCE;
            case 15:
                // A new default UserPreferences is created on every call, so separate calls never
                // share an instance.
                return new UserPreferences();
            case 16:
                // A new default SecureData is created on every call.
                return new SecureData();
            case 17:
                // Ignores its argument and returns Unit, as cases 20, 21 and 24 also do.
                return Unit.INSTANCE;
            case 18:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                // Calls SemanticsPropertiesKt.heading on the receiver and adds no other property.
                // Cases 22, 23 and 25 do the same.
                SemanticsPropertiesKt.heading(semantics);
                return Unit.INSTANCE;
            case 19:
                // Sets the receiver's live-region property with the argument 0. Cases 26 and 27
                // make the same call.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc((SemanticsPropertyReceiver) obj, 0);
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.heading(semantics4);
                return Unit.INSTANCE;
            case 23:
                SemanticsPropertyReceiver semantics5 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.heading(semantics5);
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                SemanticsPropertyReceiver semantics6 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.heading(semantics6);
                return Unit.INSTANCE;
            case 26:
                SemanticsPropertyReceiver semantics7 = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(semantics7, 0);
                return Unit.INSTANCE;
            case 27:
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc((SemanticsPropertyReceiver) obj, 0);
                return Unit.INSTANCE;
            case 28:
                // Integer division truncates toward zero, so 30 gives 2, 11 gives 0 and -13 gives
                // -1. A null argument fails when it is unboxed.
                return Integer.valueOf(((Integer) obj).intValue() / 12);
            default:
                // Any selector not matched above arrives here and gets the same division by 12 as
                // case 28.
                return Integer.valueOf(((Integer) obj).intValue() / 12);
        }
    }
}
