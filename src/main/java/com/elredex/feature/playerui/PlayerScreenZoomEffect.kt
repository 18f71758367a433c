/*
 * Suspend effect bodies that write one MutableState, chosen by classId. Selector 0 resets it to
 * ZoomState.Identity and selector 2 clears it to null. Selector 1, and any selector not listed,
 * sets it to true.
 */
package com.elredex.feature.playerui

import androidx.compose.runtime.MutableState
import com.elredex.core.designsystem.component.SheetShape
import com.elredex.feature.playerui.components.BarShape
import com.elredex.feature.playerui.gesture.ZoomState
import kotlinx.coroutines.CoroutineScope

class PlayerScreenZoomEffect(
    private val zoom: MutableState<Any?>,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (classId) {
            0.toByte() ->
                {
                    // This is the same Identity value that PlayerScreenLambda10 writes for
                    // selector 10.
                    zoom.value = ZoomState.Identity
                }
            1.toByte() ->
                {
                    SheetShape
                    zoom.value = true
                }
            2.toByte() ->
                {
                    zoom.value = null
                }
            else ->
                {
                    BarShape
                    zoom.value = true
                }
        }
    }
}
