/*
 * Holds the arguments SeriesActions needs so the composer can rerun it later, and invoke hands
 * them back together with the composer it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester

/** Restart lambda that recomposes [SeriesActions]; every value of [i] does the same. */
internal class SeriesActionsComposable(
    private val i: Int,
    private val crop: VodDetailUiState,
    private val state: (DetailAction) -> Unit,
    private val fill: FocusRequester,
) : (GapComposer, Int) -> Unit {
    /**
     * The incoming $changed value is ignored, so the flags never depend on the caller.
     */
    override fun invoke(
        composer: GapComposer,
        `$changed`: Int,
    ) {
        // Both branches pass updateChangedFlags(385).
        when (i) {
            0 ->
                SeriesActions(
                    crop,
                    state,
                    fill,
                    composer,
                    updateChangedFlags(385),
                )
            else ->
                SeriesActions(
                    crop,
                    state,
                    fill,
                    composer,
                    updateChangedFlags(385),
                )
        }
    }
}
