/*
 * Defers drawing the search history list: it holds the entries, the select and clear callbacks and
 * the bottom inset, and passes them to HistoryList when invoked.
 */
package com.elredex.feature.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

class SearchScreenKtExternalSyntheticLambda11(
    private val history: List<String>,
    private val onHistorySelected: (String) -> Unit,
    private val onClearHistory: () -> Unit,
    private val bottomPadding: Dp,
    changed: Int,
) {

    @Composable
    operator fun invoke() {
        HistoryList(history, onHistorySelected, onClearHistory, bottomPadding)
    }
}
