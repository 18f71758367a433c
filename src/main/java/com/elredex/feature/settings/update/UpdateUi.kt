/*
 * Renders the update UI in two places, an app-level dialog and a settings section, both driven by
 * the view model's `status` StateFlow, which each collects with lifecycle awareness. Each one
 * branches on the `UpdateStatus` variant and sends user actions back through the view model or
 * straight to its `updater`. The dialog starts a check with `false` each time it enters
 * composition. It also keeps a saveable dismissed version, so a postponed release stays hidden
 * until a different version turns up. The settings section works out a busy flag and summary text
 * from the same status.
 */
package com.elredex.feature.settings.update

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.component.GlassDialog
import com.elredex.core.designsystem.component.ProgressStrip
import com.elredex.core.designsystem.theme.C0reTheme
import com.elredex.feature.settings.ClickRow
import com.elredex.feature.settings.GroupDivider
import com.elredex.feature.settings.InfoRow
import com.elredex.feature.settings.ToggleRow
import com.elredex.mobile.R

/**
 * Provides the app's [UpdateViewModel] to the Compose tree.
 */
val LocalUpdateViewModel = staticCompositionLocalOf<UpdateViewModel> {
    // Reading `LocalUpdateViewModel.current` with no provider above it fails here, during
    // composition; being static, a new provided value recomposes the whole subtree under the
    // provider.
    error("No UpdateViewModel was provided via LocalUpdateViewModel")
}

