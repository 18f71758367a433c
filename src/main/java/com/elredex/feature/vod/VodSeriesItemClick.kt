package com.elredex.feature.vod

import androidx.compose.runtime.MutableState

/**
 * Clicks of [VodSeriesItemContent]'s rows: kind 4 hands a search result to its callback, kind 5
 * marks a recording for the delete prompt.
 */
@Suppress("UNCHECKED_CAST")
internal class VodSeriesItemClick(val target: Any?, val value: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> (target as (Any?) -> Any?)(value)
            else -> (value as MutableState<Any?>).value = target
        }
    }
}
