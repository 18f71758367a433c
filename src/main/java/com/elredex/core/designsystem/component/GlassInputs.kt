/*
 * Provides the text field, switch, slider and stepper composables built on Material 3 and Compose
 * foundation. GlassSlider is the custom one: it copies its latest callbacks, range and value into
 * remembered states that the pointer, key and semantics handlers read, records its measured width
 * in widthPx, and draws the track and thumb itself. Pointer positions become values through
 * glassSliderValueAt, which uses that width and the thumb radius. GlassSliderSetProgress is the
 * accessibility path; it clamps a requested value into the current range and reports it through
 * the same callback state. The stepper keeps no state: the caller formats the value and decides
 * which buttons are enabled.
 */
package com.elredex.core.designsystem.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Outlined text field. [onImeAction], when given, runs on any keyboard action; [autoFocus]
 * requests focus once when the field enters composition.
 */
@Composable
fun GlassTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: ImageVector? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    supportingText: String? = null,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onImeAction: (() -> Unit)? = null,
    isPassword: Boolean = false,
    autoFocus: Boolean = false,
) {
    // The requester is remembered so it survives recompositions, and it is attached to the field
    // even when autoFocus is false.
    val focusRequester = remember { FocusRequester() }
    // A LaunchedEffect keyed on Unit runs once each time this branch enters composition. If
    // autoFocus turns true later, focus is requested at that point, but it is not requested again
    // on later recompositions.
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    // The password transformation only masks what is shown; onValueChange still receives the plain
    // text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        enabled = enabled,
        label = label?.let { text -> { Text(text) } },
        placeholder = placeholder?.let { text -> { Text(text) } },
        leadingIcon = leadingIcon?.let { vector -> { Icon(vector, contentDescription = null) } },
        trailingIcon = trailingIcon,
        supportingText = supportingText?.let { text -> { Text(text) } },
        isError = isError,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        // Without a handler the keyboard keeps its default actions (e.g. Next moves focus).
        keyboardActions = if (onImeAction != null) KeyboardActions(onAny = { onImeAction() }) else KeyboardActions.Default,
        singleLine = singleLine,
        shape = MaterialTheme.shapes.medium,
    )
}

/** On/off switch; a null [onCheckedChange] makes it display-only. */
@Composable
fun GlassSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Material's Switch with a null onCheckedChange is not toggleable by the user.
    Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, enabled = enabled)
}

/**
 * Slider drawn on a canvas: tap and drag set the value, the left and right keys step it, and
 * accessibility services can set it through the progress action.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun GlassSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    compact: Boolean = false,
) {
    // The density turns the dp sizes below into pixels, which both the drawing code and the
    // pointer-to-value mapping use.
    val density = LocalDensity.current
    val colors = MaterialTheme.colorScheme
    // Held in states so the gesture handlers, started once, always read the latest values.
    val currentOnChange = remember { mutableStateOf(onValueChange) }.apply { this.value = onValueChange }
    val currentRange = remember { mutableStateOf(valueRange) }.apply { this.value = valueRange }
    val currentFinished = remember { mutableStateOf(onValueChangeFinished) }.apply { this.value = onValueChangeFinished }
    val currentValue = remember { mutableStateOf(value) }.apply { this.value = value }
    // Only the second pointer handler receives dragging; while it is true the glow animates toward
    // 1.
    val dragging = remember { mutableStateOf(false) }
    // widthPx stays 0 until the first layout, and glassSliderValueAt then returns the range start.
    val widthPx = remember { mutableFloatStateOf(0f) }
    // The thumb radius is 7 dp when compact and 10 dp otherwise; at a density of 2 the compact
    // radius is 14 px.
    val thumbRadius = with(density) { (if (compact) 7.dp else 10.dp).toPx() }
    val trackHeight = with(density) { (if (compact) 3.dp else 4.dp).toPx() }
    val borderWidth = with(density) { 2.dp.toPx() }
    val glow = animateFloatAsState(if (dragging.value) 1f else 0f, label = "glassSliderGlow")
    // A zero span would divide by zero, so the fraction falls back to 0. For example, with a range
    // of 0 to 10, a value of 2.5 gives 0.25. The fraction is not clamped, so a value outside the
    // range places the thumb past the track ends.
    val span = valueRange.endInclusive - valueRange.start
    val fraction = if (span == 0f) 0f else (value - valueRange.start) / span
    // A disabled slider is still drawn and described to accessibility, but it gets no pointer, key
    // or focus handling.
    val interactive = if (enabled) {
        // The pointer handlers restart only when steps changes; callbacks and range are read
        // through the states, so new lambdas do not restart a gesture.
        Modifier
            .pointerInput(steps, GlassSliderInteractive11(currentOnChange, thumbRadius, steps, widthPx, currentRange, currentFinished))
            .pointerInput(steps, GlassSliderInteractive21(dragging, currentOnChange, thumbRadius, steps, widthPx, currentRange, currentFinished))
            .onKeyEvent(GlassSliderInteractive31(steps, currentRange, currentOnChange, currentValue))
            .focusable()
    } else {
        Modifier
    }
    // The box is 24 dp high when compact and 40 dp otherwise. The theme colors are passed to the
    // draw lambda as their packed values converted to Long.
    Box(
        modifier
            .fillMaxWidth()
            .height(if (compact) 24.dp else 40.dp)
            .onSizeChanged { widthPx.floatValue = it.width.toFloat() }
            .semantics(
                properties = GlassInputsKtExternalSyntheticLambda5(
                    value, valueRange, steps, enabled, currentOnChange, currentRange,
                ) as SemanticsPropertyReceiver.() -> Unit,
            )
            .then(interactive)
            .drawBehind(
                GlassInputsKtExternalSyntheticLambda6(
                    thumbRadius, fraction, trackHeight,
                    colors.surfaceVariant.value.toLong(), colors.primary.value.toLong(),
                    thumbRadius * 2f, enabled, borderWidth, glow,
                ) as DrawScope.() -> Unit,
            ),
    )
}

/**
 * Value under pointer x: the track runs from [thumbRadius] to width − [thumbRadius]; with
 * [steps] > 0 the value snaps to one of steps + 1 equal intervals.
 */
