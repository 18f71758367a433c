package com.elredex.core.designsystem.haptics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/** Haptics bound to the current view; the same instance while the view stays. */
@Composable
fun rememberC0reHaptics(): C0reHaptics {
    val view = LocalView.current
    return remember(view) { C0reHaptics(view) }
}