/** App-level update prompt. Shows a dialog whenever a newer release has been found. */
@Composable
fun UpdatePrompt(
    viewModel: UpdateViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so this runs once each time the prompt enters composition; the background
    // check decides whether a check is actually made.
    LaunchedEffect(Unit) { viewModel.updater.check(false) }
    val status by viewModel.status.collectAsStateWithLifecycle()
    // "Later" must mean later: a dismissed dialog stays dismissed for that version.
    var dismissedVersion by rememberSaveable { mutableStateOf("") }
    // Only Available, Downloading and Error supply a release here; every other status leaves
    // `pending` null and the dialog hidden. For example, an Error carrying release 2.1 still shows
    // the dialog, with the error text as its body.
    val pending = (status as? UpdateStatus.Available)?.release
        ?: (status as? UpdateStatus.Downloading)?.release
        ?: (status as? UpdateStatus.Error)?.release
    // The dialog stays hidden only while the pending release has exactly the dismissed version; a
    // release with any other version shows it again. `rememberSaveable` keeps the dismissed
    // version across configuration changes.
    if (pending == null || pending.version == dismissedVersion) return

    val downloading = status is UpdateStatus.Downloading
    val onLater: () -> Unit = remember(pending, viewModel) {
        {
            // The version is recorded locally first, so the next recomposition returns early
            // whatever the updater does with the dismissal.
            dismissedVersion = pending.version
            viewModel.updater.dismiss(pending)
        }
    }
    // The lambda is keyed on `downloading` so the guard always sees the current status instead of
    // a stale captured value.
    val onDismiss: () -> Unit = remember(downloading, onLater) {
        { if (!downloading) onLater() } // while downloading, dismissing keeps it in background
    }

    GlassDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.settings_update_dialog_title, pending.version),
        actions = {
            GlassButton(onClick = onLater, style = GlassButtonStyle.Secondary) {
                // Unlike an outside dismissal, "Later" stays active during a download, so it
                // records the dismissal even then.
                Text(stringResource(R.string.settings_update_later))
            }
            GlassButton(onClick = { viewModel.downloadAndInstall() }, enabled = !downloading) {
                // The button is disabled for the whole download and its label switches to the
                // installing text.
                Text(
                    stringResource(
                        if (downloading) R.string.settings_update_installing
                        else R.string.settings_update_install,
                    ),
                )
            }
        },
        content = {
        when (val s = status) {
            is UpdateStatus.Downloading -> {
                // A negative progress has no known fraction, so the dialog shows text instead of a
                // bar.
                if (s.progress >= 0f) {
                    ProgressStrip(progress = s.progress)
                } else {
                    Text(
                        text = stringResource(R.string.settings_update_downloading),
                        style = C0reTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            is UpdateStatus.Error -> Text(
                text = stringResource(R.string.settings_update_error, s.message),
                style = C0reTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            else -> {
                // With blank notes, an Available release shows a dialog with an empty body.
                if (pending.notes.isNotBlank()) {
                    Text(
                        text = pending.notes,
                        style = C0reTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        },
    )
}

/** The update section of the settings tile: version info, auto-check toggle, manual check and install. */
@Composable
fun UpdatesSectionContent(viewModel: UpdateViewModel) {
    val status by viewModel.status.collectAsStateWithLifecycle()
    val autoCheck by viewModel.autoCheck.collectAsStateWithLifecycle()

    // Any exception or null version name falls through `orEmpty()` to `""`, which `ifBlank` turns
    // into "-".
    InfoRow(
        label = stringResource(R.string.settings_update_version),
        value = runCatching { viewModel.updater.context.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } }.getOrNull().orEmpty().ifBlank { "-" },
    )
    GroupDivider()
    val onAutoCheck = remember(viewModel) { { checked: Boolean -> viewModel.setAutoCheck(checked) } }
    ToggleRow(
        title = stringResource(R.string.settings_update_auto),
        summary = stringResource(R.string.settings_update_auto_summary),
        checked = autoCheck,
        onCheckedChange = onAutoCheck,
    )
    GroupDivider()
    // While busy, the check row stays clickable but its click does nothing (see `onCheck`).
    val busy = status is UpdateStatus.Checking || status is UpdateStatus.Downloading ||
        status is UpdateStatus.Installing
    // Because this `when` is an expression with no `else`, the compiler requires every status kind
    // to be covered; ReadyToInstall and Installing share one text.
    val checkSummary = when (val s = status) {
        is UpdateStatus.Idle -> null
        is UpdateStatus.Checking -> stringResource(R.string.settings_update_checking)
        is UpdateStatus.UpToDate -> stringResource(R.string.settings_update_current)
        is UpdateStatus.Available -> stringResource(R.string.settings_update_available, s.release.version)
        is UpdateStatus.Downloading -> stringResource(R.string.settings_update_downloading)
        is UpdateStatus.ReadyToInstall, is UpdateStatus.Installing ->
            stringResource(R.string.settings_update_installing)
        is UpdateStatus.NeedsInstallPermission -> stringResource(R.string.settings_update_permission)
        is UpdateStatus.Error -> stringResource(R.string.settings_update_error, s.message)
    }
    // Keying on `busy` rebuilds the lambda whenever busy flips, so it never tests a stale value.
    val onCheck = remember(viewModel, busy) { { if (!busy) viewModel.checkForUpdates() } }
    ClickRow(
        title = stringResource(R.string.settings_update_check),
        summary = checkSummary,
        leadingIcon = Icons.Filled.Refresh,
        onClick = onCheck,
    )
    val progress = status as? UpdateStatus.Downloading
    // The strip appears only for a known fraction of 0 or more; an indeterminate download shows
    // only the summary text.
    if (progress != null && progress.progress >= 0f) {
        ProgressStrip(
            progress = progress.progress,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = C0reTheme.spacing.l, vertical = C0reTheme.spacing.s),
        )
    }
    // The install row appears for Available and for NeedsInstallPermission, and both call the same
    // `downloadAndInstall`.
    if (status is UpdateStatus.Available || status is UpdateStatus.NeedsInstallPermission) {
        GroupDivider()
        val onInstall = remember(viewModel) { { viewModel.downloadAndInstall() } }
        ClickRow(
            title = stringResource(R.string.settings_update_install),
            summary = null,
            leadingIcon = Icons.Filled.Download,
            onClick = onInstall,
        )
    }
}
