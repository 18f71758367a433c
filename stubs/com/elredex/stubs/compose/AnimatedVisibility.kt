/*
 * Stands in for Compose animation's AnimatedVisibility (visible, modifier, enter, exit, label,
 * content) as lowered code calls it, with the caller's composer and changed flags: hands on to the
 * real composable.
 */
package com.elredex.stubs.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

@Suppress("UNCHECKED_CAST")
fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier,
    enter: EnterTransition,
    exit: ExitTransition,
    label: String,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
    composer: Composer,
    changed: Int,
) {
    val body: @Composable () -> Unit = { androidx.compose.animation.AnimatedVisibility(visible, modifier, enter, exit, label, content) }
    (body as Any as (Composer, Int) -> Unit).invoke(composer, changed)
}
