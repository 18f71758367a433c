/*
 * Serves VOD catalog models mapped from database rows, with the recently added list following the
 * active source and single lookups read once by id.
 */
package com.elredex.core.database.repository

import com.elredex.core.database.entity.asModel
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.database.dao.VodDao
import com.elredex.core.database.dao.WatchProgressDao
import com.elredex.core.model.ContentKind
import com.elredex.core.model.Episode
import com.elredex.core.model.VodItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * VOD catalog repository. Browsing is scoped to the active source.
 */
class VodRepository(
    val vodDao: VodDao,
    val progressDao: WatchProgressDao,
    val activeSource: ActiveSourceRepository,
) {
    /**
     * A change of source id makes flatMapLatest drop the old source's query, and
     * distinctUntilChanged keeps a repeated id from restarting it.
     */
    fun recentlyAdded(kind: ContentKind): Flow<List<VodItem>> =
        activeSource.activeSourceId.distinctUntilChanged().flatMapLatest { sid -> vodDao.recentlyAdded(sid, kind) }.map { rows -> rows.map { it.asModel() } }

    /**
     * Yields null when no row has this id.
     */
    suspend fun getItem(id: Long): VodItem? = vodDao.getById(id)?.asModel()

    /**
     * Yields null when no episode row matches.
     */
    suspend fun getEpisode(id: Long): Episode? = vodDao.getEpisode(id)?.asModel()
}
