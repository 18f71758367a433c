/*
 * Turns source rows from the DAO into domain models, through one-time suspend reads of all,
 * enabled or single sources, and an observed stream remapped on each emission.
 */
package com.elredex.core.database.repository

import com.elredex.core.database.entity.asModel
import com.elredex.core.database.dao.SourceDao
import kotlinx.coroutines.flow.map

class SourceRepository(val sourceDao: SourceDao) {
    suspend fun allOnce() = sourceDao.getAll().map { it.asModel() }
    suspend fun enabledSources() = sourceDao.getEnabled().map { it.asModel() }
    /**
     * Returns null when the DAO finds no row for the id, since asModel runs only on a found row.
     */
    suspend fun get(id: Long) = sourceDao.getById(id)?.asModel()

    /** Every stored source, in list order, re-emitted on each change. */
    fun observeAllSources() = sourceDao.observeAll().map { rows -> rows.map { it.asModel() } }
}
