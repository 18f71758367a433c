/*
 * Two restart lambdas for the VOD detail screen capture the arguments of DetailBody and
 * VodDetailContent so the composer can call them again with a fresh composer. Each ignores the
 * force argument it receives and rebuilds the flags from the changed value captured when it was
 * created.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.elredex.core.model.Episode
import com.elredex.core.model.VodItem

/** Restart lambda that recomposes [DetailBody] with the captured arguments. */
class VodDetailComposable(
    private val state: VodDetailUiState,
    private val item: VodItem,
    private val padTopForEdge: Boolean,
    private val onAction: (DetailAction) -> Unit,
    private val onEpisodeClick: (Episode) -> Unit,
    private val onRetry: () -> Unit,
    private val onPlayEpisodeFromStart: (Episode) -> Unit,
    private val onSeasonSelect: (Int) -> Unit,
    private val onTertiary: (() -> Unit)?,
    private val changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        force: Int,
    ) {
        // Arguments are passed by position, so their order must follow DetailBody's parameter
        // list; changed or 1 sets the lowest bit, so a captured 6 becomes 7 before
        // updateChangedFlags.
        DetailBody(
            state,
            item,
            padTopForEdge,
            onAction,
            onEpisodeClick,
            onRetry,
            onPlayEpisodeFromStart,
            onSeasonSelect,
            onTertiary,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}

/** Restart lambda that recomposes [VodDetailContent] with the captured arguments. */
private class VodDetailContentComposable(
    private val state: VodDetailUiState,
    private val padTopForEdge: Boolean,
    private val onRetry: () -> Unit,
    private val onSeasonSelect: (Int) -> Unit,
    private val onEpisodeClick: (Episode) -> Unit,
    private val onPlay: () -> Unit,
    private val onAction: (DetailAction) -> Unit,
    private val onPlayEpisodeFromStart: (Episode) -> Unit,
    private val onTertiary: (() -> Unit)?,
    private val changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        force: Int,
    ) {
        // Unlike DetailBody, VodDetailContent takes onPlay instead of an item and wants onRetry
        // and onSeasonSelect ahead of the episode callbacks, so this order must not be copied from
        // the other class.
        VodDetailContent(
            state,
            padTopForEdge,
            onRetry,
            onSeasonSelect,
            onEpisodeClick,
            onPlay,
            onAction,
            onPlayEpisodeFromStart,
            onTertiary,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
