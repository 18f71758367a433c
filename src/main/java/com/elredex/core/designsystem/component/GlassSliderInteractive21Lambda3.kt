/*
 * Per-event drag callback for the glass slider that turns the pointer's x position into a slider
 * value and passes it to the current change callback.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange

/** Drag callback: consumes the change and reports the value under the pointer. */
class GlassSliderInteractive21Lambda3(
    @JvmField val currentOnChange: MutableState<*>,
    @JvmField val thumbRadius: Float,
    steps: Int,
    @JvmField val widthPx: MutableFloatState,
    @JvmField val currentRange: MutableState<*>,
) : (PointerInputChange, Float) -> Unit {
    @JvmField val steps: Byte = steps.toByte()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Consumed so other gesture handlers do not also act on this movement.
        change.consume()
        val onChange = currentOnChange.value as Function1<Any?, Any?>
        // The absolute position is used and dragAmount is ignored, so the value follows the finger
        // rather than summing deltas.
        val x = change.position.x
        onChange.invoke(CardsKt.`GlassSlider$valueAt`(thumbRadius, steps.toInt(), widthPx, currentRange, x))
    }
}
