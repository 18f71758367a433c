package com.elredex.core.database

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteException
import androidx.sqlite.execSQL
import com.elredex.core.database.fts.FtsSchema
import com.elredex.core.database.fts.FtsSchemaAction
import com.elredex.core.model.Profile

/**
 * The app's two Room callbacks, told apart by [kind]: 1 keeps the full-text tables of [FtsSchema]
 * in place, 2 seeds the default profile (id 1).
 */
class DatabaseCallback(val kind: Byte) : RoomDatabase.Callback() {

    override fun onCreate(connection: SQLiteConnection) {
        if (kind.toInt() == 1) {
            // The content tables are still empty, so nothing needs indexing yet.
            for (table in FtsSchema.ALL) createFts(connection, table)
        } else {
            seedDefaultProfile(connection)
        }
    }

    override fun onOpen(connection: SQLiteConnection) {
        if (kind.toInt() == 1) {
            // A database migrated from a version without full-text tables gets them here; the
            // new index is then filled from the rows already stored.
            for (table in FtsSchema.ALL) {
                if (!exists(connection, table.name)) {
                    createFts(connection, table)
                    connection.execSQL("INSERT INTO `${table.name}`(`${table.name}`) VALUES('rebuild')")
                }
            }
        } else {
            seedDefaultProfile(connection)
        }
    }

    private fun seedDefaultProfile(connection: SQLiteConnection) {
        // OR IGNORE keeps an existing profile 1 as it is.
        connection.prepare("INSERT OR IGNORE INTO profiles (id, name, isKids) VALUES (?, ?, 0)").use {
            it.bindLong(1, Profile.DEFAULT_ID)
            it.bindText(2, Profile.DEFAULT_NAME)
            it.step()
        }
    }

    private fun exists(connection: SQLiteConnection, name: String): Boolean =
        connection.prepare("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?").use {
            it.bindText(1, name)
            it.step()
        }

    /**
     * Creates [table] as an external-content index over its content table (FTS5, or FTS4 where
     * SQLite lacks FTS5) with the triggers that keep it in step with inserts, updates and deletes.
     */
    private fun createFts(connection: SQLiteConnection, table: FtsSchema.FtsTable) {
        val name = table.name
        val columns = table.columns.joinToString(", ") { "`$it`" }
        val newValues = table.columns.map { FtsSchemaAction(0.toByte()).invoke(it) as String }.joinToString(", ")
        val oldValues = table.columns.map { FtsSchemaAction(13.toByte()).invoke(it) as String }.joinToString(", ")
        val mode =
            try {
                connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `$name` USING fts5($columns, content='${table.content}', content_rowid='id')")
                FtsSchema.Mode.FTS5
            } catch (e: SQLiteException) {
                connection.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `$name` USING fts4($columns, content='${table.content}')")
                FtsSchema.Mode.FTS4
            }
        val insert = "INSERT INTO `$name`(rowid, $columns) VALUES (new.id, $newValues);"
        if (mode == FtsSchema.Mode.FTS5) {
            // FTS5 is handed the old values, so one trigger after the change removes them and
            // indexes the new ones, in that order.
            val delete = "INSERT INTO `$name`(`$name`, rowid, $columns) VALUES ('delete', old.id, $oldValues);"
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_ai` AFTER INSERT ON `${table.content}` BEGIN $insert END")
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_ad` AFTER DELETE ON `${table.content}` BEGIN $delete END")
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_au` AFTER UPDATE OF $columns ON `${table.content}` BEGIN $delete $insert END")
        } else {
            // FTS4 reads the old text from the content row, so its deletes run before the row
            // changes.
            val delete = "DELETE FROM `$name` WHERE docid = old.id;"
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_ai` AFTER INSERT ON `${table.content}` BEGIN $insert END")
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_bd` BEFORE DELETE ON `${table.content}` BEGIN $delete END")
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_bu` BEFORE UPDATE OF $columns ON `${table.content}` BEGIN $delete END")
            connection.execSQL("CREATE TRIGGER IF NOT EXISTS `${name}_au` AFTER UPDATE OF $columns ON `${table.content}` BEGIN $insert END")
        }
    }
}
