@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import androidx.compose.animation.core.AnimateAsState
import com.elredex.stubs.compose.OffsetKt
import com.elredex.stubs.compose.SizeKt
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.stubs.compose.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import com.elredex.core.designsystem.glass.GlassKt
import com.elredex.core.designsystem.glass.GlassThickness
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.designsystem.theme.SmoothCornerShape
import com.elredex.feature.livetv.LiveTvScreenKt
import com.elredex.feature.livetv.`LiveTvScreenKt$$ExternalSyntheticLambda0`
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.feature.livetv.LiveTvViewModel
import com.elredex.feature.livetv.epg.EpgViewModel
import com.elredex.feature.vod.DownloadsUiState
import com.elredex.feature.vod.InitialFocusKt

/**
 * Shared composable lambda; the class id picks the home route (0), the glass panel (1),
 * the live TV route (2) or the downloads content (3).
 */
class HomeScreenKtExternalSyntheticLambda60 : (Any?, Any?) -> Any? {
    /**
     * Picks the branch of invoke; each constructor sets it, and the slots it fills must hold the
     * types that branch casts to.
     */
    val `$r8$classId`: Byte
    /**
     * Slots are shared across class ids and hold different types per id. Invoke casts each slot to
     * what its own constructor stored, so moving an assignment breaks that cast.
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
        // Slot order does not follow parameter order here: the state goes in f$6 and the first
        // Function0 in f$3, matching the casts in the downloads branch.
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
        // The tab goes in f$2 and the first two Function0 values in f$3 and f$4, which is where
        // the live TV branch reads them.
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

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.`$r8$classId`.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                // Flag 1 sets bit 0, so a restart always reruns HomeRoute with the stored
                // arguments.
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
            1 -> {
                val modifier = this.`f$0` as Modifier
                val animateAsState = this.`f$1` as AnimateAsState
                val smoothCornerShape = this.`f$2` as SmoothCornerShape
                val string = this.`f$3` as String
                val string2 = this.`f$4` as String
                val function3 = this.`f$5` as Function3<*, *, *, *>
                val function2 = this.`f$6` as Function2<*, *, *>
                val composableLambdaImpl = this.`f$7` as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val n2 = p2 as Int
                // The body runs when the low two bits of n2 are not 2. With n2 = 2 the group may
                // be skipped and its previous output kept.
                if (composer.shouldExecute((n2 and 3) != 2, n2 and 1)) {
                    composer.consume(LocalC0reSpacing) as C0reSpacing
                    // Padding comes before the width limit, so the 24 of padding on each side lies
                    // outside the 360 constraint.
                    val paddedModifier = SizeKt.`widthIn_VpY3zN4$default`(
                        OffsetKt.padding_3ABfNKs(modifier, 24.0f),
                        360.0f,
                        1
                    )
                    // The graphics layer block is remembered until the animated state changes.
                    val changed = composer.changed(animateAsState)
                    // changed is taken before this read, so the comparison is recorded on every
                    // pass. On the first pass the slot holds Composer.Empty and the block is
                    // built.
                    var layerBlock = composer.rememberedValue()
                    if (changed || layerBlock === Composer.Empty) {
                        layerBlock = `AppBarKt$$ExternalSyntheticLambda1`(animateAsState, 1.toByte())
                        composer.updateRememberedValue(layerBlock)
                    }
                    val layeredModifier = ColorKt.graphicsLayer(paddedModifier, layerBlock as Function1<*, *>)
                    // The key must stay the same across passes so the composer reuses the
                    // remembered lambda instead of starting a new one.
                    val content = Expect_jvmKt.rememberComposableLambda(
                        2035875230,
                        `LiveTvScreenKt$$ExternalSyntheticLambda0`(
                            string,
                            string2,
                            function3,
                            function2,
                            composableLambdaImpl,
                            1.toByte()
                        ),
                        composer
                    )
                    GlassKt.GlassSurface_FHprtrg(
                        null,
                        layeredModifier,
                        smoothCornerShape,
                        GlassThickness.Thick,
                        0L,
                        content,
                        composer,
                        199686,
                        16
                    )
                } else {
                    // Keeps what the group emitted on the last pass.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as GapComposer
                // 196609 is odd, so bit 0 is set here as it is in the other branches.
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
            else -> {
                // Handles class id 3 and any id not matched above.
                val composer = p1 as GapComposer
                InitialFocusKt.DownloadsContent(
                    this.`f$6` as DownloadsUiState,
                    this.`f$3` as Function0<*>,
                    this.`f$0` as Function1<*, *>,
                    this.`f$1` as Function1<*, *>,
                    this.`f$4` as Function0<*>,
                    this.`f$5` as Function0<*>,
                    this.`f$2` as Function1<*, *>,
                    this.`f$7` as Function1<*, *>,
                    composer,
                    Stack.updateChangedFlags(9)
                )
            }
        }
        // Every branch returns Unit; the work is done through the composer.
        return Unit
    }
}
