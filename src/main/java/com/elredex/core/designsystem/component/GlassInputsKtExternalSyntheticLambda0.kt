package com.elredex.core.designsystem.component

import androidx.compose.foundation.text.input.KeyboardActionHandler

/** Holds a captured callback; as a secure field's keyboard action handler it runs it on any action. */
class GlassInputsKtExternalSyntheticLambda0(@JvmField val action: Function0<*>?) : KeyboardActionHandler {
    override fun onKeyboardAction(performDefaultAction: () -> Unit) {
        action?.invoke()
    }
}
