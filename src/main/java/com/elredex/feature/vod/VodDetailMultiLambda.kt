/*
 * Restart lambdas for two composables on the detail screen: one row of the episode list and an
 * animated visibility block. Each stores every argument of its target, and invoke replays them
 * with the composer it receives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import com.elredex.stubs.compose.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.elredex.core.model.Episode
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.WatchProgress

/** Restart lambda that recomposes one [EpisodeRow] with the captured arguments. */
private class VodDetailMultiLambda(
    val episode: Episode,
    val progress: WatchProgress?,
    val download: OfflineDownload?,
    val watched: Boolean,
    val onClick: () -> Unit,
    val onRemoveDownload: () -> Unit,
) : Function2<GapComposer, Int, Unit> {
    /**
     * force is ignored and the flags come from a fixed constant, so a row is recomposed with
     * updateChangedFlags(1) whatever the caller passes.
     */
    override fun invoke(
        composer: GapComposer,
        force: Int,
    ) {
        EpisodeRow(
            episode,
            progress,
            download,
            watched,
            onClick,
            onRemoveDownload,
            composer,
            updateChangedFlags(1),
        )
    }
}

/** Restart lambda that recomposes an [AnimatedVisibility] with the captured arguments. */
private class VodDetailVisibilityLambda(
    val visible: Boolean,
    val modifier: Modifier,
    val enter: EnterTransition,
    val exit: ExitTransition,
    val label: String,
    val content: @Composable AnimatedVisibilityScope.() -> Unit,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        force: Int,
    ) {
        // The label and content lambda are passed exactly as captured, and the constant 1572871
        // goes to updateChangedFlags unchanged on every call.
        AnimatedVisibility(
            visible,
            modifier,
            enter,
            exit,
            label,
            content,
            composer,
            updateChangedFlags(1572871),
        )
    }
}
