/*
 * Supplies the body of the search screen's outer container: unless the group is skipped, it emits
 * a Material 3 Scaffold whose snackbar slot and content slot are filled by further lambda classes.
 * All sixteen captured values are only forwarded. The snackbar host state goes to the snackbar
 * slot, and the other fifteen go to the content lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.search

import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.elredex.core.designsystem.theme.C0reSpacing

/**
 * Content of the glass scaffold: a Scaffold with the snackbar host and the search body.
 */
class SearchScreenLambda34(
    private val snackbarHostState: SnackbarHostState,
    private val spacing: C0reSpacing,
    private val uiState: SearchUiState,
    private val onQueryChange: (String) -> Unit,
    private val onSearch: () -> Unit,
    private val query: String,
    private val onItemClick: (MediaLibraryItemUi) -> Unit,
    private val focusRequester: FocusRequester,
    private val onFocus: () -> Unit,
    private val keyboardController: SoftwareKeyboardController,
    private val focusManager: FocusOwner,
    private val onBack: () -> Unit,
    private val onDismiss: (MediaLibraryItemUi) -> Unit,
    private val onClearHistory: () -> Unit,
    private val onHistorySelect: (String) -> Unit,
    private val onRetry: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        // When the group is skipped, skipToGroupEnd keeps the Scaffold from the previous
        // composition in place.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Each slot is wrapped with rememberComposableLambda, which keeps one lambda instance
            // across recompositions and updates it with the new captured values. This way the
            // Scaffold receives the same slot objects on each pass.
            Scaffold(
                null, null, null,
                rememberComposableLambda(697578444, true, SearchScreenLambda0(snackbarHostState, 0.toByte()), composer),
                null, 0, 0L, 0L, null,
                rememberComposableLambda(
                    -814396381, true,
                    SearchScreenLambda1(
                        spacing, uiState, onQueryChange, onSearch, query, onItemClick, focusRequester, onFocus,
                        keyboardController, focusManager, onBack, onDismiss, onClearHistory, onHistorySelect, onRetry
                    ),
                    composer
                ),
                composer, 806882304, 439
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
