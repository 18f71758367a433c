/*
 * Provides a player cast button and the route picker dialog it opens, both using a CastController
 * taken from LocalCastController unless one is passed in. The button watches the controller's
 * availability and renders nothing while it is false. A click sets local state that composes
 * CastRouteDialog. While the dialog is composed, it keeps discovery running and lists the
 * controller's routes, and each action calls the controller and then closes the dialog.
 */
package com.elredex.feature.playerui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.player.cast.CastController
import com.elredex.core.player.cast.CastRoute
import kotlinx.coroutines.flow.StateFlow
import com.elredex.mobile.R

/**
 * Stellt den CastController für die Cast-Composables bereit.
 */
val LocalCastController = staticCompositionLocalOf<CastController> { error("Kein CastController bereitgestellt") }

/**
 * The icon and description follow the caller-supplied connected flag; this composable does not
 * read connection state from the controller.
 */
@Composable
fun CastButton(
    connected: Boolean,
    modifier: Modifier = Modifier,
    tint: Color,
    controller: CastController = LocalCastController.current,
) {
    @Suppress("UNCHECKED_CAST")
    val available by (controller.isAvailable() as StateFlow<Boolean>).collectAsStateWithLifecycle()
    // The early return skips the remember below, so while the controller is unavailable the
    // dialogOpen state leaves composition and any open dialog disappears. When availability
    // returns, the dialog starts closed.
    if (!available) return

    var dialogOpen by remember { mutableStateOf(false) }
    IconButton(onClick = { dialogOpen = true }, modifier = modifier) {
        Icon(
            imageVector = if (connected) Icons.Filled.CastConnected else Icons.Filled.Cast,
            contentDescription = stringResource(
                if (connected) R.string.playerui_cast_manage else R.string.playerui_cast_to_device,
            ),
            tint = tint,
        )
    }

    // Discovery lifetime follows this flag: setting it true composes the dialog and starts
    // discovery, and every dismiss path sets it false, which disposes the dialog and stops
    // discovery.
    if (dialogOpen) {
        CastRouteDialog(
            controller = controller,
            connected = connected,
            onDismiss = { dialogOpen = false },
        )
    }
}

/**
 * Discovery stops only when this composable leaves composition, so onDismiss must remove it, as
 * CastButton does by clearing dialogOpen.
 */
@Composable
fun CastRouteDialog(
    controller: CastController,
    connected: Boolean,
    onDismiss: () -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val routes by (controller.routes as StateFlow<List<CastRoute>>).collectAsStateWithLifecycle()

    // Discovery nur laufen lassen, solange der Dialog sichtbar ist.
    DisposableEffect(controller) {
        // Keyed on controller, so passing a different controller stops discovery on the old one
        // and starts it on the new one.
        controller.startDiscovery()
        onDispose { controller.stopDiscovery() }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (connected) {
                // Offered only while connected. stopCasting runs before onDismiss, so the cast is
                // stopped before disposal stops discovery.
                TextButton(
                    onClick = {
                        controller.stopCasting()
                        onDismiss()
                    },
                ) {
                    Text(stringResource(R.string.playerui_cast_route_dialog_stop))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.playerui_cast_route_dialog_close))
            }
        },
        icon = { Icon(Icons.Filled.Cast, contentDescription = null) },
        title = {
            Text(
                stringResource(
                    if (connected) R.string.playerui_cast_manage else R.string.playerui_cast_route_dialog_title,
                ),
            )
        },
        text = {
            Column(modifier = Modifier) {
                if (connected) {
                    Text(
                        text = stringResource(R.string.playerui_cast_connected_label),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Spacer(Modifier.height(8.dp))
                }
                // There is no timeout or empty-state text; the spinner stays until the route list
                // becomes non-empty.
                if (routes.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.width(24.dp).height(24.dp))
                } else {
                    // The 320 dp cap makes a long route list scroll inside the dialog instead of
                    // growing it.
                    LazyColumn(modifier = Modifier.requiredSizeIn(maxHeight = 320.dp)) {
                        // Rows are keyed by route id, so ids must be unique because LazyColumn
                        // rejects duplicate keys. Tapping a row selects that id and then dismisses
                        // the dialog, which also ends discovery.
                        items(routes, key = { it.id }) { route ->
                            TextButton(
                                onClick = {
                                    controller.selectRoute(route.id)
                                    onDismiss()
                                },
                                modifier = Modifier,
                            ) {
                                Text(route.name, modifier = Modifier)
                            }
                        }
                    }
                }
            }
        },
    )
}
