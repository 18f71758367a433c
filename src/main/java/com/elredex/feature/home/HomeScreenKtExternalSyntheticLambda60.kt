/*
 * Holds the captured arguments of one of several composable calls and replays the chosen call when
 * invoked with a composer. Each constructor stamps a class id and spreads its arguments over eight
 * untyped slots in its own order. invoke switches on that id and casts the slots back to the types
 * the target composable expects: id 0 calls HomeScreenKt.HomeRoute, id 2 calls LiveTvRoute, and
 * the remaining ids reach the else branch and compose nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import androidx.compose.animation.core.AnimateAsState
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.elredex.core.designsystem.theme.SmoothCornerShape
import com.elredex.feature.livetv.LiveTvScreenCalls as LiveTvScreenKt
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.feature.livetv.LiveTvViewModel
import com.elredex.feature.livetv.epg.EpgViewModel
import com.elredex.feature.vod.DownloadsUiState

/**
 * Shared composable lambda; the class id picks the home route (0), the glass panel (1),
 * the live TV route (2) or the downloads content (3).
 */
class HomeScreenKtExternalSyntheticLambda60 : (Any?, Any?) -> Any? {
    /**
     * Set once by whichever constructor ran. It is the only thing invoke uses to decide how to
     * read the slots, so each slot's meaning depends on it.
     */
    val `$r8$classId`: Byte
    /**
     * The slots are typed loosely so all four constructors can share them. A slot read under the
     * wrong class id fails with ClassCastException at the cast in invoke.
     */
    val `f$0`: Any?
    val `f$1`: Any?
    val `f$2`: Any?
    val `f$3`: Any?
    val `f$4`: Any?
    val `f$5`: Function<*>?
    val `f$6`: Any?
    val `f$7`: Any?

    constructor(
        modifier: Modifier,
        animateAsState: AnimateAsState,
        smoothCornerShape: SmoothCornerShape,
        string: String,
        string2: String,
        function3: Function3<*, *, *, *>,
        function2: Function2<*, *, *>,
        composableLambdaImpl: ComposableLambdaImpl
    ) {
        this.`$r8$classId` = 1
        this.`f$0` = modifier
        this.`f$1` = animateAsState
        this.`f$2` = smoothCornerShape
        this.`f$3` = string
        this.`f$4` = string2
        this.`f$5` = function3
        this.`f$6` = function2
        this.`f$7` = composableLambdaImpl
    }

    constructor(
        downloadsUiState: DownloadsUiState,
        function0: Function0<*>,
        function1: Function1<*, *>,
        function12: Function1<*, *>,
        function02: Function0<*>,
        function03: Function0<*>,
        function13: Function1<*, *>,
        function14: Function1<*, *>,
        n2: Int
    ) {
        // Slots are filled out of parameter order here; for example, the UI state goes to f$6 and
        // the first Function0 to f$3. Any reader for id 3 must follow this mapping, not the
        // parameter list.
        this.`$r8$classId` = 3
        this.`f$6` = downloadsUiState
        this.`f$3` = function0
        this.`f$0` = function1
        this.`f$1` = function12
        this.`f$4` = function02
        this.`f$5` = function03
        this.`f$2` = function13
        this.`f$7` = function14
    }

    constructor(
        function1: Function1<*, *>,
        function12: Function1<*, *>,
        function13: Function1<*, *>,
        function0: Function0<*>,
        function02: Function0<*>,
        function03: Function0<*>,
        function04: Function0<*>,
        homeViewModel: HomeViewModel,
        n2: Int
    ) {
        // Keeps parameter order: Function1 callbacks in f$0..f$2, Function0 callbacks in f$3..f$6
        // and the view model in f$7. This is exactly the order invoke passes them to HomeRoute.
        this.`$r8$classId` = 0
        this.`f$0` = function1
        this.`f$1` = function12
        this.`f$2` = function13
        this.`f$3` = function0
        this.`f$4` = function02
        this.`f$5` = function03
        this.`f$6` = function04
        this.`f$7` = homeViewModel
    }

    constructor(
        function1: Function1<*, *>,
        function2: Function2<*, *, *>,
        function0: Function0<*>,
        function02: Function0<*>,
        liveTvTab: LiveTvTab,
        function03: Function0<*>,
        liveTvViewModel: LiveTvViewModel,
        epgViewModel: EpgViewModel,
        n2: Int
    ) {
        // The tab goes in f$2 and the first two Function0 callbacks in f$3 and f$4. invoke reads
        // f$3 and f$4 before f$2, so LiveTvRoute still receives them in its own parameter order.
        this.`$r8$classId` = 2
        this.`f$0` = function1
        this.`f$1` = function2
        this.`f$3` = function0
        this.`f$4` = function02
        this.`f$2` = liveTvTab
        this.`f$5` = function03
        this.`f$6` = liveTvViewModel
        this.`f$7` = epgViewModel
    }

    /**
     * p1 must be a GapComposer, otherwise the cast throws before anything is composed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.`$r8$classId`.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                // The changed flags come from Stack.updateChangedFlags applied to a fixed constant
                // (1 here, 196609 for live TV), not from the call's second argument.
                HomeScreenKt.HomeRoute(
                    this.`f$0` as Function1<*, *>,
                    this.`f$1` as Function1<*, *>,
                    this.`f$2` as Function1<*, *>,
                    this.`f$3` as Function0<*>,
                    this.`f$4` as Function0<*>,
                    this.`f$5` as Function0<*>,
                    this.`f$6` as Function0<*>,
                    this.`f$7` as HomeViewModel,
                    composer,
                    Stack.updateChangedFlags(1)
                )
            }
            2 -> {
                val composer = p1 as GapComposer
                LiveTvScreenKt.LiveTvRoute(
                    this.`f$0` as Function1<*, *>,
                    this.`f$1` as Function2<*, *, *>,
                    this.`f$3` as Function0<*>,
                    this.`f$4` as Function0<*>,
                    this.`f$2` as LiveTvTab,
                    this.`f$5` as Function0<*>,
                    this.`f$6` as LiveTvViewModel,
                    this.`f$7` as EpgViewModel,
                    composer,
                    Stack.updateChangedFlags(196609)
                )
            }
            // The glass panel (1) and the downloads content (3) are left out: their layer block,
            // panel content and DownloadsContent's lowered body are missing from the tree.
            else -> Unit
        }
        // Every branch, including the empty one, returns Unit.
        return Unit
    }
}
