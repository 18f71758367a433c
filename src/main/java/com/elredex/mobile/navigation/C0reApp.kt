/*
 * Lays out the app shell by driving the Compose runtime directly. C0reApp collects the current
 * back stack entry and picks the selected top-level destination. It chooses a bottom bar or a rail
 * from the window size and UI mode, then draws C0reShell with the update prompt and the onboarding
 * overlay above it. AppNavHost hosts the NavHost with remembered transitions and graph builder,
 * VodBrowser hands navigation callbacks to the VOD browser screen, and navigateTopLevel performs
 * top-level navigation. Each composable opens a restart group, computes dirty flags, runs or skips
 * its body, and registers a scope that reruns it with the same arguments.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.elredex.mobile.navigation

import com.elredex.core.common.ui.compose
import com.elredex.core.common.ui.read
import android.content.res.Configuration
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.IntSize
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.navOptions
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.elredex.core.designsystem.theme.C0reMotion
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.feature.settings.update.UpdatePrompt
import com.elredex.feature.vod.InitialFocusKt
import com.elredex.mobile.onboarding.OnboardingRoute
import com.elredex.mobile.onboarding.OnboardingState
import com.elredex.mobile.onboarding.OnboardingViewModel



/**
 * Hosts the navigation graph starting at HomeRoute, inset by innerPadding. The graph builder and
 * the four transitions are remembered, so the NavHost gets the same instances until the controller
 * or the motion changes.
 */
fun AppNavHost(
    navController: NavHostController,
    innerPadding: PaddingValues,
    composer: Composer,
    changed: Int
) {
    // The group key is fixed, and every path through the body must reach endRestartGroup below so
    // the group is closed.
    composer.startRestartGroup(-1734889255)
    var dirty: Int
    // Bits 1 and 2 mark the navController as unknown, so its identity is compared here. Bits 4 and
    // 5 do the same for innerPadding below.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(navController)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(innerPadding)) 32 else 16)
    }
    // The body is skipped only when both parameters are known to be unchanged and no recomposition
    // is forced.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val motion = composer.consume(LocalC0reMotion) as C0reMotion
        // Holds a nullable value across recompositions. It starts null and is passed to the graph
        // builder together with the controller.
        var pendingExternal = composer.rememberedValue()
        val empty = Composer.Empty
        if (pendingExternal === empty) {
            pendingExternal = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(pendingExternal)
        }
        val state = pendingExternal as MutableState<*>
        // The start destination is the HomeRoute object, the same on every composition.
        val route = HomeRoute.INSTANCE
        // Consuming the insets after padding keeps screens inside the host from applying the same
        // insets a second time.
        val modifier = Modifier.padding(innerPadding).consumeWindowInsets(innerPadding)
        // Each transition is keyed on the theme motion, so a new C0reMotion rebuilds all four.
        val motionChanged = composer.changed(motion)
        // Remembered slots are read in a fixed order: enter, exit, pop enter, pop exit, then the
        // builder. Reordering them or making one conditional would hand each read another slot's
        // value.
        var enterTransition = composer.rememberedValue()
        if (motionChanged || enterTransition === empty) {
            // Ids 0, 3, 4 and 5 of the same lambda class pick the enter, exit, pop enter and pop
            // exit transitions, and each captures the motion.
            enterTransition = C0reAppLambda6(motion, 0.toByte())
            composer.updateRememberedValue(enterTransition)
        }
        val motionChanged1 = composer.changed(motion)
        var exitTransition = composer.rememberedValue()
        if (motionChanged1 || exitTransition === empty) {
            exitTransition = C0reAppLambda6(motion, 3.toByte())
            composer.updateRememberedValue(exitTransition)
        }
        val motionChanged2 = composer.changed(motion)
        var popEnterTransition = composer.rememberedValue()
        if (motionChanged2 || popEnterTransition === empty) {
            popEnterTransition = C0reAppLambda6(motion, 4.toByte())
            composer.updateRememberedValue(popEnterTransition)
        }
        val motionChanged3 = composer.changed(motion)
        var popExitTransition = composer.rememberedValue()
        if (motionChanged3 || popExitTransition === empty) {
            popExitTransition = C0reAppLambda6(motion, 5.toByte())
            composer.updateRememberedValue(popExitTransition)
        }
        // The graph builder is keyed on the controller alone; the pending state it captures is
        // remembered once, so the same state object survives a rebuild.
        val controllerChanged = composer.changedInstance(navController)
        var builder = composer.rememberedValue()
        if (controllerChanged || builder === empty) {
            builder = AppNavGraph(navController, state)
            composer.updateRememberedValue(builder)
        }
        composer.compose {
            NavHost(
                navController,
                route,
                modifier,
                enterTransition = enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                exitTransition = exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                popEnterTransition = popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                popExitTransition = popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                builder = builder as NavGraphBuilder.() -> Unit,
            )
        }
    } else {
        composer.skipToGroupEnd()
    }
    // The restart block re-invokes this function with the original arguments and flags.
    composer.endRestartGroup()?.updateScope { c, _ ->
        AppNavHost(navController, innerPadding, c, androidx.compose.runtime.updateChangedFlags(changed or 1))
    }
}

