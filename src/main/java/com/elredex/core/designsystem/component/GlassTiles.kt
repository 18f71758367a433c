/*
 * Builds the design system's reusable cards and rows: a poster card, a channel row, a section
 * header, a profile row and a profile switcher with a PIN dialog. Data comes in as plain
 * parameters and clicks go back out through callbacks. The only state held here is the PIN typed
 * into the switcher's dialog. ProfileSwitcher draws one ProfileRow per choice and adds a
 * GlassDialog only while the caller passes a non-null pinUi. Shapes, colors and type all come from
 * MaterialTheme.
 */
package com.elredex.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import com.elredex.mobile.R

/**
 * Poster with title; [subtitle] goes under the title, [caption] in a badge on the poster.
 * An unspecified [width] leaves the width to [modifier].
 */
@JvmName("PosterCardImpl")
@Composable
fun PosterCard(
    title: String,
    imageUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    caption: String? = null,
    width: Dp = Dp.Unspecified,
) {
    // The same medium shape clips both the whole card and the poster box, so the click ripple and
    // the image share rounded corners.
    val shape = MaterialTheme.shapes.medium
    // A given width is appended after the caller's modifier, before clip and clickable, so the
    // touch area matches the sized column; with Dp.Unspecified the caller's modifier alone decides
    // the width.
    Column(
        (if (width != Dp.Unspecified) modifier.width(width) else modifier)
            .clip(shape)
            .clickable(onClick = onClick),
    ) {
        // aspectRatio(2f / 3f) makes the height 1.5 times the width, so a 120 dp card gets a 180
        // dp poster; surfaceVariant shows behind the image until it draws.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(shape)
                .background(MaterialTheme.colorScheme.surfaceVariant),
        ) {
            // Crop fills the whole 2:3 box and cuts off image edges that don't fit that ratio.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The badge is declared after the image, so it draws on top of it.
            if (caption != null) {
                // Pinned to the top-right corner and inset by 6 dp.
                InfoBadge(caption, Modifier.align(Alignment.TopEnd).padding(6.dp))
            }
        }
        // Capped to one line with an ellipsis, so a long title cannot make the card taller.
        Text(
            title,
            modifier = Modifier.padding(top = 6.dp),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Also limited to one line, but with the default overflow, so extra text is clipped rather
        // than ellipsized.
        if (subtitle != null) {
            Text(
                subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
            )
        }
    }
}

/**
 * Channel row: logo, name and, when [showProgram], the current programme with its [progress];
 * [badge] is shown with it as a live marker.
 */
@Composable
fun ChannelTile(
    title: String,
    logoUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    programTitle: String? = null,
    progress: Float? = null,
    showProgram: Boolean = false,
    badge: String? = null,
) {
    // Padding comes after clickable, so the 8 dp lies inside the touch area.
    Row(
        modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fit keeps the whole logo visible inside the 48 dp square, with surfaceVariant filling
        // the spare space.
        AsyncImage(
            model = logoUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .size(48.dp)
                .clip(MaterialTheme.shapes.small)
                .background(MaterialTheme.colorScheme.surfaceVariant),
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the logo, spacers and badge,
        // which keeps the badge at the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Programme title, progress strip and badge each need showProgram plus their own
            // non-null value; with showProgram false the row shows only logo and name, whatever
            // else is passed.
            if (showProgram && programTitle != null) {
                Text(
                    programTitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (showProgram && progress != null) {
                // A 4 dp gap separates the strip from the text above.
                Spacer(Modifier.height(4.dp))
                ProgressStrip(progress)
            }
        }
        // The live badge is drawn with its accent look.
        if (showProgram && badge != null) {
            Spacer(Modifier.width(8.dp))
            LiveBadge(text = badge, accent = true)
        }
    }
}

/** Section title with an optional action on the right. */
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // fillMaxWidth and the padding are appended after the caller's modifier.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) pushes the action to the right edge; heading() lets screen readers jump from
        // section to section.
        Text(
            title,
            modifier = Modifier.weight(1f).semantics { heading() },
            style = MaterialTheme.typography.titleMedium,
        )
        // The action needs both a label and a handler; either one alone shows nothing.
        if (actionLabel != null && onClick != null) {
            TextButton(onClick = onClick) { Text(actionLabel) }
        }
    }
}

