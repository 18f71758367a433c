/*
 * Captures the fifteen arguments of HomeScreenKt.HomeContent (fourteen content values plus a
 * changed-flags Int) and replays that call when invoked with a composer. This lets the same
 * content be recomposed later with identical inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.core.data.sync.SyncStatus

/** Recomposes [HomeScreenKt.HomeContent] with the captured arguments. */
class HomeScreenKtExternalSyntheticLambda63(
    val `f$0`: HomeUiState,
    val `f$1`: Function1<*, *>,
    val `f$2`: Function1<*, *>,
    val `f$3`: Function1<*, *>,
    val `f$4`: Function1<*, *>,
    val `f$5`: Function0<*>,
    val `f$6`: Function0<*>,
    val `f$7`: Function0<*>,
    val `f$8`: Function0<*>,
    val `f$9`: Function0<*>,
    val `f$10`: SyncStatus,
    val `f$11`: Function1<*, *>,
    val `f$12`: Function1<*, *>,
    val `f$13`: ComposableLambdaImpl,
    val `f$14`: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // The stored flags get their lowest bit set before updateChangedFlags. For f$14 = 6 the
        // call receives updateChangedFlags(7), while a stored 7 is left unchanged by the OR.
        val n3 = Stack.updateChangedFlags(this.`f$14` or 1)
        HomeScreenKt.HomeContent(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`,
            this.`f$5`,
            this.`f$6`,
            this.`f$7`,
            this.`f$8`,
            this.`f$9`,
            this.`f$10`,
            this.`f$11`,
            this.`f$12`,
            this.`f$13`,
            composer,
            n3
        )
        return Unit
    }
}
