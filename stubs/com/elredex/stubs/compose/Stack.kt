@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Stands in for the holder R8 filed under Compose runtime's Stack: the lowered layout code calls
 * updateChangedFlags, Updater's set/reconcile and CompositionLocalProvider through it; each hands
 * on to the real runtime.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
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

    /** CompositionLocalProvider with one value around [content], a composable lambda. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun CompositionLocalProvider(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            androidx.compose.runtime.CompositionLocalProvider(value, content = content as @Composable () -> Unit)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
