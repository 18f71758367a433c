/*
 * Composes the shell's content slot inside a BoxScope. The constructor decides between two paths:
 * hand the padding straight to the content lambda, or build a padded column node around it. The
 * column path drives the Composer by hand. It first works out the measure policy, key hash, local
 * map and modifier. It then opens a reusable node, creates or reuses it, pushes those values onto
 * it through Updater, composes the children inside it and closes the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.mobile.navigation

import com.elredex.core.common.ui.read
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode

/**
 * Content slot of the shell. Kind 0 passes the padding on to [content];
 * kind 1 lays [content] out in a padded column.
 */
class C0reShellLambda1 private constructor(
    private val kind: Int,
    private val padding: PaddingValues,
    private val content: ComposableLambda,
) : Function3<BoxScope, Composer, Int, Unit> {

    /**
     * Argument order picks the path: padding first gives kind 1, the column layout.
     */
    constructor(padding: PaddingValues, content: ComposableLambda) : this(1, padding, content)

    /**
     * Content first gives kind 0, where the padding is handed to the lambda unchanged.
     */
    constructor(content: ComposableLambda, padding: PaddingValues) : this(0, padding, content)

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        // With changed = 16 the first argument is false and the force bit is 0, so the group may
        // be skipped. With 17, or 0, the first argument is true and the body runs.
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            if (kind == 0) {
                // The lambda receives the PaddingValues as its first argument instead of a scope,
                // with flags 0.
                content.invoke(padding, composer, 0)
            } else {
                // Column(Modifier.padding(padding)) { content() }, written out node by node
                val modifier = Modifier.padding(padding)
                val measurePolicy = composer.read { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                // The modifier is resolved against the current composition before it is stored on
                // the node.
                val materialized = composer.materialize(modifier)
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // at this position is reused.
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                // Each set writes to the node only when it is new or the value differs from the
                // last one set, so unchanged values cost nothing on recomposition.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                // Unlike set, reconcile runs its block on every pass, whether or not anything
                // changed.
                Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // Children are emitted between createNode or useNode and endNode, so they become
                // children of this column node.
                content.invoke(ColumnScopeInstance, composer, 6)
                composer.endNode()
            }
        } else {
            // Leaves the slot's previous output in place when the group is skipped.
            composer.skipToGroupEnd()
        }
    }
}
