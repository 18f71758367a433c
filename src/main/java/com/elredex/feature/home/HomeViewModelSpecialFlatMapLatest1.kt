package com.elredex.feature.home

import com.elredex.core.data.profile.ProfileRepositorySpecialMap1
import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.database.repository.LiveRepositorySportEventsFlatMapLatest1
import com.elredex.core.database.repository.VodRepository
import com.elredex.core.model.Profile
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Shared body of two flatMapLatest transforms of [HomeViewModel]; [classId] selects which one runs:
 * 0 re-emits the sport events from an instant on, any other value the continue-watching list of a profile.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class HomeViewModelSpecialFlatMapLatest1(
    @JvmField val model: HomeViewModel,
    @JvmField val `classId`: Byte,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Any classId other than 0 takes the else branch, so value must then be a Profile or the
        // cast throws.
        if (this.`classId`.toInt() == 0) {
            // Any boxed Number is accepted here, so an Int or a Long instant both work.
            val longValue: Long = (value as Number).toLong()
            val liveRepository: LiveRepository = this.model.liveRepository
            // transformLatest cancels the running sport-events flow each time profileId emits and
            // starts a new one for the same instant.
            val source = liveRepository.profileId.transformLatest(
                LiveRepositorySportEventsFlatMapLatest1(liveRepository, longValue),
            )
            collector.emitAll(source)
        } else {
            val profile = value as Profile
            val vodRepository: VodRepository = this.model.vodRepository
            // The fixed 20 goes to the DAO query unchanged.
            val flow = vodRepository.progressDao.observeContinueWatching(profile.id, 20)
            val source_1 = ProfileRepositorySpecialMap1(flow, 7)
            collector.emitAll(source_1)
        }
    }
}
