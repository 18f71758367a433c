/*
 * Wraps Material 3 buttons, icon buttons, chips and segmented buttons in composables with fixed
 * styling choices, and adds modifier helpers for press scaling, focus indication and accessibility
 * labels. GlassButton picks one Material button type from its style and hands it a shared body, so
 * the icon and spacing are the same for every style. The two GlassIconButton overloads differ in
 * whether the caller supplies the content or an icon plus tint. SlidingGlassIndicator draws the
 * nav highlight in the draw phase and calls its position lambda only while drawing, so the
 * placement is worked out on each draw.
 */
package com.elredex.core.designsystem.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.elredex.core.designsystem.focus.FocusIndicationElement

/** Button in one of the three [GlassButtonStyle]s, with an optional leading icon. */
@Composable
fun GlassButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: GlassButtonStyle = GlassButtonStyle.Primary,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    // The body is built once and passed to whichever button renders it, so the optional icon
    // always comes before the caller's content with an 8 dp gap.
    val body: @Composable RowScope.() -> Unit = {
        if (icon != null) {
            // A null contentDescription keeps the icon decorative, so screen readers take the
            // button's meaning from the caller's content.
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        content()
    }
    // Every GlassButtonStyle value must map to a Material button here.
    when (style) {
        // Primary is the filled button, Secondary the filled tonal one, and Ghost a text button
        // with no container.
        GlassButtonStyle.Primary -> Button(onClick, modifier, enabled, content = body)
        GlassButtonStyle.Secondary -> FilledTonalButton(onClick, modifier, enabled, content = body)
        GlassButtonStyle.Ghost -> TextButton(onClick, modifier, enabled, content = body)
    }
}

/** Icon button with free content; [contentDescription] labels it for accessibility. */
@Composable
fun GlassIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null,
    content: @Composable () -> Unit,
) {
    // The description is attached through the IconButton's own modifier, so it labels the
    // clickable element rather than the inner content.
    IconButton(
        onClick = onClick,
        modifier = modifier.then(
            if (contentDescription != null) {
                // The label is chained after the caller's modifier; with no description the chain
                // is left unchanged.
                Modifier.semanticsLabel(contentDescription)
            } else {
                Modifier
            },
        ),
        enabled = enabled,
    ) { content() }
}

/** Icon button showing [icon]; an unspecified [tint] uses the current content color. */
@JvmName("GlassIconButtonVector")
@Composable
fun GlassIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = Color.Unspecified,
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // An unspecified tint falls back to LocalContentColor.current, which IconButton provides
        // for its enabled state, so the icon follows the button's enabled and disabled colors.
        Icon(
            icon,
            contentDescription = contentDescription,
            tint = if (tint == Color.Unspecified) LocalContentColor.current else tint,
        )
    }
}

/** Selectable chip with a text label and an optional leading icon. */
@Composable
fun GlassChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
) {
    // CircleShape gives the chip a pill outline. A null leadingIcon passes null, so the chip has
    // no icon slot; otherwise the icon uses the chip's standard icon size.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        modifier = modifier,
        enabled = enabled,
        leadingIcon = leadingIcon?.let { vector ->
            { Icon(vector, contentDescription = null, modifier = Modifier.size(FilterChipDefaults.IconSize)) }
        },
        shape = CircleShape,
    )
}

/** One row of segments; tapping a segment reports its index. */
@Composable
fun GlassSegmentedTabs(
    tabs: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier,
) {
    // selectableGroup marks the row as one group of options for accessibility.
    SingleChoiceSegmentedButtonRow(modifier.selectableGroup()) {
        // Selection is matched by index, so a selectedIndex outside 0 until tabs.size selects no
        // segment. itemShape takes the index and count, so only the outer segments get rounded
        // ends. SelectIndexAction is built with onSelect and this segment's index.
        tabs.forEachIndexed { index, tab ->
            @Suppress("UNCHECKED_CAST")
            SegmentedButton(
                selected = index == selectedIndex,
                onClick = SelectIndexAction(onSelect as Function1<Any?, Any?>, index, 0) as () -> Unit,
                shape = SegmentedButtonDefaults.itemShape(index, tabs.size),
            ) { Text(tab) }
        }
    }
}

/**
 * Glass pill under the nav items: one of [count] equal slots, placed at the (animated) slot
 * [position]. [vertical] lays the slots top to bottom (rail), otherwise left to right (bar).
 */
@Composable
fun SlidingGlassIndicator(
    count: Int,
    position: () -> Float,
    vertical: Boolean,
    shape: Shape,
) {
    // The fill is the theme primary color at 16 % alpha, read during composition.
    val color = MaterialTheme.colorScheme.primary.copy(alpha = 0.16f)
    Box(
        Modifier
            .fillMaxSize()
            .drawBehind {
                // A count of zero or less would divide the size by zero, so nothing is drawn.
                if (count <= 0) return@drawBehind
                // Each slot is an equal share along one axis; a horizontal bar 400 px wide with
                // count 4 gives slots 100 px wide and full height.
                val slot = if (vertical) {
                    Size(size.width, size.height / count)
                } else {
                    Size(size.width / count, size.height)
                }
                // position is measured in slots and may be fractional while animating: 1.5 in the
                // bar above gives an offset of 150 px, halfway between the second and third slots.
                val offset = position() * (if (vertical) slot.height else slot.width)
                val topLeft = if (vertical) Offset(0f, offset) else Offset(offset, 0f)
                // The outline is built at the origin for the slot size and then moved into place
                // by translating the canvas.
                translate(topLeft.x, topLeft.y) {
                    drawOutline(shape.createOutline(slot, layoutDirection, this), color)
                }
            },
    )
}

/** Scales the content while [interactionSource] reports a press; see [PressScaleNode]. */
fun Modifier.pressScale(
    interactionSource: MutableInteractionSource,
    pressedScale: Float? = null,
): Modifier = this.then(PressScaleElement(interactionSource, pressedScale))

/** Focus ring and scale-up drawn by [FocusIndicationElement]; a null shape uses the theme's. */
fun Modifier.c0reFocusIndication(
    shape: Shape? = null,
    borderWidth: Dp = 2.dp,
    focusedScale: Float = 1.05f,
): Modifier = this.then(FocusIndicationElement(shape, borderWidth, focusedScale))

/**
 * Sets the semantics content description that GlassIconButton uses to label the button.
 */
private fun Modifier.semanticsLabel(label: String): Modifier =
    this.semantics { contentDescription = label }
