/*
 * Restart callback for the glass slider: invoked with a composer, it calls CardsKt.GlassSlider
 * again with the captured value, callbacks, range, steps and flags, ignoring its second argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.elredex.core.designsystem.component

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.ui.Modifier

/** Recomposes the glass slider with the captured arguments. */
class GlassInputsKtExternalSyntheticLambda7(
    @JvmField val value: Float,
    @JvmField val onValueChange: Function1<*, *>,
    @JvmField val modifier: Modifier,
    @JvmField val valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    @JvmField val enabled: Boolean,
    @JvmField val onValueChangeFinished: Function0<*>?,
    @JvmField val compact: Boolean,
    @JvmField val changed: Int,
    defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Kept as a Byte, so steps above 127 wrap (300 becomes 44) before being passed back.
     */
    @JvmField val steps: Byte = steps.toByte()
    /**
     * Only the low 16 bits of the defaults word survive.
     */
    @JvmField val defaults: Short = defaults.toShort()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // The lowest bit is set before the flags go through Stack.updateChangedFlags.
        val updateChangedFlags = Stack.updateChangedFlags(changed or 1)
        CardsKt.GlassSlider(
            value, onValueChange, modifier, valueRange, steps.toInt(), enabled, onValueChangeFinished, compact,
            composer, updateChangedFlags, defaults.toInt(),
        )
        return Unit
    }
}
