/*
 * Draws an overlay button's icon at a size fixed when the instance is built, tinted with OnVideo;
 * callers invoke the instance like a composable function, passing the icon to show.
 */
package com.elredex.feature.playerui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Icon content for overlay buttons, sized and tinted for display over video.
 */
class OverlayIconLambda(
    private val size: Dp,
) {
    @Composable
    operator fun invoke(icon: ImageVector) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = OnVideo,
        )
    }
}
