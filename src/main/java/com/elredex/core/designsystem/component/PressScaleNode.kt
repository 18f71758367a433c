/*
 * Scales its content with a bouncy spring while the interaction source reports an outstanding
 * press. A coroutine started on attach tracks presses and animates a shared Animatable only when
 * the pressed state flips. Measure keeps the child's size and applies that scale on a placement
 * layer. Reduced motion pins every target at 1f.
 */
package com.elredex.core.designsystem.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Constraints
import com.elredex.core.designsystem.theme.LocalC0reMotion
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Layout node that scales its content while [interactionSource] reports a press.
 */
class PressScaleNode(
    var interactionSource: MutableInteractionSource,
    var pressedScale: Float?,
) : Modifier.Node(), LayoutModifierNode, CompositionLocalConsumerModifierNode {

    private val scale = Animatable(1f)
    internal var pressed = false
    internal var collectJob: Job? = null

    /**
     * Any earlier collector is cancelled before a new one starts, so only one coroutine drives the
     * scale.
     */
    override fun onAttach() {
        collectJob?.cancel()
        collectJob = coroutineScope.launch {
            // Presses are tracked one by one so that overlapping presses count as a single pressed
            // state. For example, press A, press B, then release A leaves B listed, so pressed
            // stays true and nothing animates.
            val presses = ArrayList<PressInteraction.Press>()
            interactionSource.interactions.collect { interaction ->
                val wasPressed = pressed
                when (interaction) {
                    is PressInteraction.Press -> presses.add(interaction)
                    is PressInteraction.Release -> presses.remove(interaction.press)
                    is PressInteraction.Cancel -> presses.remove(interaction.press)
                }
                pressed = presses.isNotEmpty()
                if (wasPressed != pressed) {
                    // Reduced motion is read at each state change rather than once at attach.
                    val reduced = currentValueOf(LocalC0reMotion).reducedMotion
                    // A release always targets 1f. A press targets pressedScale, or 0.96f when it
                    // is null, unless reduced motion is on.
                    val target = when {
                        !pressed -> 1f
                        reduced -> 1f
                        else -> pressedScale ?: 0.96f
                    }
                    scale.animateTo(target, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
                }
            }
        }
    }

    /**
     * Animates the scale to [target]; a null target means the default pressed scale, and under
     * reduced motion the scale goes to 1f.
     */
    internal suspend fun animate(target: Float?) {
        val reduced = currentValueOf(LocalC0reMotion).reducedMotion
        scale.animateTo(if (reduced) 1f else target ?: 0.96f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // Scale is read inside the layer block, so animation frames update the layer without
            // remeasuring, and the reported size stays the child's unscaled size.
            placeable.placeWithLayer(0, 0) { scaleX = scale.value; scaleY = scale.value }
        }
    }
}
