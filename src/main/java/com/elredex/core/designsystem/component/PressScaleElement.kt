/*
 * Attaches a press-driven scale to a PressScaleNode. create builds the node from the interaction
 * source and the scale. update copies a new scale, and when the source changes it resets the node
 * to unpressed, animates it back to 1 and replaces its collection job with one that listens to the
 * new source. Equality over source and scale decides whether Compose calls update at all.
 */
package com.elredex.core.designsystem.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.node.ModifierNodeElement

import kotlinx.coroutines.launch

/** Modifier-Element, das den Inhalt beim Drücken auf [pressedScale] skaliert. */
class PressScaleElement(
    val interactionSource: MutableInteractionSource,
    val pressedScale: Float?,
) : ModifierNodeElement<PressScaleNode>() {

    override fun create(): PressScaleNode = PressScaleNode(interactionSource, pressedScale)

    override fun update(node: PressScaleNode) {
        node.pressedScale = pressedScale
        if (node.interactionSource != interactionSource) {
            node.interactionSource = interactionSource
            node.pressed = false
            node.coroutineScope.launch { node.animate(1f) }
            node.collectJob?.cancel()
            // Active presses are tracked as a list, so overlapping presses keep the node pressed
            // until the last one is released or cancelled. With two presses and one release, the
            // list still holds one entry and nothing animates.
            node.collectJob = node.coroutineScope.launch {
                val presses = mutableListOf<PressInteraction.Press>()
                node.interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> presses.add(interaction)
                        is PressInteraction.Release -> presses.remove(interaction.press)
                        is PressInteraction.Cancel -> presses.remove(interaction.press)
                        else -> return@collect
                    }
                    val target = presses.isNotEmpty()
                    // Animation runs only when the state changes between pressed and unpressed,
                    // not on every interaction.
                    if (node.pressed != target) {
                        node.pressed = target
                        if (target) {
                            node.animate(node.pressedScale)
                        } else {
                            node.animate(1f)
                        }
                    }
                }
            }
        }
    }

    // Der abschließende Faktor steht für das stets leere haptics-Feld.
    override fun hashCode(): Int =
        (31 * interactionSource.hashCode() + (pressedScale?.hashCode() ?: 0)) * 31

    override fun equals(other: Any?): Boolean =
        this === other ||
            other is PressScaleElement &&
            other.interactionSource == interactionSource &&
            other.pressedScale == pressedScale

    override fun toString() = "PressScaleElement(" +
        "interactionSource=$interactionSource, " +
        "pressedScale=$pressedScale, " +
        "haptics=null" +
        ")"
}
