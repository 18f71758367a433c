/*
 * Picks which of two paging viewport hints to keep for one load type. The suppressions let it
 * reach paging's internal hint types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.elredex.mobile.link

import androidx.paging.GenerationalViewportHint
import androidx.paging.LoadType
import androidx.paging.shouldPrioritizeOver

private class ViewportHintPicker(
    private val type: LoadType,
) {

    // A newer generation wins; within one generation the hints decide.
    fun pick(
        h1: GenerationalViewportHint,
        h2: GenerationalViewportHint,
    ): GenerationalViewportHint = when {
        h2.generationId > h1.generationId -> h2
        h2.generationId < h1.generationId -> h1
        // When neither hint has priority over the other, h1, the hint already held, is kept.
        h2.hint.shouldPrioritizeOver(h1.hint, type) -> h2
        else -> h1
    }
}
