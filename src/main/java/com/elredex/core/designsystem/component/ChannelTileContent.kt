/*
 * Holds the arguments of one ChannelTile call so the call can be passed where a parameterless
 * composable lambda is expected.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ChannelTileContent(
    private val title: String,
    private val subtitle: String?,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val imageUrl: String?,
    private val rating: Float?,
    private val selected: Boolean,
    private val badge: String?,
) : @Composable () -> Unit {
    /**
     * Arguments are forwarded positionally in the stored order.
     */
    @Composable
    override fun invoke() = ChannelTile(
        title, subtitle, onClick, modifier, imageUrl, rating, selected, badge,
    )
}
