/*
 * Recomposes the screen's SearchContent when its restart scope is invalidated. It calls
 * SearchContent again with the thirteen values captured at construction, in the order they were
 * given, plus the current composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.search

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restarts SearchContent with the captured arguments when its scope is invalidated.
 */
class SearchScreenLambda35(
    private val uiState: SearchUiState,
    private val query: String,
    private val snackbarHostState: SnackbarHostState,
    private val onQueryChange: (String) -> Unit,
    private val onSearch: () -> Unit,
    private val onBack: () -> Unit,
    private val onItemClick: (MediaLibraryItemUi) -> Unit,
    private val onDismiss: (MediaLibraryItemUi) -> Unit,
    private val onHistorySelect: (String) -> Unit,
    private val onClearHistory: () -> Unit,
    private val onRetry: () -> Unit,
    private val autoFocus: Boolean,
    private val onFocus: () -> Unit,
    changed: Int,
    private val changed1: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val updatedChanged = updateChangedFlags(385)
        // The flag word captured at construction passes through updateChangedFlags before it is
        // handed on as SearchContent's second flag argument.
        val updatedChanged1 = updateChangedFlags(changed1)
        SearchContent(
            uiState, query, snackbarHostState, onQueryChange, onSearch, onBack, onItemClick, onDismiss,
            onHistorySelect, onClearHistory, onRetry, autoFocus, onFocus, composer,
            updatedChanged, updatedChanged1
        )
        return Unit
    }
}
