/*
 * Packages a call to VodDetailRoute as a two-argument composable function, using the captured id
 * and callbacks. On every call, the changed flags passed on are built by
 * Stack.updateChangedFlags(1).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import com.elredex.core.model.Episode
import com.elredex.core.model.VodItem

class VodDetailRouteLambda(
        val `$vodId`: Long,
        val `$onBack`: Function0<Unit>,
        val `$onPlay`: Function1<VodItem, Unit>,
        val `$onSelect`: Function1<Episode, Unit>,
        changed: Int,
        ) : Function2<GapComposer, Int, Unit> {
    override operator fun invoke(composer: GapComposer, changed: Int) {
        val updateChangedFlags = Stack.updateChangedFlags(1)
        VodDetailRoute(`$vodId`, `$onBack`, `$onPlay`, `$onSelect`, composer, updateChangedFlags)
    }
}
