/*
 * Turns each combined emission of the syncing-source list, programs, media, sources and active
 * source id into a fresh HomeUiState. Every call reads the clock once, so the programs are split
 * again on each emission.
 */
package com.elredex.feature.home

import com.elredex.core.model.ChannelProgram
import com.elredex.core.database.dao.SourceSummaryRow as Source

/** Combines the source, program, media and active source values into a [HomeUiState]. */
internal class HomeViewModelUiState11(
    @JvmField val model: HomeViewModel,
) : suspend (List<*>, List<ChannelProgram>, HomeViewModel.Media, List<Source>, Long?) -> HomeUiState {
    override suspend fun invoke(
        syncingSources: List<*>,
        programs: List<ChannelProgram>,
        media: HomeViewModel.Media,
        sources: List<Source>,
        activeSourceId: Long?,
    ): HomeUiState {
        // Any non-empty first list counts as syncing, and its elements are never inspected.
        val syncing: Boolean = !syncingSources.isEmpty()
        // Read once, so every program is tested against the same instant, which is also stored in
        // the state.
        val now: Long = System.currentTimeMillis()
        val onlyNow: MutableList<ChannelProgram> = ArrayList()
        val onlyNext: MutableList<ChannelProgram> = ArrayList()
        // Split the programs into those airing now and the rest.
        for (item: ChannelProgram in programs) {
            if (item.program.isAiringAt(now)) {
                onlyNow.add(item)
            } else {
                onlyNext.add(item)
            }
        }
        // Both boolean flags outside syncing are always false here, and the media fields pass
        // through unchanged.
        return HomeUiState(
            false,
            syncing,
            media.progress,
            onlyNow,
            onlyNext,
            media.favorites,
            media.movies,
            media.series,
            media.recommendations,
            now,
            sources,
            activeSourceId,
            false,
        )
    }
}
