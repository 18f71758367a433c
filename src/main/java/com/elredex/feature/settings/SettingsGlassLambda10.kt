/*
 * Runs one of three single-argument bodies chosen by classId, all sharing the same MutableState
 * and callback: it normalizes typed text into the state, feeds the state's list to a lazy list, or
 * clears the state before forwarding a section.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.feature.home.HomeScreenLambda56
import com.elredex.feature.home.HomeSectionsItemsLambda3
import com.elredex.feature.vod.SeriesSectionItemsLambda1

class SettingsGlassLambda10(
    private val function: (Any?) -> Any?,
    private val state: MutableState<Any?>,
    // Selects which of the merged lambda bodies runs
    private val classId: Byte
) : (Any?) -> Unit {

    /**
     * This constructor fixes classId to 1, which selects the lazy-list body.
     */
    constructor(state: MutableState<Any?>, function: (Any?) -> Any?) : this(function, state, 1)

    override fun invoke(p1: Any?) {
        when (classId.toInt()) {
            0 -> {
                val text = (p1 as String)
                // Keeps only letters, takes at most three and lowercases them; for example
                // "En-1glish" becomes "eng" and "42" becomes an empty string.
                state.value = text.filter { it.isLetter() }.take(3).lowercase()
                // Reads back the stored value and reports null instead of an empty string when the
                // input had no letters.
                function(((state.value as String)).ifEmpty { null })
            }
            1 -> {
                val content = p1 as LazyListIntervalContent
                val list = state.value as List<*>
                val lambda1 = HomeScreenLambda56(18)
                val lambda2 = HomeScreenLambda56(19)
                val size = list.size
                val keys = SeriesSectionItemsLambda1(lambda1, list, 1)
                val contentTypes = SeriesSectionItemsLambda1(lambda2, list, 2)
                val itemContent = HomeSectionsItemsLambda3(list, function, 2)
                content.items(size, keys, contentTypes, ComposableLambdaImpl(802480018, true, itemContent))
            }
            else -> {
                val section = p1 as SettingsSection
                // The state is reset before the callback runs, so the callback already sees it
                // cleared.
                state.value = null
                function(section)
            }
        }
    }
}
