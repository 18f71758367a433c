/*
 * Draws the glass-styled modal surfaces: a bottom sheet, a centered alert dialog and a snackbar
 * toast. GlassBottomSheet makes the Material sheet transparent and lets GlassSheetFrame paint a
 * thick glass body with a grabber and an optional header. GlassDialog opens a platform Dialog
 * whose glass body fades in and hands its layout to GlassDialogContent. GlassSnackbarHost shows
 * each snackbar as a GlassToast, and every surface here uses GlassSurface with Thick thickness and
 * a SmoothCornerShape.
 */
package com.elredex.core.designsystem.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

import com.elredex.core.designsystem.glass.GlassSurface
import com.elredex.core.designsystem.glass.GlassThickness
import com.elredex.core.designsystem.theme.LocalC0reMotion
import com.elredex.core.designsystem.theme.SmoothCornerShape

/** Sheet corner shape: smooth, top corners only. */
val SheetShape = SmoothCornerShape(topStart = 28.dp, topEnd = 28.dp, smoothness = 0.6f)

/**
 * Bottom sheet with thick-glass body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlassBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    header: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The sheet's own container is transparent, so only the glass body painted by GlassSheetFrame
    // shows. The same SheetShape is passed here, so the sheet's outline matches the glass.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        shape = SheetShape,
    ) {
        GlassSheetFrame(header = header, content = content)
    }
}

/**
 * Alert dialog with thick-glass body.
 */
@Composable
fun GlassDialog(
    onDismissRequest: () -> Unit,
    title: String,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    message: String? = null,
    header: (@Composable () -> Unit)? = null,
    secure: Boolean = false,
    actions: (@Composable () -> Unit)? = null,
) {
    // Supplies both the reducedMotion flag and the spatial animation spec used for the entrance
    // fade.
    val motion = LocalC0reMotion.current
    // Starts shown under reduced motion, so the entrance animation is skipped.
    val shown = remember { mutableStateOf(motion.reducedMotion) }
    // Runs once, after the first composition, and flips shown to true, so progress animates from 0
    // to 1. Under reduced motion shown is already true, so the target never changes and progress
    // starts at 1.
    LaunchedEffect(Unit) { shown.value = true }
    // Used only as the surface's alpha, so the entrance is a fade and not a movement.
    val progress by animateFloatAsState(
        targetValue = if (shown.value) 1f else 0f,
        animationSpec = motion.spatial(),
        label = "c0reDialogProgress",
    )
    // Rounds all four corners, unlike SheetShape, which rounds only the top two.
    val sheetShape = SmoothCornerShape(28.dp)

    // SecureOn sets the Android secure window flag on the dialog, which blocks screenshots and
    // screen recording of it. Inherit copies whatever the parent window uses.
    val policy =
        if (secure) SecureFlagPolicy.SecureOn else SecureFlagPolicy.Inherit

    // Turning off the platform default width lets the glass fill the screen width, minus the 24dp
    // horizontal padding below, instead of the system's narrower dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(securePolicy = policy, usePlatformDefaultWidth = false),
    ) {
        // The caller's modifier is applied first, then the 24dp outer padding, then the alpha
        // layer, so the fade covers the whole surface and all of its children.
        GlassSurface(
            state = null,
            shape = sheetShape,
            thickness = GlassThickness.Thick,
            modifier =
                modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .graphicsLayer { alpha = progress },
        ) {
            // Adds 24dp of inner padding between the glass edge and the text and actions.
            Column(Modifier.padding(24.dp)) {
                GlassDialogContent(header, title, message, actions, content)
            }
        }
    }
}

/**
 * Stacks the title or header, an optional message, the content and an optional right-aligned
 * action row, with a 16dp gap before each part after the first.
 */
@Composable
private fun GlassDialogContent(
    header: (@Composable () -> Unit)?,
    title: String,
    message: String?,
    actions: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
) {
    // A non-null header replaces the title completely, so the title string is then never shown.
    if (header != null) {
        header()
    } else {
        Text(
            text = title,
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
    // Only null skips this block; an empty message still adds the 16dp gap and an empty Text.
    if (message != null) {
        Spacer(Modifier.height(16.dp))
        Text(message, style = MaterialTheme.typography.bodyLarge)
    }
    // This gap is always added, even when content emits nothing.
    Spacer(Modifier.height(16.dp))
    content()
    if (actions != null) {
        Spacer(Modifier.height(16.dp))
        // Arrangement.End packs the action buttons against the trailing edge.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            actions()
        }
    }
}

/**
 * Lays out the sheet's glass body: a grabber bar, an optional padded header, then the caller's
 * content.
 */
@Composable
private fun GlassSheetFrame(
    header: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) {
    GlassSurface(
        state = null,
        shape = SheetShape,
        thickness = GlassThickness.Thick,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The navigation-bar inset padding keeps the content above the system navigation bar, with
        // 16dp more below it.
        Column(
            modifier =
                Modifier
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Grabber handle.
            Box(
                Modifier
                    .padding(vertical = 12.dp)
                    .size(width = 40.dp, height = 4.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.outline),
            )
            // The header gets full width and 24dp of side padding. The content below gets no
            // padding, so callers handle their own insets.
            if (header != null) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                ) { header() }
            }
            // Runs in this Column's scope, so its children are centered horizontally unless they
            // fill the width.
            content()
        }
    }
}

// ═══════════════════════════ Snackbar ════════════════════════════════════════

@Composable
fun GlassSnackbarHost(
    state: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Only the snackbar's message text is shown; the close button dismisses the snackbar currently
    // shown.
    SnackbarHost(state, modifier = modifier) { data ->
        GlassToast(message = data.visuals.message, onDismiss = { data.dismiss() })
    }
}

/**
 * Transient message surface.
 */
@Composable
fun GlassToast(
    message: String,
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
) {
    // A polite live region makes accessibility services read the message when it appears, without
    // interrupting speech already in progress.
    GlassSurface(
        state = null,
        shape = SmoothCornerShape(24.dp),
        thickness = GlassThickness.Thick,
        modifier =
            modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .semantics(mergeDescendants = false) {
                    liveRegion = LiveRegionMode.Polite
                },
    ) {
        // The row pads the start, top and bottom only.
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1 gives the text all remaining width, which pushes the close button to
            // the end.
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f),
            )
            // The close button appears only when a dismiss callback is given, which
            // GlassSnackbarHost always does.
            if (onDismiss != null) {
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Rounded.Close, contentDescription = null)
                }
            }
        }
    }
}
