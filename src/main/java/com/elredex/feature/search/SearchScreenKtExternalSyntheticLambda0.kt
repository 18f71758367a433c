/*
 * Renders the snackbar host for the held SnackbarHostState, with the variant byte choosing which
 * host is used.
 */
package com.elredex.feature.search

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.elredex.core.designsystem.component.GlassSnackbarHost

class SearchScreenKtExternalSyntheticLambda0(
    private val snackbarHostState: SnackbarHostState,
    private val variant: Byte,
) {

    @Composable
    operator fun invoke() {
        // Variants 0 and 1 both use the plain Material host, and every other value uses
        // GlassSnackbarHost.
        when (variant.toInt()) {
            0 -> SnackbarHost(snackbarHostState)
            1 -> SnackbarHost(snackbarHostState)
            else -> GlassSnackbarHost(snackbarHostState)
        }
    }
}
