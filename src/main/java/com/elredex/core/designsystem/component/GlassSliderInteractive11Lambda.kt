package com.elredex.core.designsystem.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

/**
 * Pointer callback of the slider. Kind 0 handles a tap, kind 1 the start of a drag.
 */
class GlassSliderInteractive11Lambda private constructor(
    @JvmField val kind: Byte,
    @JvmField val primaryState: MutableState<*>,
    @JvmField val thumbRadius: Float,
    @JvmField val steps: Byte,
    @JvmField val widthPx: MutableFloatState,
    @JvmField val secondaryState: MutableState<*>,
    @JvmField val tertiaryState: MutableState<*>,
) : (Offset) -> Unit {

    /** Tap: reports the tapped value, then calls the finished callback if there is one. */
    constructor(
        currentOnChange: MutableState<*>,
        thumbRadius: Float,
        steps: Int,
        widthPx: MutableFloatState,
        currentRange: MutableState<*>,
        currentFinished: MutableState<*>,
    ) : this(0, currentOnChange, thumbRadius, steps.toByte(), widthPx, currentRange, currentFinished)

    /** Drag start: marks the slider as dragging and reports the touched value. */
    constructor(
        dragging: MutableState<*>,
        currentOnChange: MutableState<*>,
        thumbRadius: Float,
        steps: Int,
        widthPx: MutableFloatState,
        currentRange: MutableState<*>,
    ) : this(1, dragging, thumbRadius, steps.toByte(), widthPx, currentOnChange, currentRange)

    /**
     * Field meanings depend on kind. For 0 the states are the change callback, the range and the
     * finished callback. For 1 they are the dragging flag, the change callback and the range.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(offset: Offset) {
        // Any kind other than 0 is handled as a drag start.
        when (kind.toInt()) {
            0 -> {
                (primaryState.value as Function1<Any?, Any?>).invoke(
                    CardsKt.`GlassSlider$valueAt`(thumbRadius, steps.toInt(), widthPx, secondaryState, offset.x)
                )
                // Read at tap time, so the latest finished callback runs, after the value report;
                // null means there is none.
                val onFinished = tertiaryState.value as Function0<*>?
                onFinished?.invoke()
            }
            else -> {
                (primaryState as MutableState<Boolean>).value = true
                (secondaryState.value as Function1<Any?, Any?>).invoke(
                    CardsKt.`GlassSlider$valueAt`(thumbRadius, steps.toInt(), widthPx, tertiaryState, offset.x)
                )
            }
        }
    }
}
