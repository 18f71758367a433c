package com.elredex.feature.vod

import androidx.compose.runtime.MutableState

/**
 * Merged confirm clicks of the PIN and password dialogs: each hands the text held in [state] to
 * [onResult]. [classId] tells the callers apart (2 the PIN dialog's button, 6 the profile save
 * button, 8 the backup restore confirm button); every id does the same.
 */
@Suppress("UNCHECKED_CAST")
class `VodPinDialogKt$$ExternalSyntheticLambda1`(
    private val onResult: Function1<*, *>,
    private val state: MutableState<*>,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        (onResult as (Any?) -> Any?).invoke(state.value)
    }
}
