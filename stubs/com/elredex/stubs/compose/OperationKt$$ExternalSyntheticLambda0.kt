@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
/*
 * Stands in for the outline holder R8 filed under androidx.work's OperationKt for lowered layout
 * code: the key-hash step of a layout node's update (set only when inserting or changed), and the
 * end of a node whose content is a composable lambda. Each hands on to the real runtime.
 */
package com.elredex.stubs.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.node.ComposeUiNode

object `OperationKt$$ExternalSyntheticLambda0` {
    /** Sets [hash] on the current node through [block] when inserting or when it changed. */
    @JvmStatic
    fun m(hash: Int, composer: Composer, block: (ComposeUiNode, Int) -> Unit, @Suppress("UNUSED_PARAMETER") same: Composer) {
        Updater<ComposeUiNode>(composer).set(hash, block)
    }

    /** Runs the node's [content] with [changed], then ends the node ([isNode]) or group. */
    @JvmStatic
    fun m(changed: Int, content: ComposableLambdaImpl, composer: Composer, isNode: Boolean) {
        content.invoke(composer, changed)
        if (isNode) composer.endNode() else composer.endReplaceGroup()
    }
}
