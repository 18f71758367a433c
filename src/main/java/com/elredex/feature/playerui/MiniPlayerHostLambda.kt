/*
 * Exposes a parameterless composable lambda that calls MiniPlayerHost with a fixed callback and
 * modifier.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MiniPlayerHostLambda(
    private val callback: (Any?) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MiniPlayerHost(callback, modifier)
    }
}
