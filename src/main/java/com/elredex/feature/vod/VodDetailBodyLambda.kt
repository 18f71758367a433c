/*
 * Draws one item of a lazy list: a glass card of Regular thickness that holds the detail screen
 * content. The captured spacing, item, state, focus requester and callbacks are passed unchanged
 * into a new VodDetailScreenLambda, which renders inside the card.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.unit.dp
import com.elredex.core.common.ui.compose
import com.elredex.core.model.Episode
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.elredex.core.designsystem.glass.GlassCard
import com.elredex.core.designsystem.glass.GlassThickness
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.model.VodItem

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
        // Runs the body only when the changed flags and the composer allow it. Otherwise
        // skipToGroupEnd keeps the content composed earlier.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        composer.compose {
            // Padding comes before widthIn, so the 960 dp cap applies inside the 16 dp side
            // padding. The card can therefore take up to 992 dp in total. The inner lambda is
            // called with a null scope and a changed value of 0.
            GlassCard(Modifier.padding(horizontal = 16.0f.dp).widthIn(max = 960.0f.dp).fillMaxWidth(1.0f), thickness = GlassThickness.Regular) {
                (VodDetailScreenLambda(`$spacing`, `$item`, `$state`, `$onEpisodeSelect`, `$focusRequester`, `$onPlay`, `$onBack`) as Function3<Any?, Any?, Any?, Any?>)
                    .invoke(null, androidx.compose.runtime.currentComposer, 0)
            }
        }
    } else {
        composer.skipToGroupEnd()
    }
    }
}
