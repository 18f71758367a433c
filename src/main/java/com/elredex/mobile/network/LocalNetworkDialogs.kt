/*
 * Renders the local network permission dialog that matches the controller's current prompt state,
 * and routes each button back into the controller so that a suspended permission request can
 * resume. A null prompt draws nothing. EXPLAIN offers to continue to the system request or to
 * decline. OPEN_SETTINGS offers a jump to the app details screen or a dismissal.
 */
package com.elredex.mobile.network

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.designsystem.component.GlassButton
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.component.GlassDialog
import com.elredex.mobile.R

/**
 * 显示本地网络权限弹层，由 [LocalNetworkPermissionController.prompt] 驱动；
 * [LocalNetworkPermissionController.ensureFor] 挂起期间由这里响应用户的选择。
 *
 * [LocalNetworkPrompt.EXPLAIN] 是系统权限框之前的说明；[LocalNetworkPrompt.OPEN_SETTINGS]
 * 提供跳转到 App Info 的入口。
 */
@Composable
fun LocalNetworkDialogs(controller: LocalNetworkPermissionController) {
    // The flow is collected only while the host lifecycle is at least started, so a prompt set in
    // the background appears once the screen is visible again.
    when (controller.prompt.collectAsStateWithLifecycle().value) {
        // Both an outside dismissal and the Ghost button call onExplainDismissed, so either one
        // completes the pending request with false without opening the system dialog.
        LocalNetworkPrompt.EXPLAIN -> GlassDialog(
            onDismissRequest = controller::onExplainDismissed,
            title = stringResource(R.string.local_network_title),
            message = stringResource(R.string.local_network_explain),
            content = {},
            actions = {
                GlassButton(
                    onClick = controller::onExplainConfirmed,
                ) {
                    Text(stringResource(R.string.local_network_continue))
                }
                GlassButton(
                    onClick = controller::onExplainDismissed,
                    style = GlassButtonStyle.Ghost,
                ) {
                    Text(stringResource(R.string.local_network_notnow))
                }
            },
        )

        // Opening settings also calls dismissDenied, so the suspended caller gets false right
        // away. A grant made later in settings is only seen by the next permission check.
        LocalNetworkPrompt.OPEN_SETTINGS -> GlassDialog(
            onDismissRequest = controller::dismissDenied,
            title = stringResource(R.string.local_network_denied_title),
            message = stringResource(R.string.local_network_denied_text),
            content = {},
            actions = {
                GlassButton(
                    onClick = {
                        controller.openAppSettings()
                        controller.dismissDenied()
                    },
                ) {
                    Text(stringResource(R.string.local_network_open_settings))
                }
                GlassButton(
                    onClick = controller::dismissDenied,
                    style = GlassButtonStyle.Ghost,
                ) {
                    Text(stringResource(R.string.local_network_notnow))
                }
            },
        )

        // No prompt is active, so no dialog is drawn.
        null -> {}
    }
}
