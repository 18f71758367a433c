/*
 * Pointer-input handler that listens for taps on the slider and hands each one to a
 * GlassSliderInteractive11Lambda, which turns the tap's x into a value, reports it and then calls
 * the finished callback.
 */
package com.elredex.core.designsystem.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Jumps the slider to the tapped position. */
class GlassSliderInteractive11(
    @JvmField val currentOnChange: MutableState<*>,
    @JvmField val thumbRadius: Float,
    steps: Int,
    @JvmField val widthPx: MutableFloatState,
    @JvmField val currentRange: MutableState<*>,
    @JvmField val currentFinished: MutableState<*>,
) : PointerInputEventHandler {
    @JvmField val steps: Byte = steps.toByte()

    /**
     * Callbacks and range sit in MutableState, so each tap reads the ones current when it happens.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = GlassSliderInteractive11Lambda(
                currentOnChange, thumbRadius, steps.toInt(), widthPx, currentRange, currentFinished,
            ),
        )
    }
}