@Suppress("UNCHECKED_CAST")
fun glassSliderValueAt(
    thumbRadius: Float,
    steps: Int,
    widthPx: MutableFloatState,
    rangeState: MutableState<*>,
    x: Float,
): Float {
    // The state must hold a Float range, because the cast is unchecked.
    val range = rangeState.value as ClosedFloatingPointRange<Float>
    // The usable track excludes one thumb radius at each end so the thumb never overhangs the box.
    // For example, a width of 200 with a radius of 10 gives a track of 180.
    val track = widthPx.floatValue - thumbRadius * 2f
    // A track of zero or less, from no layout yet or a box narrower than the thumb, gives 0.
    // Otherwise, with the figures above, x = 100 gives 90 / 180 = 0.5, and x outside the track
    // clamps to 0 or 1.
    var fraction = if (track <= 0f) 0f else ((x - thumbRadius) / track).coerceIn(0f, 1f)
    if (steps > 0) {
        // With steps = 3 there are 4 intervals: a fraction of 0.6 becomes 2.4, rounds to 2, and
        // gives 0.5.
        val intervals = steps + 1
        fraction = (fraction * intervals).roundToInt().toFloat() / intervals
    }
    // The fraction is scaled into the range, so 0.5 on a range of 0 to 10 gives 5.
    return range.start + fraction * (range.endInclusive - range.start)
}

/** Accessibility set-progress action of the slider: reports the target clamped to the range. */
internal class GlassSliderSetProgress(
    private val onChangeState: MutableState<*>,
    private val rangeState: MutableState<*>,
) : (Float) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Float): Boolean {
        // The target is clamped before it is reported, so a target of 12 on a range of 0 to 10
        // sends 10. The action always returns true, marking the request as handled.
        val range = rangeState.value as ClosedFloatingPointRange<Float>
        (onChangeState.value as (Float) -> Unit).invoke(target.coerceIn(range.start, range.endInclusive))
        return true
    }
}

/** Minus / value / plus stepper. */
@Composable
fun GlassStepper(
    value: String,
    canDecrement: Boolean,
    canIncrement: Boolean,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The value text sits between the two buttons, centered vertically.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // A disabled button ignores clicks, so the caller must clear canDecrement or canIncrement
        // when the value reaches its bounds.
        IconButton(onClick = onDecrement, enabled = canDecrement) {
            Icon(Icons.Rounded.Remove, contentDescription = null, modifier = Modifier.size(20.dp))
        }
        Text(value, style = MaterialTheme.typography.bodyLarge)
        IconButton(onClick = onIncrement, enabled = canIncrement) {
            Icon(Icons.Rounded.Add, contentDescription = null, modifier = Modifier.size(20.dp))
        }
    }
}
