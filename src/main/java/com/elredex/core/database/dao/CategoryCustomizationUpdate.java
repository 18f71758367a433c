/*
 * Writes the user's customization of one category, found by source id, content kind and remote id,
 * when invoked with a connection. It returns the value WindowCompat.getTotalChangedRows gives for
 * that connection, as an Integer. The constructor sets the fields once and invoke only reads them.
 */
package com.elredex.core.database.dao;

import com.elredex.stubs.room.WindowCompat;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;

import com.elredex.core.model.ContentKind;

import kotlin.jvm.functions.Function1;

public final class CategoryCustomizationUpdate implements Function1 {
    public final long sourceId;
    public final ContentKind kind;
    public final String remoteId;
    public final String customName;
    public final Integer customSortOrder;
    public final boolean isHidden;
    public final boolean isLocked;

    /**
     * Arguments arrive in this order: name, sort order, hidden, locked, source id, DAO, kind,
     * remote id.
     */
    public CategoryCustomizationUpdate(String str, Integer num, boolean z, boolean z2, long j, BackupDao_Impl backupDao_Impl, ContentKind contentKind, String str2) {
        this.customName = str;
        this.customSortOrder = num;
        this.isHidden = z;
        this.isLocked = z2;
        this.sourceId = j;
        this.kind = contentKind;
        this.remoteId = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        SupportSQLiteConnection connection = (SupportSQLiteConnection) obj;
        SQLiteStatement prepare = connection.prepare("UPDATE categories SET customName = ?, customSortOrder = ?, isHidden = ?, isLocked = ? WHERE sourceId = ? AND kind = ? AND remoteId = ?");
        try {
            String str = this.customName;
            // A null name or sort order is bound as SQL NULL, so it clears any earlier value
            // rather than leaving it in place.
            if (str == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, str);
            }
            Integer num = this.customSortOrder;
            if (num == null) {
                prepare.bindNull(2);
            } else {
                prepare.bindLong(2, num.intValue());
            }
            // Booleans are stored as 1 or 0.
            prepare.bindLong(3, this.isHidden ? 1L : 0L);
            prepare.bindLong(4, this.isLocked ? 1L : 0L);
            prepare.bindLong(5, this.sourceId);
            // The kind is matched by the string BackupDao_Impl produces for it, so stored values
            // must use the same form.
            prepare.bindText(6, BackupDao_Impl.__ContentKind_enumToString(this.kind));
            prepare.bindText(7, this.remoteId);
            prepare.step();
            return Integer.valueOf(WindowCompat.getTotalChangedRows(connection));
        } finally {
            prepare.close();
        }
    }
}
