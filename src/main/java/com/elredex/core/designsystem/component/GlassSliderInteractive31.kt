/*
 * Key handler for the glass slider: on a key-down of the left or right direction key it moves the
 * current value by one step, clamps it to the current range and reports it through the current
 * change callback. Range, callback and value are all read from MutableState at each press.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Moves the slider with the left and right direction keys. */
class GlassSliderInteractive31(
    steps: Int,
    @JvmField val currentRange: MutableState<*>,
    @JvmField val currentOnChange: MutableState<*>,
    @JvmField val currentValue: MutableState<*>,
) : (KeyEvent) -> Boolean {
    @JvmField val steps: Byte = steps.toByte()

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: KeyEvent): Boolean {
        var handled = false
        // Anything but a key-down, and any other key, returns false so the event passes on.
        if (event.type == KeyEventType.KeyDown) {
            val range = currentRange.value as ClosedFloatingPointRange<Float>
            val end = range.endInclusive
            val start = range.start
            // One step per key press, or a twentieth of the range for a continuous slider.
            val stepSize = (end - start) / (if (steps > 0) steps + 1 else 20)
            // Range 0..100 with 4 steps moves 20 per press, with 0 steps 5; right at 95 with 4
            // steps gives 115, clamped to 100.
            val key = event.key
            if (key == Key.DirectionLeft) {
                (currentOnChange.value as Function1<Any?, Any?>)
                    .invoke(((currentValue.value as Number).toFloat() - stepSize).coerceIn(start, end))
                handled = true
            } else if (key == Key.DirectionRight) {
                (currentOnChange.value as Function1<Any?, Any?>)
                    .invoke(((currentValue.value as Number).toFloat() + stepSize).coerceIn(start, end))
                handled = true
            }
        }
        // True even when the value was already at an end, so the press is still consumed.
        return handled
    }
}
