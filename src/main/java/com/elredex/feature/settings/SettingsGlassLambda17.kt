/*
 * Renders a text with a modifier through one of three composables chosen by classId: an info text,
 * a loading indicator or a reconnect banner, each given the same flags, composer, modifier and
 * text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.Modifier
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.feature.playerui.components.PlayerOverlayKt

class SettingsGlassLambda17(
    private val text: String,
    private val arg1: Modifier,
    changed: Int,
    // Selects which of the merged lambda bodies runs
    private val classId: Byte
) : (Any, Any) -> Unit {

    /**
     * This constructor takes the modifier first and fixes classId to 1, which selects the loading
     * indicator.
     */
    constructor(modifier: Modifier, text: String, changed: Int) : this(text, modifier, changed, 1)

    override fun invoke(p1: Any, p2: Any) {
        (p1 as GapComposer)
        (p2 as Int)
        val changedFlags = Stack.updateChangedFlags(1)
        when (classId.toInt()) {
            0 -> SourceQrUiKt.InfoText(changedFlags, p1, arg1, text)
            1 -> CardsKt.LoadingIndicator(changedFlags, p1, arg1, text)
            else -> PlayerOverlayKt.ReconnectBanner(changedFlags, p1, arg1, text)
        }
    }
}
