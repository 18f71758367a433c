@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Stands in for the holder R8 filed under Compose runtime's Stack: the lowered layout code calls
 * updateChangedFlags and Updater's set/reconcile through it; each hands on to the real runtime.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

object Stack {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    @JvmStatic
    fun <T, V> set_impl(composer: Composer, value: V, block: T.(V) -> Unit) {
        Updater<T>(composer).set(value, block)
    }

    /** The reconcile step of a layout node's update: asserts the node is not deactivated. */
    @JvmStatic
    fun reconcile_impl(composer: Composer) {
        Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
    }
}
