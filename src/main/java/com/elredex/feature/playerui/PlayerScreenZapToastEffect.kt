/*
 * Suspend effect bodies over one MutableState, chosen by classId. Selectors 0 and 1 clear a shown
 * toast (a GestureHud.Zap or a Pair) after 1.2 seconds, and return at once if the state is null.
 * Selector 2 comes from the Boolean constructor and sets the state to true only when label is
 * true.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.MutableState
import com.elredex.feature.playerui.gesture.GestureHud
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerScreenZapToastEffect private constructor(
    private val zapToast: MutableState<Any?>,
    private val classId: Byte,
    private val label: Boolean,
) : suspend (CoroutineScope) -> Unit {
    constructor(label: Boolean, zapToast: MutableState<Any?>) : this(zapToast, 2.toByte(), label)

    constructor(zapToast: MutableState<Any?>, classId: Byte) : this(zapToast, classId, false)

    override suspend fun invoke(p1: CoroutineScope) {
        when (classId) {
            0.toByte() ->
                {
                    if ((zapToast.value as GestureHud.Zap?) != null) {
                        // If the coroutine is cancelled during the delay, the state is not
                        // cleared.
                        delay(1_200L)
                        zapToast.value = null
                    }
                }
            1.toByte() ->
                {
                    if ((zapToast.value as Pair<*, *>?) != null) {
                        delay(1_200L)
                        zapToast.value = null
                    }
                }
            else ->
                {
                    if (label) {
                        zapToast.value = true
                    }
                }
        }
    }
}
