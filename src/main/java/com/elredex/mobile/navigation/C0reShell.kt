/*
 * Lays out the app frame: a full-size background box holds the content, padded at the bottom or
 * start so it clears the navigation. On top of it sit a navigation bar or rail that animates in
 * and out with navigationVisible, and the mini player. C0reShell opens a restart group, draws
 * C0reShellUi through the composer, and registers C0reShellLambda6 with the same arguments so the
 * whole call can run again when its scope is invalidated. C0reShellUi keeps a focus requester, the
 * glass state and the measured navigation size across recompositions, and hands all three to
 * C0reShellLambda4.
 */
@file:Suppress("UNCHECKED_CAST")

package com.elredex.mobile.navigation

import com.elredex.core.common.ui.compose
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.elredex.core.designsystem.component.GlassNavItem
import com.elredex.core.designsystem.glass.rememberGlassState
import kotlin.enums.EnumEntries

/**
 * The app's frame: the [content] (the NavHost, given the padding the navigation takes) with the
 * bottom bar ([NavLayout.BottomBar]) or the side rail ([NavLayout.Rail]) of the top-level
 * [destinations], shown while [navigationVisible], and the mini player ([miniPlayer], given its
 * placement modifier) above the content. With [requestInitialFocus] (TV) the navigation takes focus
 * first.
 */
fun C0reShell(
    layout: NavLayout,
    destinations: EnumEntries<TopLevelDestination>,
    destination: TopLevelDestination?,
    onNavigate: (TopLevelDestination) -> Unit,
    modifier: Modifier?,
    navigationVisible: Boolean,
    requestInitialFocus: Boolean,
    miniPlayer: ComposableLambda,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    // Start and end of the restart group must pair; endRestartGroup returns null when nothing in
    // the group needs restarting, and then no replay lambda is registered.
    composer.startRestartGroup(-1280463130)
    composer.compose {
        // A null modifier falls back to the empty Modifier here. The replay lambda receives the
        // original nullable value, so every replay applies the same fallback.
        C0reShellUi(layout, destinations, destination, onNavigate, modifier ?: Modifier, navigationVisible, requestInitialFocus, miniPlayer, content)
    }
    composer.endRestartGroup()?.updateScope(
        C0reShellLambda6(layout, destinations, destination, onNavigate, modifier, navigationVisible, requestInitialFocus, miniPlayer, content, changed),
    )
}

@Composable
private fun C0reShellUi(
    layout: NavLayout,
    destinations: EnumEntries<TopLevelDestination>,
    destination: TopLevelDestination?,
    onNavigate: (TopLevelDestination) -> Unit,
    modifier: Modifier,
    navigationVisible: Boolean,
    requestInitialFocus: Boolean,
    miniPlayer: ComposableLambda,
    content: ComposableLambda,
) {
    // Remembered so the same requester survives recomposition; the focus effect below and the
    // navigation lambda both use it.
    val requester = remember { FocusRequester() }
    val glassState = rememberGlassState()
    // Rebuilt on each composition because the labels come from stringResource. The order follows
    // destinations, so an index into items is also an index into destinations.
    val items = ArrayList<GlassNavItem>()
    for (item in destinations) items.add(GlassNavItem(stringResource(item.label), item.icon))
    // A value of -1 means that no item is shown as selected.
    val selectedIndex = if (destination == null) -1 else destinations.indexOf(destination)
    // Remembered per destinations and onNavigate, so the callback keeps its identity between
    // recompositions. An index maps back through destinations in enum order; for example, index 4
    // gives SETTINGS.
    val onSelect: (Int) -> Unit = remember(destinations, onNavigate) { { index -> onNavigate(destinations[index]) } }
    // Null until the navigation has been measured, and while it is null the content gets no extra
    // padding.
    val navSize: MutableState<IntSize?> = remember { mutableStateOf(null) }
    // Focus is requested only when both flags hold; with navigation hidden, nothing happens.
    // Focus failures are ignored.
    LaunchedEffect(requestInitialFocus, navigationVisible) {
        // The effect restarts whenever either key changes, so showing the navigation again with
        // requestInitialFocus set asks for focus again.
        if (requestInitialFocus && navigationVisible) runCatching { requester.requestFocus() }
    }
    // Needed to turn the measured pixel size into dp.
    val density = LocalDensity.current
    // The content keeps clear of the navigation only while it is shown.
    val size = navSize.value
    if (layout == NavLayout.BottomBar) {
        // Example: a measured bar 168 px high at density 3 gives 56dp + 16dp = 72dp of bottom
        // padding. A hidden or not yet measured bar gives 0dp.
        val bottom = if (navigationVisible && size != null) with(density) { size.height.toDp() } + 16.dp else 0.dp
        Box(modifier.fillMaxSize()) {
            // Drawn first so that the mini player and the bar are drawn above it; the content
            // lambda receives the padding as PaddingValues.
            Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), content = C0reShellLambda1(content, PaddingValues(bottom = bottom)) as @Composable BoxScope.() -> Unit)
            Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(horizontal = 12.dp)) {
                // While the bar is shown, the mini player is lifted by the same amount as the
                // content so it sits above the bar. Before the bar is measured, that amount is
                // 0dp. With the bar hidden, the mini player keeps 12dp from the bottom.
                Box(Modifier.padding(bottom = if (navigationVisible) bottom else 12.dp)) {
                    // The mini player lambda is called with its placement modifier, the current
                    // composer and 0.
                    miniPlayer.invoke(Modifier.fillMaxWidth(), currentComposer, 0)
                }
                // slideInVertically { it } starts one full height lower, so the bar rises from the
                // bottom edge. This call differs from the rail branch's C0reShellLambda4 call only
                // in passing 0 instead of 1.
                AnimatedVisibility(
                    navigationVisible,
                    // The bar is 56dp of items in 4dp of padding.
                    Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp).height(64.dp),
                    enter = fadeIn() + slideInVertically { it },
                    exit = fadeOut() + slideOutVertically { it },
                    content = C0reShellLambda4(requester, items, selectedIndex, onSelect, glassState, navSize, 0) as @Composable AnimatedVisibilityScope.() -> Unit,
                )
            }
        }
    } else {
        // The same rule applies on the start edge: a rail 240 px wide at density 3 gives 80dp +
        // 16dp = 96dp.
        val start = if (navigationVisible && size != null) with(density) { size.width.toDp() } + 16.dp else 0.dp
        Box(modifier.fillMaxSize()) {
            Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), content = C0reShellLambda1(content, PaddingValues(start = start)) as @Composable BoxScope.() -> Unit)
            // The { -it } offset is one full width to the left, so the rail enters from the left
            // edge and leaves toward it.
            AnimatedVisibility(
                navigationVisible,
                Modifier.align(Alignment.CenterStart).statusBarsPadding().navigationBarsPadding().padding(8.dp),
                enter = fadeIn() + slideInHorizontally { -it },
                exit = fadeOut() + slideOutHorizontally { -it },
                content = C0reShellLambda4(requester, items, selectedIndex, onSelect, glassState, navSize, 1) as @Composable AnimatedVisibilityScope.() -> Unit,
            )
            // Here the mini player keeps its own width in the bottom-end corner and is not shifted
            // by the rail's width.
            Box(Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(12.dp)) {
                miniPlayer.invoke(Modifier, currentComposer, 0)
            }
        }
    }
}
