/*
 * Shared helpers for the database tests: an opener that builds the database with the app's
 * migrations, WAL journaling and both callbacks, and two factories for minimal source and channel
 * rows.
 */
package com.elredex.core.database

import androidx.room.Room
import androidx.room.RoomDatabase
import com.elredex.core.database.entity.ChannelImport
import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.model.CatchupType
import com.elredex.core.model.SourceType
import org.robolectric.RuntimeEnvironment

/** The app's database as SwitchingProvider builds it: migrations and both callbacks; in memory unless named. */
fun openDatabase(name: String? = null): C0reDatabase {
    val context = RuntimeEnvironment.getApplication()
    val builder =
        if (name == null) Room.inMemoryDatabaseBuilder(context, C0reDatabase::class.java)
        else Room.databaseBuilder(context, C0reDatabase::class.java, name)
    return builder
        .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        .addMigrations(*C0reDatabase.ALL_MIGRATIONS)
        .addCallback(C0reDatabase.FTS_CALLBACK)
        .addCallback(C0reDatabase.PROFILE_CALLBACK)
        .build()
}

fun source(name: String = "Home", type: SourceType = SourceType.M3U) =
    SourceEntity(name = name, type = type, url = "http://example.test/list.m3u", createdAt = 1)

fun channel(id: Long, sourceId: Long, name: String, categoryId: Long? = null, epgId: String? = null) =
    ChannelImport(id, sourceId, categoryId, "r$id", name, null, null, "http://example.test/$id.ts", epgId, null, CatchupType.NONE, 0, null, id.toInt(), 1, null, null)
