/*
 * Restart callback for the glass switch: invoked with a composer, it calls CardsKt.GlassSwitch
 * again with the captured arguments and ignores its second argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.elredex.core.designsystem.component

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.Modifier

/** Recomposes the glass switch with the captured arguments. */
class GlassInputsKtExternalSyntheticLambda3(
    @JvmField val checked: Boolean,
    @JvmField val onCheckedChange: Function1<*, *>?,
    @JvmField val modifier: Modifier,
    @JvmField val enabled: Boolean,
    @JvmField val changed: Int,
    defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the low 8 bits of the defaults word are kept, and toInt sign-extends them when they are
     * passed back.
     */
    @JvmField val defaults: Byte = defaults.toByte()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // The lowest bit is set before the flags go through Stack.updateChangedFlags.
        val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
        CardsKt.GlassSwitch(checked, onCheckedChange, modifier, enabled, composer, updateChangedFlags, defaults.toInt())
        return Unit
    }
}
