package com.elredex.core.database.util

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/**
 * Buffers records of one type and writes them to the database in batches.
 * [write] is the DAO call for the buffered list.
 */
class BatchWriter<T>(
    private val database: RoomDatabase,
    private val write: suspend (List<T>) -> Unit,
) {
    private val buffer = ArrayList<T>(1000)

    /** Total number of records written so far. */
    var written: Int = 0
        private set

    suspend fun add(item: T) {
        buffer += item
        if (buffer.size >= 1000) flush()
    }

    suspend fun flush() {
        if (buffer.isEmpty()) return
        // Copy before clearing so the write keeps its own list while later adds refill the buffer.
        val batch = buffer.toList()
        buffer.clear()
        database.withTransaction { write(batch) }
        // Counted only after the transaction returns.
        written += batch.size
    }
}
