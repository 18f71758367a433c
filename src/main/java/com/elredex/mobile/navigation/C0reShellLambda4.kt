/*
 * Draws the navigation chrome inside an AnimatedVisibility scope, picking a horizontal bar or a
 * full-height rail from the kind byte. Both paths build the same modifier chain. It starts with a
 * remembered size callback that writes each measured size into the shared state, followed by a
 * focus requester, focus restorer and focus group. The chain goes to the design-system component
 * together with the destinations, selected index, select callback and glass state. Only the rail
 * adds a height fill, so the state ends up holding whichever component is currently shown.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.mobile.navigation

import com.elredex.core.common.ui.compose
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.elredex.core.designsystem.component.GlassNavBar
import com.elredex.core.designsystem.component.GlassNavItem
import com.elredex.core.designsystem.component.GlassNavRail
import com.elredex.core.designsystem.glass.GlassState

/**
 * Animated navigation chrome. Kind 0 shows the bottom bar, any other kind the side rail;
 * both record their measured size in [state].
 */
class C0reShellLambda4(
    private val requester: FocusRequester,
    private val destinations: ArrayList<GlassNavItem>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
    private val glassState: GlassState,
    private val state: MutableState<IntSize?>,
    private val kind: Byte,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Same skip rule as the content slot: changed = 16 may skip the group, while 17 or 0 runs
        // it.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            // Only 0 selects the bar; every other byte value falls to the rail.
            if (kind.toInt() == 0) {
                // The callback is stored in the composer once. Later passes reuse that instance,
                // which keeps the state object captured the first time.
                var onSizeChanged = composer.rememberedValue()
                if (onSizeChanged === Composer.Empty) {
                    onSizeChanged = { size: IntSize -> state.value = size }
                    composer.updateRememberedValue(onSizeChanged)
                }
                // The chain order matches the rail branch, so both components report size and
                // handle focus the same way.
                val modifier = Modifier
                    .onSizeChanged(onSizeChanged as (IntSize) -> Unit)
                    .focusRequester(this.requester)
                    .focusRestorer()
                    .focusGroup()
                composer.compose { GlassNavBar(this.destinations, this.selectedIndex, this.onSelect, modifier, this.glassState) }
            } else {
                // The rail takes the full available height; the bar gets no size modifier.
                val fillHeight = Modifier.fillMaxHeight(1.0f)
                // Same remembered size callback as in the bar branch, created only when the
                // composer has no value stored yet.
                var onSizeChanged = composer.rememberedValue()
                if (onSizeChanged === Composer.Empty) {
                    onSizeChanged = { size: IntSize -> state.value = size }
                    composer.updateRememberedValue(onSizeChanged)
                }
                val modifier = fillHeight
                    .onSizeChanged(onSizeChanged as (IntSize) -> Unit)
                    .focusRequester(this.requester)
                    .focusRestorer()
                    .focusGroup()
                // Receives the same arguments as the bar; only the modifier differs, by the height
                // fill.
                composer.compose { GlassNavRail(this.destinations, this.selectedIndex, this.onSelect, modifier, this.glassState) }
            }
        } else {
            // Keeps the chrome composed last time when the group is skipped.
            composer.skipToGroupEnd()
        }
    }
}
