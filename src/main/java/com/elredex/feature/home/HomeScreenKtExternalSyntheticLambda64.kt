/*
 * Captures the arguments of one of two composable bodies and runs the chosen one when invoked with
 * a composer and a changed-flags Int. Class id 0 lays out a Scaffold whose two content slots are
 * remembered composable lambdas built from the home UI state and callbacks. Any other id provides
 * the player view model's cast manager as LocalCastController around a remembered player overlay
 * lambda. Both paths first ask the composer whether to execute and otherwise skip to the end of
 * the group, and both constructors share twelve slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import com.elredex.stubs.compose.ScrimKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.stubs.compose.Expect_jvmKt
import androidx.compose.ui.focus.FocusRequester
import com.elredex.core.model.PlayerSettings
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.PlayerScreenLambda2
import com.elredex.feature.playerui.PlayerScreenState
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.playerui.components.LocalCastController
import com.elredex.feature.playerui.components.OverlayActions
import com.elredex.feature.home.HomeScreenLambda1 as HomeScreenKtExternalSyntheticLambda1

/**
 * Shared composable lambda; the class id picks the home scaffold (0) or the player overlay
 * with the cast controller provided (1).
 */
@Suppress("UNCHECKED_CAST")
class HomeScreenKtExternalSyntheticLambda64 : (Any?, Any?, Any?) -> Any? {
    /**
     * Set by the constructor: 0 for the home scaffold, 1 for the player overlay. invoke treats
     * every id other than 0 like 1.
     */
    val `$r8$classId`: Byte
    /**
     * Both constructors share these slots, and invoke reads them back through casts. f$5 alone is
     * typed, because both constructors store a MutableState there.
     */
    val `f$0`: Any?
    val `f$1`: Any?
    val `f$2`: Any?
    val `f$3`: Any?
    val `f$4`: Any?
    val `f$5`: MutableState<*>
    val `f$6`: Any?
    val `f$7`: Any?
    val `f$8`: Any?
    val `f$9`: Any?
    val `f$10`: Any?
    val `f$11`: Any?

    constructor(
        playerViewModel: PlayerViewModel,
        string: String,
        overlayActions: OverlayActions,
        focusRequester: FocusRequester,
        mutableState: MutableState<*>,
        mutableState2: MutableState<*>,
        parcelableSnapshotMutableLongState: MutableLongState,
        mutableState3: MutableState<*>,
        mutableState4: MutableState<*>,
        mutableState5: MutableState<*>,
        mutableState6: MutableState<*>,
        mutableState7: MutableState<*>
    ) {
        // States are stored out of parameter order: the first to f$5, the second to f$10, the long
        // state to f$11 and the third to f$4. invoke reads them back under that mapping.
        this.`$r8$classId` = 1
        this.`f$0` = playerViewModel
        this.`f$1` = string
        this.`f$2` = overlayActions
        this.`f$3` = focusRequester
        this.`f$5` = mutableState
        this.`f$10` = mutableState2
        this.`f$11` = parcelableSnapshotMutableLongState
        this.`f$4` = mutableState3
        this.`f$6` = mutableState4
        this.`f$7` = mutableState5
        this.`f$8` = mutableState6
        this.`f$9` = mutableState7
    }

    constructor(
        homeUiState: HomeUiState,
        function0: Function0<*>,
        function02: Function0<*>,
        function03: Function0<*>,
        composableLambdaImpl: ComposableLambdaImpl,
        mutableState: MutableState<*>,
        function1: Function1<*, *>,
        function12: Function1<*, *>,
        function13: Function1<*, *>,
        function14: Function1<*, *>,
        function04: Function0<*>,
        function05: Function0<*>
    ) {
        // Slots f$0..f$11 are filled in parameter order, with the composable content in f$4 and
        // the MutableState in f$5.
        this.`$r8$classId` = 0
        this.`f$0` = homeUiState
        this.`f$1` = function0
        this.`f$2` = function02
        this.`f$3` = function03
        this.`f$4` = composableLambdaImpl
        this.`f$5` = mutableState
        this.`f$6` = function1
        this.`f$7` = function12
        this.`f$8` = function13
        this.`f$9` = function14
        this.`f$10` = function04
        this.`f$11` = function05
    }

