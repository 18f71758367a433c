package com.elredex.core.data.profile

import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.database.entity.asModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared body of two list mappings; [classId] selects which one runs on each list [upstream]
 * emits: 5 turns source rows into sources, 7 turns progress rows into progress entries.
 */
class ProfileRepositorySpecialMap1(
    @JvmField val upstream: Flow<List<*>>,
    @JvmField val classId: Int,
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        upstream.collect { rows ->
            collector.emit(
                when (classId) {
                    5 -> rows.map { (it as SourceEntity).asModel() }
                    else -> rows.map { (it as WatchProgressEntity).asModel() }
                },
            )
        }
    }
}
