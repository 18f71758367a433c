/*
 * Semantics block for the glass slider that publishes the current value, range and steps, exposes
 * a set-progress accessibility action and marks the node disabled when the slider is not enabled.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

/** Slider semantics: progress range, a set-progress action and the disabled flag. */
class GlassInputsKtExternalSyntheticLambda5(
    @JvmField val value: Float,
    @JvmField val valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    @JvmField val enabled: Boolean,
    @JvmField val onChangeState: MutableState<*>,
    @JvmField val rangeState: MutableState<*>,
) : Function1<Any?, Any?> {
    /**
     * Stored as a Byte, so a steps count above 127 wraps: 300 becomes 44.
     */
    @JvmField val steps: Byte = steps.toByte()

    override fun invoke(receiverArg: Any?): Any? {
        val receiver = receiverArg as SemanticsPropertyReceiver
        receiver.progressBarRangeInfo = ProgressBarRangeInfo(value, valueRange, steps.toInt())
        // The action is built from the two states, so it sees whatever change callback and range
        // are current when it runs.
        val setProgress = GlassSliderSetProgress(onChangeState, rangeState)
        receiver.set(SemanticsActions.SetProgress, AccessibilityAction(null, setProgress))
        // An enabled slider leaves Disabled unset rather than setting it to false.
        if (!enabled) {
            receiver.set(SemanticsProperties.Disabled, Unit)
        }
        return Unit
    }
}
