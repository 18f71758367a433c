@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.internal.ComposableLambdaImpl

/** Composable lambdas of the home screen that capture nothing, made once. */
object HomeScreenSingletons {
    /** The home screen's empty state (nothing to show yet): slot 4 of [HomeScreenSlot]. */
    @JvmField
    val emptyStateMessage: ComposableLambdaImpl = ComposableLambdaImpl(-1183213937, false, HomeScreenSlot(4))
}