    /**
     * p2 must be a GapComposer and p3 a boxed Int of changed flags; any other type throws at the
     * casts below.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.`$r8$classId`.toInt()) {
            0 -> {
                val homeUiState = this.`f$0` as HomeUiState
                val function0 = this.`f$1` as Function0<*>
                val function02 = this.`f$2` as Function0<*>
                val function03 = this.`f$3` as Function0<*>
                val composableLambdaImpl = this.`f$4` as ComposableLambdaImpl
                val function1 = this.`f$6` as Function1<*, *>
                val function12 = this.`f$7` as Function1<*, *>
                val function13 = this.`f$8` as Function1<*, *>
                val function14 = this.`f$9` as Function1<*, *>
                val function04 = this.`f$10` as Function0<*>
                val function05 = this.`f$11` as Function0<*>
                val gapComposer = p2 as GapComposer
                val n = p3 as Int
                // The first argument is true unless the masked flags equal 16: n = 16 gives (16
                // and 0x11) = 16 and so false, while n = 17 gives 17 and n = 0 gives 0, both true.
                // The second argument is the low bit of n.
                if (gapComposer.shouldExecute((n and 0x11) != 16, n and 1)) {
                    // Only the second and tenth arguments are content lambdas, each remembered
                    // under its own fixed key so the composer can reuse it across recompositions.
                    // function02 is captured by both lambdas, and the f$5 state goes only to the
                    // first.
                    ScrimKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            980605455,
                            `TooltipKt$$ExternalSyntheticLambda3`(
                                homeUiState,
                                function0,
                                function02,
                                function03,
                                composableLambdaImpl,
                                this.`f$5`
                            ),
                            gapComposer
                        ),
                        null,
                        null,
                        null,
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            445891684,
                            HomeScreenKtExternalSyntheticLambda1(
                                homeUiState,
                                function1,
                                function12,
                                function13,
                                function14,
                                function04,
                                function05,
                                function02
                            ),
                            gapComposer
                        ),
                        gapComposer,
                        806879280,
                        445
                    )
                } else {
                    // When execution is declined, the group's earlier output is kept and nothing
                    // inside the Scaffold is recomposed.
                    gapComposer.skipToGroupEnd()
                }
            }
            else -> {
                // Reached for class id 1. The casts follow the player constructor's slot mapping,
                // not the home one.
                val playerViewModel = this.`f$0` as PlayerViewModel
                val string = this.`f$1` as String
                val overlayActions = this.`f$2` as OverlayActions
                val focusRequester = this.`f$3` as FocusRequester
                // Casts to a generic MutableState are unchecked, so a state with the wrong value
                // type is not caught here, only where its value is later used.
                val mutableState = this.`f$10` as MutableState<PlayerScreenState>
                val parcelableSnapshotMutableLongState = this.`f$11` as MutableLongState
                val mutableState2 = this.`f$4` as MutableState<PlayerSettings>
                val mutableState3 = this.`f$6` as MutableState<Boolean>
                val mutableState4 = this.`f$7` as MutableState<Boolean>
                val mutableState5 = this.`f$8` as MutableState<Any?>
                val mutableState6 = this.`f$9` as MutableState<Boolean>
                val gapComposer = p2 as GapComposer
                val n = p3 as Int
                if (gapComposer.shouldExecute((n and 0x11) != 16, n and 1)) {
                    // The cast manager is read from the view model each time this branch executes.
                    // Composables inside the overlay lambda that read LocalCastController receive
                    // that manager.
                    Stack.CompositionLocalProvider(
                        LocalCastController provides playerViewModel.castManager,
                        Expect_jvmKt.rememberComposableLambda(
                            -226521805,
                            PlayerScreenLambda2(
                                string,
                                overlayActions,
                                focusRequester,
                                this.`f$5` as MutableState<PlayerUiState>,
                                mutableState,
                                parcelableSnapshotMutableLongState,
                                mutableState2,
                                mutableState3,
                                mutableState4,
                                mutableState5,
                                mutableState6
                            ),
                            gapComposer
                        ),
                        gapComposer,
                        48
                    )
                } else {
                    // Skipping keeps the previously provided cast controller and overlay content
                    // unchanged.
                    gapComposer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
