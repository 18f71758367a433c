/*
 * Holds the arguments of one PosterCard call so the call can be passed where a parameterless
 * composable lambda is expected.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class PosterCardContent(
    private val title: String,
    private val subtitle: String?,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val imageUrl: String?,
    private val caption: String?,
    private val width: Dp,
) : @Composable () -> Unit {
    /**
     * Each invocation forwards all seven stored values positionally.
     */
    @Composable
    override fun invoke() = PosterCard(title, subtitle, onClick, modifier, imageUrl, caption, width)
}
