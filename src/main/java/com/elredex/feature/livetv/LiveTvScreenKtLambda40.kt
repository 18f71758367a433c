/*
 * Re-invokes LiveTvScreenKt.LiveTvContent with the arguments captured at construction, taking the
 * composer from p1 and ignoring p2. An instance is therefore a ready-made call that can be
 * repeated with a new composer.
 */
package com.elredex.feature.livetv

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

class LiveTvScreenKtLambda40(
    val state: LiveTvUiState,
    val tab: LiveTvTab,
    val function: (Any?) -> Unit,
    val f: (Any?) -> Unit,
    val f2: (Any?) -> Unit,
    val f3: (Any?) -> Unit,
    val f4: () -> Unit,
    val f5: () -> Unit,
    val f6: () -> Unit,
    val f7: ComposableLambdaImpl,
    val f8: Modifier,
    val f9: () -> Unit,
    val f10: ComposableLambdaImpl,
    val changed: Int,
    val changed1: Int
) : (Any?, Any?) -> Unit {

    override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        // Bit 0 is forced on in changed before Stack.updateChangedFlags, while changed1 goes
        // through unmodified; for example, changed = 6 becomes 7.
        val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
        val updateChangedFlags1 = Stack.updateChangedFlags(changed1)
        LiveTvScreenKt.LiveTvContent(
            state,
            tab,
            function,
            f,
            f2,
            f3,
            f4,
            f5,
            f6,
            f7,
            f8,
            f9,
            f10,
            composer,
            updateChangedFlags,
            updateChangedFlags1
        )
    }
}
