/*
 * Maps each upstream value by the branch chosen in classId and forwards the result to the wrapped
 * collector, so one class serves many differently typed flows. Each branch casts value to the type
 * it expects, so an instance must only collect from a flow of that type; a mismatched value throws
 * ClassCastException inside emit. Branches cover search text, player state, mini-player targets,
 * preference fields, paging data, progress keys, downloads and onboarding. Any classId above 11
 * falls to the pass-through branch.
 */
package com.elredex.feature.search

import androidx.datastore.preferences.core.MutablePreferences
import androidx.paging.PagingData
import androidx.paging.map

import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.ContentKind
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.ProgressType
import com.elredex.core.model.WatchProgress
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.core.player.pip.PlaybackTarget
import com.elredex.feature.playerui.MiniPlayerTarget
import com.elredex.feature.vod.DetailContent
import com.elredex.mobile.onboarding.OnboardingState
import com.elredex.mobile.onboarding.OnboardingStore

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared mapping collector: transforms each upstream value according to [classId]
 * and forwards the result to [collector].
 */
class SearchViewModelFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val classId: Byte,
) : FlowCollector<Any?> {

    /**
     * Defaults classId to 0, so the one-argument form normalizes search query strings.
     */
    constructor(collector: FlowCollector<Any?>) : this(collector, 0)

    override suspend fun emit(value: Any?) {
        when (classId.toInt()) {
            0 -> collector.emit(SearchQuery.normalize(value as String))
            1 -> {
                val state = value as PlayerUiState
                // A buffering stall still counts as active, so the downstream value stays true
                // across a rebuffer.
                collector.emit(state.isPlaying || state.isBuffering)
            }
            2 -> {
                // A null target is forwarded as null; zero ids become null so downstream sees them
                // as absent, e.g. a target with channelId 5 and vodId 0 gives channelId 5 and
                // vodId null.
                val target = (value as PlaybackTarget?)?.let {
                    MiniPlayerTarget(
                        channelId = it.channelId.takeIf { id -> id != 0L },
                        vodId = it.vodId.takeIf { id -> id != 0L },
                        episodeId = it.episodeId.takeIf { id -> id != 0L },
                        programId = it.programId.takeIf { id -> id != 0L },
                        progressKey = it.progressKey,
                    )
                }
                collector.emit(target)
            }
            3 -> collector.emit((value as UserPreferences).expertMode)
            4 -> collector.emit((value as UserPreferences).lastSearchQueries)
            5 -> collector.emit((value as UserPreferences).autoUpdateCheck)
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val data = value as PagingData<Any>
                // The identity map rewraps the paging data without changing any item.
                collector.emit(data.map { item -> item })
            }
            7 -> {
                val content = value as DetailContent
                val item = content.item
                // Progress keys for every episode of a series, or the single movie key
                val keys = when {
                    // A missing item gives an empty key list, and a series with no episodes also
                    // gives an empty list.
                    item == null -> emptyList()
                    item.kind == ContentKind.SERIES -> content.episodes.map { episode ->
                        WatchProgress.keyFor(ProgressType.EPISODE, episode.id)
                    }
                    else -> listOf(WatchProgress.keyFor(ProgressType.MOVIE, item.id))
                }
                collector.emit(keys)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val downloads = value as List<OfflineDownload>
                // When two downloads share a contentKey, associateBy keeps the later one in list
                // order.
                collector.emit(downloads.associateBy { it.contentKey })
            }
            // A missing key reads as false, meaning not seen.
            9 -> collector.emit((value as MutablePreferences)[OnboardingStore.KEY_SEEN] ?: false)
            10 -> collector.emit((value as List<*>).size)
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val (seen, count) = value as Pair<Boolean, Int>
                // Show only when not seen and the count is zero or less: (false, 0) gives Show,
                // while (false, 2) or (true, 0) gives Hidden.
                val state = if (!seen && count <= 0) OnboardingState.Show else OnboardingState.Hidden
                collector.emit(state)
            }
            // Drops null values
            else -> if (value != null) collector.emit(value)
        }
    }
}
