@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.elredex.mobile.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.enums.EnumEntries

/**
 * Calls C0reShell again with every argument captured at construction, so the shell can be composed
 * anew from just a Composer. Each call passes the same updated flag value.
 */
class C0reShellLambda6(
    private val layout: NavLayout,
    private val destinations: EnumEntries<TopLevelDestination>,
    private val destination: TopLevelDestination?,
    private val onNavigate: (TopLevelDestination) -> Unit,
    private val modifier: Modifier?,
    private val navigationVisible: Boolean,
    private val requestInitialFocus: Boolean,
    private val navigationContent: ComposableLambda,
    private val content: ComposableLambda,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Changed flags of the original call with the force bit set
        val updatedFlags = updateChangedFlags(113246209)
        // The composer is the one handed to invoke, not one kept from construction. The modifier
        // may be null and is passed on as is.
        C0reShell(this.layout, this.destinations, this.destination, this.onNavigate, this.modifier, this.navigationVisible, this.requestInitialFocus, this.navigationContent, this.content, composer, updatedFlags)
    }
}
