package androidx.compose.material3

import androidx.compose.animation.core.AnimateAsState

/**
 * Merged lambda (R8 filed it under the material library's name; no library class has this name):
 * ids 5 and 6 give the glass navigation's indicator position, the current value of [state].
 */
class `ModalBottomSheetKt$$ExternalSyntheticLambda9`(private val state: AnimateAsState, private val classId: Int) : () -> Float {
    override fun invoke(): Float = state.value
}
