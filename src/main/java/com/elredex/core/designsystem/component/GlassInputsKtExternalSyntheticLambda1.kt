/*
 * Restart callback for the glass text field: it keeps every argument of one GlassTextField call
 * and, when invoked with a composer, calls CardsKt.GlassTextField again with the same values. The
 * second argument of invoke is ignored, and the flag words come only from the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.elredex.core.designsystem.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** Recomposes the glass text field with the captured arguments. */
class GlassInputsKtExternalSyntheticLambda1(
    @JvmField val value: String,
    @JvmField val onValueChange: Function1<*, *>,
    @JvmField val modifier: Modifier,
    @JvmField val label: String?,
    @JvmField val placeholder: String?,
    @JvmField val leadingIcon: ImageVector?,
    @JvmField val trailing: ComposableLambdaImpl?,
    @JvmField val enabled: Boolean,
    @JvmField val isError: Boolean,
    @JvmField val supportingText: String?,
    @JvmField val singleLine: Boolean,
    @JvmField val keyboardOptions: KeyboardOptions,
    @JvmField val onSubmit: Function0<*>?,
    @JvmField val isPassword: Boolean,
    changed: Int,
    changed1: Int,
    defaults: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the low 16 bits of each flag word are kept in these fields; the first flag word is also
     * kept whole in changedFlags, which is what invoke passes on.
     */
    @JvmField val changed: Short = changed.toShort()
    /**
     * Kept as a full Int so invoke can pass the first flag word on with its upper bits intact.
     */
    private val changedFlags: Int = changed
    @JvmField val changed1: Short = changed1.toShort()
    @JvmField val defaults: Short = defaults.toShort()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // The lowest bit is set on the first flag word before it goes through
        // Stack.updateChangedFlags; the second word is passed without that bit.
        val updateChangedFlags = Stack.updateChangedFlags(changedFlags or 1)
        // Built from the 16-bit copy, so only the low 16 bits survive and Short.toInt sign-extends
        // them: 0x12345 is passed as 0x2345, and 0x8000 as -32768.
        val updateChangedFlags1 = Stack.updateChangedFlags(changed1.toInt())
        CardsKt.GlassTextField(
            value, onValueChange, modifier, label, placeholder, leadingIcon, trailing, enabled, isError,
            supportingText, singleLine, keyboardOptions, onSubmit, isPassword, composer,
            updateChangedFlags, updateChangedFlags1, defaults.toInt(),
        )
        return Unit
    }
}
