@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.`padding_VpY3zN4$default`
import androidx.compose.foundation.layout.`widthIn_VpY3zN4$default`
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.elredex.core.designsystem.glass.GlassCard
import com.elredex.core.designsystem.glass.GlassThickness
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.model.VodItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class VodDetailBodyLambda(
        val `$spacing`: C0reSpacing,
        val `$item`: VodItem,
        val `$state`: VodDetailUiState,
        val `$onEpisodeSelect`: Function1<Episode, Unit>,
        val `$focusRequester`: FocusRequester,
        val `$onPlay`: Function1<VodItem, Unit>,
        val `$onBack`: Function0<Unit>
        ) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override operator fun invoke(scope: LazyItemScopeImpl, composer: GapComposer, changed: Int) {
        // When nothing changed and skipping is allowed, the card is not recomposed.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        // The horizontal padding of 16 applies first, then the width is capped at 960. On a
        // 1280-wide screen the card is 960; on a 400-wide screen it fills 368.
        // rememberComposableLambda keeps one content lambda instance across recompositions and
        // updates the values it captures.
        GlassCard(`widthIn_VpY3zN4$default`(`padding_VpY3zN4$default`(Modifier, 16.0f, 0.0f, 2), 960.0f, 1).fillMaxWidth(1.0f), null, GlassThickness.Regular, null, rememberComposableLambda(1435886176, VodDetailContentLambda(`$spacing`, `$item`, `$state`, `$onEpisodeSelect`, `$focusRequester`, `$onPlay`, `$onBack`), composer), composer, 1597440, 46)
    } else {
        composer.skipToGroupEnd()
    }
    }
}