/**
 * Draws the whole shell around the navigation host for the given controller, recomputing the
 * selected tab and the navigation layout on each composition.
 */
fun C0reApp(
    navController: NavHostController,
    composer: Composer,
    changed: Int
) {
    val empty = Composer.Empty
    composer.startRestartGroup(2114758349)
    // The controller is the only parameter, so the flag is 4 for a new instance and 2 for the same
    // one; the body may be skipped only when the low bits of the result are 2.
    val dirty = (if (composer.changedInstance(navController)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        // Stays null until the back stack flow first emits, a case that the destination matching
        // and the selection fallback below both handle.
        val entry = composer.read { navController.currentBackStackEntryFlow.collectAsState(null).value } as NavBackStackEntry?
        val current: NavDestination? = entry?.destination
        val enumEntries = TopLevelDestination.entries
        val iterator = enumEntries.iterator()
        // Top-level destination whose route is part of the current destination's hierarchy
        var found: Any? = null
        // Picks the first TopLevelDestination, in enum order, whose route class appears anywhere
        // in the current destination's parent chain. This keeps nested screens selecting their
        // top-level tab.
        search@ while (iterator.hasNext()) {
            val next = iterator.next()
            val candidate = next as TopLevelDestination
            // Before the back stack emits, there is no destination to match, so every candidate is
            // skipped.
            if (current == null) {
                continue
            }
            val hierarchy = current.hierarchy.iterator()
            while (hierarchy.hasNext()) {
                val destination = hierarchy.next() as NavDestination
                // The match compares route types, so any instance of the candidate's route class
                // matches.
                if (destination.hasRoute(candidate.route::class)) {
                    found = next
                    break@search
                }
            }
        }
        var topLevelDestination = found as TopLevelDestination?
        val onTopLevel = !(current != null && topLevelDestination == null)
        val onboardingViewModel = composer.read { hiltViewModel<OnboardingViewModel>() }
        val showOnboarding =
            (composer.read { onboardingViewModel.state.collectAsStateWithLifecycle().value } as OnboardingState) === OnboardingState.Show
        // These constants are UI_MODE_TYPE_MASK and UI_MODE_TYPE_TELEVISION. Other UI mode types,
        // such as car or watch, are not treated as TV.
        val isTelevision =
            ((composer.consume(LocalConfiguration) as Configuration).uiMode and 0xf) == 4
        // The picture-in-picture flag is collected from a Hilt view model as lifecycle-aware state
        // and later read as a Boolean.
        val inPip = composer.read {
            (hiltViewModel<ShellViewModel>().inPictureInPicture as kotlinx.coroutines.flow.StateFlow<Boolean>).collectAsStateWithLifecycle()
        }
        val density = composer.consume(LocalDensity)
        val dpSize = with(density) {
            // The window's container size is in pixels and is converted with the current density.
            // For example, 1080 pixels at density 2.625 gives about 411 dp, below 600, so a non-TV
            // phone gets the bottom bar.
            val container: IntSize = composer.read { LocalWindowInfo.current.containerSize }
            androidx.compose.ui.unit.DpSize(container.width.toDp(), container.height.toDp())
        }
        // Largest breakpoints that the window size still reaches
        val windowSizeClass = WindowSizeClass.BREAKPOINTS_V2.computeWindowSizeClass(dpSize.width.value, dpSize.height.value)
        // Expanded starts at a width class of 600dp. The bottom bar is used only on non-TV screens
        // narrower than that; all others get the rail.
        val isExpanded = windowSizeClass.minWidthDp >= 600
        val navLayout =
            if (((composer.consume(LocalConfiguration) as Configuration).uiMode and 0xf) != 4 && !isExpanded) {
                NavLayout.BottomBar
            } else {
                NavLayout.Rail
            }
        val topLevelDestinations = TopLevelDestination.entries
        // When nothing has been shown yet, HOME is selected. When the current screen lies outside
        // every top-level hierarchy, the selection is cleared to null.
        if (topLevelDestination == null) {
            topLevelDestination = TopLevelDestination.HOME
            if (current != null) {
                topLevelDestination = null
            }
        }
        // Navigation is hidden in picture-in-picture and on screens outside the top-level
        // hierarchies.
        val showNavigation = onTopLevel && !(inPip.value as Boolean)
        // Passed to the shell as its own flag, true only on a TV while onboarding is hidden.
        val tvWithoutOnboarding = isTelevision && !showOnboarding
        val controllerChanged = composer.changedInstance(navController)
        // Remembered by controller identity. Id 2 of this lambda class is the shell's destination
        // callback, while ids 0, 6, 7 and 8 serve navigateTopLevel and VodBrowser.
        var onNavigate = composer.rememberedValue()
        if (controllerChanged || onNavigate === empty) {
            onNavigate = C0reAppLambda0(navController, 2.toByte())
            composer.updateRememberedValue(onNavigate)
        }
        composer.compose {
            Box(Modifier.fillMaxSize()) {
                val c = androidx.compose.runtime.currentComposer
                // The two content lambdas use fixed keys with rememberComposableLambda. It keeps
                // one lambda instance per key across compositions and updates its captured
                // controller, so the shell is not handed a new lambda on each pass.
                C0reShell(
                    navLayout,
                    topLevelDestinations,
                    topLevelDestination,
                    onNavigate as (TopLevelDestination) -> Unit,
                    null,
                    showNavigation,
                    tvWithoutOnboarding,
                    rememberComposableLambda(564224680, true, C0reAppLambda2(navController, 0.toByte())) as ComposableLambda,
                    rememberComposableLambda(1902243949, true, C0reAppLambda2(navController, 1.toByte())) as ComposableLambda,
                    c,
                    113246208
                )
                // The update prompt never competes with onboarding or a picture-in-picture window.
                if (!showOnboarding && !(inPip.value as Boolean)) {
                    // Emitted after the shell within the Box, so it is drawn above it.
                    UpdatePrompt()
                }
                // Onboarding is emitted last inside the Box, so it is drawn over the shell.
                if (showOnboarding) {
                    // dismiss captures both the view model and the controller, so a change to either
                    // rebuilds it.
                    val dismissChanged = c.changedInstance(onboardingViewModel) or c.changedInstance(navController)
                    var dismiss = c.rememberedValue()
                    if (dismissChanged || dismiss === empty) {
                        dismiss = OnboardingDismiss(onboardingViewModel, navController)
                        c.updateRememberedValue(dismiss)
                    }
                    val modelChanged = c.changedInstance(onboardingViewModel)
                    var markSeen = c.rememberedValue()
                    if (modelChanged || markSeen === empty) {
                        // A bound reference to OnboardingViewModel.markSeen, recorded with its
                        // name and JVM signature; it captures only the view model, so it is keyed
                        // on that alone.
                        markSeen = C0reAppRef1(
                            0,
                            onboardingViewModel,
                            OnboardingViewModel::class.java,
                            "markSeen",
                            "markSeen()V",
                            0,
                            0.toByte()
                        )
                        c.updateRememberedValue(markSeen)
                    }
                    // Takes both as zero-argument callbacks, dismiss first.
                    OnboardingRoute(dismiss as () -> Unit, markSeen as () -> Unit)
                }
            }
        }
    } else {
        composer.skipToGroupEnd()
    }
    // The rerun goes through id 0 of C0reAppLambda5, which captures only the controller.
    composer.endRestartGroup()?.updateScope { c, _ -> C0reAppLambda5(navController, 0.toByte()).invoke(c, null) }
}

/**
 * Shows the VOD browser screen and passes it five navigation callbacks built around the
 * controller.
 */
fun VodBrowser(
    navController: NavHostController,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(1633809253)
    val dirty = (if (composer.changedInstance(navController)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        // Each callback is rebuilt only when the controller instance changes, so VodBrowserRoute
        // sees stable references.
        val changed0 = composer.changedInstance(navController)
        var onOpenTitle = composer.rememberedValue()
        val empty = Composer.Empty
        if (changed0 || onOpenTitle === empty) {
            onOpenTitle = C0reAppLambda0(navController, 6.toByte())
            composer.updateRememberedValue(onOpenTitle)
        }
        val changed1 = composer.changedInstance(navController)
        var onPlay = composer.rememberedValue()
        if (changed1 || onPlay === empty) {
            // Play and play-with-sources take no argument and come from the navigation library's
            // lambda class with ids 4 and 5; the other three take one argument each.
            onPlay = `NavController$$ExternalSyntheticLambda1`(navController, 4.toByte())
            composer.updateRememberedValue(onPlay)
        }
        val changed2 = composer.changedInstance(navController)
        var onPlayWithSources = composer.rememberedValue()
        if (changed2 || onPlayWithSources === empty) {
            onPlayWithSources = `NavController$$ExternalSyntheticLambda1`(navController, 5.toByte())
            composer.updateRememberedValue(onPlayWithSources)
        }
        val changed3 = composer.changedInstance(navController)
        var onPlayEpisode = composer.rememberedValue()
        if (changed3 || onPlayEpisode === empty) {
            onPlayEpisode = C0reAppLambda0(navController, 7.toByte())
            composer.updateRememberedValue(onPlayEpisode)
        }
        val changed4 = composer.changedInstance(navController)
        var onSearchMore = composer.rememberedValue()
        if (changed4 || onSearchMore === empty) {
            onSearchMore = C0reAppLambda0(navController, 8.toByte())
            composer.updateRememberedValue(onSearchMore)
        }
        // Called directly on this composer with changed flags 0, so VodBrowserRoute compares its
        // own arguments.
        InitialFocusKt.VodBrowserRoute(
            onOpenTitle as Function1<*, *>,
            onPlay as Function0<*>,
            onPlayWithSources as Function0<*>,
            onPlayEpisode as Function1<*, *>,
            onSearchMore as Function1<*, *>,
            composer,
            0
        )
    } else {
        composer.skipToGroupEnd()
    }
    // Reruns through id 1 of the same restart lambda class that C0reApp uses with id 0.
    composer.endRestartGroup()?.updateScope { c, _ -> C0reAppLambda5(navController, 1.toByte()).invoke(c, null) }
}

/**
 * Navigates to the destination's route with options built by id 0 of the same lambda class that
 * supplies the shell's destination callback.
 */
fun navigateTopLevel(navController: NavHostController, destination: TopLevelDestination) {
    val route = destination.route
    val builder = C0reAppLambda0(navController, 0.toByte())
    navController.navigate(route, navOptions(builder as androidx.navigation.NavOptionsBuilder.() -> Unit))
}
