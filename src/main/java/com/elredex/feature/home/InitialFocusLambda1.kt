package com.elredex.feature.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.feature.settings.ClickRow
import com.elredex.feature.settings.DialogConfirmButton
import com.elredex.feature.settings.update.UpdateViewModel
import com.elredex.mobile.R

/** Shows whether local network access is allowed; a tap opens the app settings or asks for access. */
@Composable
internal fun LocalNetworkStatusRow(
    allowed: Boolean,
    openAppSettings: () -> Unit,
    requestLocalNetwork: () -> Unit,
) {
    // Title, summary and tap action all follow [allowed]: allowed opens the app settings, denied
    // asks for local network access instead.
    ClickRow(
        stringResource(
            if (allowed) R.string.local_network_status_allowed else R.string.local_network_status_denied
        ),
        stringResource(
            if (allowed) R.string.local_network_status_summary_allowed
            else R.string.local_network_status_summary_denied
        ),
        Icons.Outlined.LiveTv,
        if (allowed) openAppSettings else requestLocalNetwork,
    )
}

/** Confirm button of the update dialog; disabled while [downloading] is set. */
@Composable
internal fun UpdateInstallButton(viewModel: UpdateViewModel, downloading: Boolean) {
    // The third argument enables the button, so it cannot start another download while one is
    // running.
    DialogConfirmButton(
        stringResource(R.string.settings_update_install),
        viewModel::downloadAndInstall,
        !downloading,
    )
}

/** Empty state for a VOD item that was not found, with a back action unless [hideBackAction] is set. */
@Composable
internal fun VodNotFoundState(hideBackAction: Boolean, onBack: () -> Unit) {
    // Label and action become null together when [hideBackAction] is set, and are both given
    // otherwise.
    EmptyState(
        icon = Icons.Outlined.Movie,
        title = stringResource(R.string.vod_detail_not_found_title),
        description = stringResource(R.string.vod_detail_not_found_message),
        actionLabel = if (hideBackAction) null else stringResource(R.string.vod_back),
        onAction = if (hideBackAction) null else onBack,
    )
}
