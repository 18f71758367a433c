/*
 * Holds one SectionHeader call's arguments so it can be passed as a parameterless composable
 * lambda.
 */
package com.elredex.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SectionHeaderContent(
    private val title: String,
    private val modifier: Modifier,
    private val actionLabel: String?,
    private val onClick: (() -> Unit)?,
) : @Composable () -> Unit {
    /**
     * Forwards the stored values positionally.
     */
    @Composable
    override fun invoke() = SectionHeader(title, modifier, actionLabel, onClick)
}
