package com.elredex.core.database.repository

import com.elredex.core.database.entity.asModel
import com.elredex.core.model.ChannelProgram
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Body of the flatMapLatest over the active profile id: re-emits the sport events of the window
 * that starts at [nowMs] and ends a day later, each with its channel, favourites of the profile
 * flagged and the channels of other sources than the active one left out.
 */
class LiveRepositorySportEventsFlatMapLatest1(
    @JvmField val repository: LiveRepository,
    @JvmField val nowMs: Long,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val profileId = (value as Number).toLong()
        collector.emitAll(
            combine(
                repository.epgDao.observeSportEvents(nowMs, nowMs + 86_400_000L, 40, profileId),
                repository.favoriteDao.observeIds(profileId),
                repository.sourceFilter,
            ) { rows, favoriteIds, sourceId ->
                val favorites = favoriteIds.toSet()
                rows.filter { sourceId == null || it.channel.sourceId == sourceId }
                    .map { row ->
                        ChannelProgram(
                            row.channel.asModel().copy(isFavorite = row.channel.id in favorites),
                            row.program.asModel(),
                        )
                    }
            },
        )
    }
}
