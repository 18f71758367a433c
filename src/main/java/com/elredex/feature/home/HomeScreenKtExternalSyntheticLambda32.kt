/*
 * Composable content that wraps a remembered inner lambda in StaggerIn. The first captured Int
 * goes to StaggerIn as its first argument. The other five captured values go to the inner lambda,
 * which rememberComposableLambda keeps under a fixed key. When shouldExecute returns false,
 * skipToGroupEnd keeps the previous output; the first argument is never read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.material3.`AlertDialogKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.stubs.compose.Expect_jvmKt
import androidx.compose.ui.focus.FocusRequester
import com.elredex.feature.home.HomeScreenKt.StaggerIn

class `HomeScreenKt$$ExternalSyntheticLambda32`(
    @JvmField val `f$0`: Int,
    @JvmField val `f$1`: Int,
    @JvmField val `f$2`: List<*>,
    @JvmField val `f$3`: Function1<Any?, Any?>,
    @JvmField val `f$4`: FocusRequester,
    @JvmField val `f$5`: ComposableLambdaImpl
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as GapComposer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val content: Function2<*, *, *> = Expect_jvmKt.rememberComposableLambda(1785940710,
                `AlertDialogKt$$ExternalSyntheticLambda4`(`f$1`, `f$2`, `f$3`, `f$4`, `f$5`), composer)
            StaggerIn(`f$0`, content, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
