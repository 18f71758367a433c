package com.elredex.feature.home

import com.elredex.core.data.profile.ProfileRepositorySpecialMap1
import com.elredex.core.data.source.ActiveSourceRepository
import com.elredex.core.database.repository.SourceRepository
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.model.ContentKind
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Shared body of two flatMapLatest transforms; [classId] selects which one runs:
 * 0 builds the home UI state from [repository] (a [SourceRepository]) and [receiver] (the [HomeViewModel]),
 * any other value re-emits the recently added items of [repository] (a [VodRepository])
 * for [receiver] (a [ContentKind]).
 */
internal class HomeViewModelSpecialFlatMapLatest3(
    @JvmField val `classId`: Byte,
    @JvmField val repository: Any,
    @JvmField val receiver: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        if (this.`classId`.toInt() == 0) {
            (value as Number).toInt()
            val flow = (this.repository as SourceRepository).sourceDao.observeAll()
            val source = ProfileRepositorySpecialMap1(flow, 5)
            val model = this.receiver as HomeViewModel
            val activeSourceRepository: ActiveSourceRepository = model.activeSourceRepository
            // combine emits nothing until all five flows have emitted once; after that, a new
            // value from any of them rebuilds the state through HomeViewModelUiState11 with the
            // latest of the others.
            val source_1 = combine(
                source,
                model.events,
                model.media,
                activeSourceRepository.sources,
                activeSourceRepository.activeSourceId,
                HomeViewModelUiState11(model),
            ).catch(recoverHomeState)
            collector.emitAll(source_1)
        } else {
            // A null Long is allowed and passed to the query as is, together with the fixed 30.
            val l = value as Long?
            val kind = this.receiver as ContentKind
            val source_2 = (this.repository as VodRepository).vodDao.observeRecentlyAddedFor(kind, l, 30)
            collector.emitAll(source_2)
        }
    }
}
