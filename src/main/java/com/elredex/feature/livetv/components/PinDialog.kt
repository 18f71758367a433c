/*
 * Shows a modal PIN prompt whose messages and error styling come from the latest PinCheck result
 * passed in by the caller. Typed digits live only in local state and go back through onSubmit. The
 * caller answers by recomposing with a new check, and an effect keyed on that check clears the
 * field and plays a reject haptic. A lockout disables confirming until the caller supplies a
 * different check.
 */
package com.elredex.feature.livetv.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.elredex.core.datastore.PinCheck
import com.elredex.core.datastore.`PinCheck$LockedOut`
import com.elredex.core.datastore.`PinCheck$Wrong`
import com.elredex.core.designsystem.component.GlassDialog
import com.elredex.core.designsystem.component.GlassTextField
import com.elredex.core.designsystem.haptics.rememberC0reHaptics
import com.elredex.mobile.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun PinDialog(
    title: String,
    check: PinCheck?,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Plain remember, not rememberSaveable, so the entered digits are lost on configuration
    // change.
    var pin by remember { mutableStateOf("") }
    val locale = LocalConfiguration.current.locales[0]
    // Keyed on locale so the lockout time is reformatted when the device language changes; the
    // zone is read once, when the formatter is built.
    val timeFormatter = remember(locale) {
        DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
            .withLocale(locale)
            .withZone(ZoneId.systemDefault())
    }
    val focusRequester = remember { FocusRequester() }
    val haptics = rememberC0reHaptics()

    // Both failure kinds mark the field as errored, but only a lockout blocks submission below.
    val hasError = check is `PinCheck$Wrong` || check is `PinCheck$LockedOut`
    // Needs at least four digits: "123" leaves confirm disabled, "1234" enables it unless locked
    // out.
    val canSubmit = pin.length >= 4 && check !is `PinCheck$LockedOut`

    // runCatching absorbs the IllegalStateException requestFocus throws if the requester is not
    // yet attached to a node.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    // Runs on first composition and on every new check value; on first composition pin is empty,
    // so it only fires if the initial check is already an error.
    LaunchedEffect(check) {
        if (hasError || pin.isNotEmpty()) {
            haptics.reject()
            pin = ""
        }
    }

    // Submission has two paths, the confirm button and the keyboard Done action, and the latter
    // repeats the canSubmit test itself because the button's enabled flag does not cover it.
    GlassDialog(
        onDismissRequest = onDismiss,
        title = title,
        actions = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
            TextButton(onClick = { onSubmit(pin) }, enabled = canSubmit) {
                Text(stringResource(R.string.livetv_pin_confirm))
            }
        },
        content = {
        val supporting = when (check) {
            is `PinCheck$Wrong` -> pluralStringResource(
                R.plurals.livetv_pin_wrong, check.remainingAttempts, check.remainingAttempts,
            )
            is `PinCheck$LockedOut` -> stringResource(
                R.string.livetv_pin_locked_out,
                timeFormatter.format(Instant.ofEpochMilli(check.untilMs)),
            )
            else -> stringResource(R.string.livetv_pin_hint)
        }
        GlassTextField(
            value = pin,
            onValueChange = { v -> pin = v.filter(Char::isDigit) },
            label = stringResource(R.string.livetv_pin_label),
            leadingIcon = Icons.Rounded.Lock,
            autoFocus = true,
            isError = hasError,
            supportingText = supporting,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            onImeAction = {
                if (canSubmit) onSubmit(pin)
            },
            isPassword = true,
            modifier = Modifier
                .focusRequester(focusRequester)
                .semantics {
                    // Only while errored is the field a polite live region, so screen readers
                    // announce the failure without interrupting.
                    if (hasError) {
                        liveRegion = LiveRegionMode.Polite
                        stateDescription = "Error"
                    }
                },
        )
        },
    )
}