/** One profile: initial in a circle, name, and a check mark when [selected]. */
@Composable
fun ProfileRow(
    choice: ProfileChoice,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Always fills the available width, since there is no modifier parameter.
    Row(
        Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Kids profiles use tertiaryContainer for the circle and all others primaryContainer.
        Box(
            Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(
                    if (choice.isKids) MaterialTheme.colorScheme.tertiaryContainer
                    else MaterialTheme.colorScheme.primaryContainer,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Shows the first character uppercased, so "kids" shows "K".
            Text(choice.name.take(1).uppercase(), style = MaterialTheme.typography.titleMedium)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) keeps the check mark at the right edge.
        Text(choice.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        if (selected) {
            Icon(Icons.Rounded.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Profile list; choosing one calls [onSwitch]. While [pinUi] is set, a PIN dialog for its target
 * is shown: [onSubmitPin] gets the target id and the PIN, [onDismissPin] closes it.
 */
@Composable
fun ProfileSwitcher(
    choices: List<ProfileChoice>,
    activeId: Long?,
    pinUi: ProfilePinUi?,
    onSwitch: (Long) -> Unit,
    onSubmitPin: (Long, String) -> Unit,
    onDismissPin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rows follow the order of choices, 4 dp apart; a null activeId leaves every row unchecked.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (choice in choices) {
            // A click only reports the id; this composable never opens the PIN dialog itself,
            // which appears only when the caller passes a non-null pinUi.
            ProfileRow(choice, choice.id == activeId) { onSwitch(choice.id) }
        }
    }
    // The dialog is emitted after the column, outside it.
    if (pinUi != null) {
        // Keyed on targetId, the typed PIN survives recompositions and issue changes such as
        // Wrong. It resets to empty when the dialog moves to another profile or closes and
        // reopens.
        var pin by remember(pinUi.targetId) { mutableStateOf("") }
        // Lockout disables the field, the IME submit and the confirm button.
        val lockedOut = pinUi.issue == ProfilePinIssue.LockedOut
        // The title falls back to the generic PIN label when targetId matches no choice.
        GlassDialog(
            onDismissRequest = onDismissPin,
            title = choices.firstOrNull { it.id == pinUi.targetId }?.name
                ?: stringResource(R.string.c0re_profile_pin_label),
            content = {
                GlassTextField(
                    value = pin,
                    onValueChange = { v -> pin = v.filter(Char::isDigit) },
                    label = stringResource(R.string.c0re_profile_pin_label),
                    enabled = !lockedOut,
                    isError = pinUi.issue != ProfilePinIssue.Required,
                    supportingText = when (pinUi.issue) {
                        // Required is the only issue that shows no supporting text and no error
                        // state.
                        ProfilePinIssue.Required -> null
                        // After a wrong PIN the field stays enabled, so the user can retry.
                        ProfilePinIssue.Wrong -> stringResource(R.string.c0re_profile_pin_wrong)
                        // Locked out, the field is disabled and both submit paths are blocked.
                        ProfilePinIssue.LockedOut -> stringResource(R.string.c0re_profile_pin_locked_out)
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    onImeAction = { if (pin.length >= 4 && !lockedOut) onSubmitPin(pinUi.targetId, pin) },
                    isPassword = true,
                    autoFocus = true,
                )
            },
            secure = true,
            actions = {
                GlassButton(onDismissPin, style = GlassButtonStyle.Ghost) {
                    // Cancel calls onDismissPin, the same as dismissing the dialog.
                    Text(stringResource(R.string.c0re_profile_pin_cancel))
                }
                GlassButton({ onSubmitPin(pinUi.targetId, pin) }, enabled = pin.length >= 4 && !lockedOut) {
                    // Enabled under the same rule as the IME action: "123" cannot be submitted,
                    // "1234" can, and there is no upper limit on length.
                    Text(stringResource(R.string.c0re_profile_pin_confirm))
                }
            },
        )
    }
}
