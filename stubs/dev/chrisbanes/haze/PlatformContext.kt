/*
 * Stands in for the haze-utils module's platform context lookup (haze-utils-android 2.0.0 is not
 * served by the registry; haze's core calls it): the node's current Android context.
 */
package dev.chrisbanes.haze

import android.content.Context
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext

fun CompositionLocalConsumerModifierNode.requirePlatformContext(): Context = currentValueOf(LocalContext)
