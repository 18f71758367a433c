/*
 * Runs one UPDATE that writes a boolean flag on a single row, chosen by id, with kind picking the
 * table and column, and returns Unit after the statement has stepped and closed.
 */
package com.elredex.core.database.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.SupportSQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryDaoFlagFunction implements Function1 {
    // 0: category isLocked, 1: category isHidden, otherwise: channel isHidden
    public final byte kind;
    public final boolean flag;
    public final long id;

    public CategoryDaoFlagFunction(boolean flag, long id, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        long id = this.id;
        String sql = this.kind != 0 ? this.kind != 1 ? "UPDATE channels SET isHidden = ? WHERE id = ?" : "UPDATE categories SET isHidden = ? WHERE id = ?" : "UPDATE categories SET isLocked = ? WHERE id = ?";
        SupportSQLiteConnection _connection = (SupportSQLiteConnection) obj;
        SQLiteStatement _stmt = _connection.prepare(sql);
        try {
            // SQLite stores the flag as 1 or 0, so true with id 7 binds (1, 7).
            _stmt.bindLong(1, flag ? 1L : 0L);
            _stmt.bindLong(2, id);
            _stmt.step();
            return unit;
        } finally {
            // Closing in finally frees the prepared statement even when step throws.
            _stmt.close();
        }
    }
}
